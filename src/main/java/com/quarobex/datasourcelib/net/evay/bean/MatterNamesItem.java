/*
 * Tree of items, each with id, code, name, value, model, unit and parentid strings, nested
 * children and a selection flag. It is Parcelable. writeToParcel writes the seven strings, then
 * the child list, then the flag. readFromParcel and the Parcel constructor both read them back in
 * that order and rebuild the children recursively through the class loader.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MatterNamesItem implements Parcelable {

    private String id;
    private String code;
    private String name;
    private String value;
    private String model;
    private String unit;
    private String parentid;
    private List<MatterNamesItem> childList;
    /**
     * There is no setter for isSelect, but the flag is still carried through Parcels.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getModel() {
        return model;
    }

    public String getUnit() {
        return unit;
    }

    public String getParentid() {
        return parentid;
    }

    public List<MatterNamesItem> getChildList() {
        return childList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.model);
        dest.writeString(this.unit);
        dest.writeString(this.parentid);
        // writeList records each child's class name, so on the read side each child is rebuilt
        // through MatterNamesItem.CREATOR.
        dest.writeList(this.childList);
        // The flag goes last as one byte, and the readers treat any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.code = source.readString();
        this.name = source.readString();
        this.value = source.readString();
        this.model = source.readString();
        this.unit = source.readString();
        this.parentid = source.readString();
        // readList fills a fresh list, so a child list that was null when written comes back
        // empty, not null.
        this.childList = new ArrayList<MatterNamesItem>();
        source.readList(this.childList, MatterNamesItem.class.getClassLoader());
        this.isSelect = source.readByte() != 0;
    }

    public MatterNamesItem() {
    }

    protected MatterNamesItem(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.value = in.readString();
        this.model = in.readString();
        this.unit = in.readString();
        this.parentid = in.readString();
        this.childList = new ArrayList<MatterNamesItem>();
        in.readList(this.childList, MatterNamesItem.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MatterNamesItem> CREATOR = new Parcelable.Creator<MatterNamesItem>() {
        @Override
        public MatterNamesItem createFromParcel(Parcel source) {
            return new MatterNamesItem(source);
        }

        @Override
        public MatterNamesItem[] newArray(int size) {
            return new MatterNamesItem[size];
        }
    };
}
