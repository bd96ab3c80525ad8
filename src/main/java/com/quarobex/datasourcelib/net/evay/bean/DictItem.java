/*
 * Dictionary entry that can nest through childList, with a label/value pair and a checked flag
 * that the UI can toggle. It can travel through an Android Parcel. writeToParcel writes eight
 * fields in a fixed order. The Parcel constructor and readFromParcel both read them back in that
 * same order and rebuild children through CREATOR.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DictItem implements Parcelable {

    private String id;
    private String name;
    private boolean isChecked;
    private String label;
    private String value;
    private String type;
    private String remarks;
    private List<DictItem> childList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DictItem> getChildList() {
        return childList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * getDictLabel and getDictValue return the label and value fields, which are the only ones the
     * convenience constructors set.
     */
    public String getDictLabel() {
        return label;
    }

    public String getDictValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public DictItem() {
    }

    public DictItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public DictItem(String label, String value, boolean isChecked) {
        this.label = label;
        this.value = value;
        this.isChecked = isChecked;
    }

    public String getRemark() {
        return remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Children are written as a typed list, which works because DictItem is itself Parcelable.
        // The read side must match with createTypedArrayList and CREATOR, and a null list comes
        // back as null.
        dest.writeTypedList(this.childList);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the readers treat any
        // nonzero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.type);
        dest.writeString(this.remarks);
    }

    /**
     * Refills an existing instance from the Parcel's current position. It mirrors the Parcel
     * constructor, so a new field must be added here, there and in writeToParcel at the same
     * position.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.childList = source.createTypedArrayList(DictItem.CREATOR);
        this.isChecked = source.readByte() != 0;
        this.label = source.readString();
        this.value = source.readString();
        this.type = source.readString();
        this.remarks = source.readString();
    }

    protected DictItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.childList = in.createTypedArrayList(DictItem.CREATOR);
        this.isChecked = in.readByte() != 0;
        this.label = in.readString();
        this.value = in.readString();
        this.type = in.readString();
        this.remarks = in.readString();
    }

    public static final Parcelable.Creator<DictItem> CREATOR = new Parcelable.Creator<DictItem>() {
        @Override
        public DictItem createFromParcel(Parcel source) {
            return new DictItem(source);
        }

        @Override
        public DictItem[] newArray(int size) {
            return new DictItem[size];
        }
    };
}
