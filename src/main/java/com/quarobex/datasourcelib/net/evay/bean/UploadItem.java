package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Answer to a file upload: the id under which the server keeps the file.
 */
public class UploadItem {

    /**
     * Server-side id of the uploaded file, the only value the answer carries.
     */
    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
