package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Tile of the photo grid: type "0" is a local photo, "1" the add tile, "2" a photo on the server.
 * Tiles are told apart by identity, so equals is not overridden.
 */
public class ImageBean {

    private String url;
    private String type;

    /**
     * type is kept as a string and compared with equals: "0" local photo, "1" add tile, "2" server
     * photo.
     */
    public ImageBean(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
