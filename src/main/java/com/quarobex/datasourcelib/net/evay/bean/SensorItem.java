/*
 * Holds one sensor or station as parsed from the server, with plain getters and setters over its
 * fields and four nested types for its device type, readings, collected parameters and photos. Of
 * the nested types only ParameterDTO can be written to and read from a Parcel, so a sensor's
 * collect list can travel between screens in an Intent while the rest stays in memory. The
 * readings type reuses the home page station reading by extending it with no members of its own.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Sensor or station with its latest readings (values), the parameters it collects and, for traps,
 * its latest photos.
 */
public class SensorItem {

    private String id;
    private String name;
    private String code;
    private String getTime;
    private SbxxTypeDTO sbxxType;
    private List<ValuesDTO> values;
    /**
     * Declared as ArrayList rather than List, which is the type Intent.putParcelableArrayListExtra
     * accepts for a list of Parcelable items.
     */
    private ArrayList<ParameterDTO> collectList;
    private List<PicDTO> imageInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public SbxxTypeDTO getSbxxType() {
        return sbxxType;
    }

    public void setSbxxType(SbxxTypeDTO sbxxType) {
        this.sbxxType = sbxxType;
    }

    public List<ValuesDTO> getValues() {
        return values;
    }

    public void setValues(List<ValuesDTO> values) {
        this.values = values;
    }

    public ArrayList<ParameterDTO> getCollectList() {
        return collectList;
    }

    public void setCollectList(ArrayList<ParameterDTO> collectList) {
        this.collectList = collectList;
    }

    public List<PicDTO> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<PicDTO> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    /**
     * Device type of the sensor; secondtype selects its charts.
     */
    public static class SbxxTypeDTO {

        private String secondtype;

        public String getSecondtype() {
            return secondtype;
        }

        public void setSecondtype(String secondtype) {
            this.secondtype = secondtype;
        }
    }

    /**
     * One reading: its label (the key is spelt "labal") and value with unit, as a station's
     * reading on the home page.
     */
    public static class ValuesDTO extends HomeItem.StationListDTO.ValuesDTO {
    }

    /**
     * Parameter a sensor collects: sysname is its code, cnname its shown name. Passed to the
     * detail screen in an intent.
     */
    public static class ParameterDTO implements Parcelable {

        private String sysname;
        private String cnname;

        /**
         * Public no-arg constructor beside the protected Parcel one, so an instance can also be
         * made empty and filled through the setters.
         */
        public ParameterDTO() {
        }

        public String getSysname() {
            return sysname;
        }

        public void setSysname(String sysname) {
            this.sysname = sysname;
        }

        public String getCnname() {
            return cnname;
        }

        public void setCnname(String cnname) {
            this.cnname = cnname;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only two strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor: sysname first, then
            // cnname; swapping one side swaps the two values on the receiving screen.
            dest.writeString(this.sysname);
            dest.writeString(this.cnname);
        }

        protected ParameterDTO(Parcel in) {
            this.sysname = in.readString();
            this.cnname = in.readString();
        }

        /**
         * Android reads a Parcelable back only through a public static CREATOR field;
         * createFromParcel rebuilds the item via the protected constructor and newArray sizes
         * typed arrays.
         */
        public static final Parcelable.Creator<ParameterDTO> CREATOR = new Parcelable.Creator<ParameterDTO>() {
            @Override
            public ParameterDTO createFromParcel(Parcel source) {
                return new ParameterDTO(source);
            }

            @Override
            public ParameterDTO[] newArray(int size) {
                return new ParameterDTO[size];
            }
        };
    }

    /**
     * A photo of a trap and the time it was taken.
     */
    public static class PicDTO {

        private String imagesUrl;
        /**
         * Starts as an empty string, so a photo built without a time returns "" rather than null;
         * a setCreateTime(null) call still stores null.
         */
        private String createTime = "";

        public String getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
