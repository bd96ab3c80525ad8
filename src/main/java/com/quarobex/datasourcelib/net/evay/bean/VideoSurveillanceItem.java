/*
 * Holds one camera entry of string fields plus a list of image entries, all read through getters
 * only. The class does not implement Parcelable, so it cannot be put into a Parcel or Bundle as
 * one.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

public class VideoSurveillanceItem {

    private String dateTime;
    private String dpName;
    private String cameraname;
    private String interSupplier;
    private String url;
    private String token;
    private String status;
    private String appkey;
    private String secondType;
    private String sbid;
    /**
     * May be null. getImgList returns this same list rather than a copy, so changes a caller makes
     * to it affect this item.
     */
    private List<ImageItem> imgList;

    public String getDateTime() {
        return dateTime;
    }

    public String getDpName() {
        return dpName;
    }

    public String getCameraname() {
        return cameraname;
    }

    public String getInterSupplier() {
        return interSupplier;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getSecondType() {
        return secondType;
    }

    public String getSbid() {
        return sbid;
    }

    public List<ImageItem> getImgList() {
        return imgList;
    }

    /**
     * Unlike the outer class, ImageItem has a setter for each of its four fields, so callers can
     * build or edit entries directly. The field named getTime produces the accessor pair
     * getGetTime and setGetTime.
     */
    public static class ImageItem {

        private String id;
        private String imgurl;
        private String fileid;
        private String getTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getGetTime() {
            return getTime;
        }

        public void setGetTime(String getTime) {
            this.getTime = getTime;
        }
    }
}
