/*
 * Parcelable record of thirteen string fields: identifiers, crop and breed values with their
 * names, a zzjd id and name, a dpUseId and three counts kept as text. It has getters only, so
 * values arrive through the Parcel path or from outside these methods. writeToParcel fixes the
 * field order, and readFromParcel and the Parcel constructor must read the same strings in the
 * same order.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HouseItem implements Parcelable {

    private String id;
    private String yqid;
    private String name;
    private String crop;
    private String breed;
    private String cropName;
    private String breedName;
    private String zzjdid;
    private String zzjdName;

    private String dpUseId;
    /**
     * The three counts are strings, so parse them before comparing or summing. For example, "3"
     * and "12" sort as text with "12" first.
     */
    private String collectNum;
    private String controlNum;
    private String videoNum;

    public String getId() {
        return id;
    }

    public String getYqid() {
        return yqid;
    }

    public String getName() {
        return name;
    }

    public String getCrop() {
        return crop;
    }

    public String getBreed() {
        return breed;
    }

    public String getCropName() {
        return cropName;
    }

    public String getBreedName() {
        return breedName;
    }

    public String getZzjdid() {
        return zzjdid;
    }

    public String getZzjdName() {
        return zzjdName;
    }

    public String getDpUseId() {
        return dpUseId;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getControlNum() {
        return controlNum;
    }

    public String getVideoNum() {
        return videoNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, from id first to videoNum last, is the wire format. Inserting a field in the
        // middle without changing both readers would shift every later string into the wrong
        // field.
        dest.writeString(this.id);
        dest.writeString(this.yqid);
        dest.writeString(this.name);
        dest.writeString(this.crop);
        dest.writeString(this.breed);
        dest.writeString(this.cropName);
        dest.writeString(this.breedName);
        dest.writeString(this.zzjdid);
        dest.writeString(this.zzjdName);
        dest.writeString(this.dpUseId);
        dest.writeString(this.collectNum);
        dest.writeString(this.controlNum);
        dest.writeString(this.videoNum);
    }

    /**
     * Refills this instance in place from the Parcel's current position, reading exactly the
     * thirteen strings that writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.yqid = source.readString();
        this.name = source.readString();
        this.crop = source.readString();
        this.breed = source.readString();
        this.cropName = source.readString();
        this.breedName = source.readString();
        this.zzjdid = source.readString();
        this.zzjdName = source.readString();
        this.dpUseId = source.readString();
        this.collectNum = source.readString();
        this.controlNum = source.readString();
        this.videoNum = source.readString();
    }

    /**
     * Leaves all thirteen fields null, and no setters exist to fill them afterwards.
     */
    public HouseItem() {
    }

    protected HouseItem(Parcel in) {
        this.id = in.readString();
        this.yqid = in.readString();
        this.name = in.readString();
        this.crop = in.readString();
        this.breed = in.readString();
        this.cropName = in.readString();
        this.breedName = in.readString();
        this.zzjdid = in.readString();
        this.zzjdName = in.readString();
        this.dpUseId = in.readString();
        this.collectNum = in.readString();
        this.controlNum = in.readString();
        this.videoNum = in.readString();
    }

    /**
     * Lets Android rebuild HouseItem objects and arrays from a Parcel, with createFromParcel
     * delegating to the protected constructor.
     */
    public static final Parcelable.Creator<HouseItem> CREATOR = new Parcelable.Creator<HouseItem>() {
        @Override
        public HouseItem createFromParcel(Parcel source) {
            return new HouseItem(source);
        }

        @Override
        public HouseItem[] newArray(int size) {
            return new HouseItem[size];
        }
    };
}
