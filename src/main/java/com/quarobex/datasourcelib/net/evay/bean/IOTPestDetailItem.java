/*
 * Holds one trap capture: the image URL, the capture time as text and a list of name and value
 * pairs; it parses and checks nothing, and unset fields stay null.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

/**
 * One capture of a pest or spore trap: the photo, its time and the counted data.
 */
public class IOTPestDetailItem {

    private String imgUrl;
    private String createTime;
    private List<DataInfoDTO> dataInfo;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<DataInfoDTO> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(List<DataInfoDTO> dataInfo) {
        this.dataInfo = dataInfo;
    }

    /**
     * One counted entry of the capture; name and value are both strings, so a reader needing a
     * number has to parse value itself.
     */
    public static class DataInfoDTO {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
