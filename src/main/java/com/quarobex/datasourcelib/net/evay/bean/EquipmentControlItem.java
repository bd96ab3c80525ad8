/*
 * Describes controllable equipment as a tree: each item carries string state fields, a list of
 * OperateListDTO operations and nested child items. A few fields have setters, so the UI can mark
 * and relabel entries in place. Whole trees travel through Android Parcels. writeToParcel emits
 * fields in a fixed order, and readFromParcel and the Parcel constructor both consume them in that
 * order. The two lists are written generically and rebuilt with each element class's loader.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EquipmentControlItem implements Parcelable {

    private boolean isOpen;// 本地数据，用于显示正在打开的项
    private String workingState;
    private String control_type;
    private String id;
    private String typeclassify;
    private String icon;
    private String name;
    private String status;
    private String type;
    /**
     * is_on, is_up and is_down are kept as strings exactly as received, and this class does no
     * boolean conversion on them.
     */
    private String is_on;
    private String is_up;
    private String is_down;
    private List<OperateListDTO> operateList;
    private List<EquipmentControlItem> childrenList;

    /**
     * This is the only public constructor, and it sets just isOpen, leaving every other field
     * null, including both lists.
     */
    public EquipmentControlItem(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeclassify() {
        return typeclassify;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getControl_type() {
        return control_type;
    }

    public List<EquipmentControlItem> getChildrenList() {
        return childrenList;
    }

    public List<OperateListDTO> getOperateList() {
        return operateList;
    }

    public String getWorkingState() {
        return workingState;
    }

    public void setWorkingState(String workingState) {
        this.workingState = workingState;
    }

    public String getIs_on() {
        return is_on;
    }

    public String getIs_up() {
        return is_up;
    }

    public String getIs_down() {
        return is_down;
    }

    public void setOperateList(List<OperateListDTO> operateList) {
        this.operateList = operateList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isOpen is parceled too, so the local open marker survives a Parcel round trip.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.workingState);
        dest.writeString(this.control_type);
        dest.writeString(this.id);
        dest.writeString(this.typeclassify);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.is_on);
        dest.writeString(this.is_up);
        dest.writeString(this.is_down);
        // writeList stores each element along with its class, which works here because both
        // element types are Parcelable. A null list is written as a length of -1.
        dest.writeList(this.operateList);
        dest.writeList(this.childrenList);
    }

    public void readFromParcel(Parcel source) {
        this.isOpen = source.readByte() != 0;
        this.workingState = source.readString();
        this.control_type = source.readString();
        this.id = source.readString();
        this.typeclassify = source.readString();
        this.icon = source.readString();
        this.name = source.readString();
        this.status = source.readString();
        this.type = source.readString();
        this.is_on = source.readString();
        this.is_up = source.readString();
        this.is_down = source.readString();
        // A new ArrayList is created before readList fills it, so a list that was null when
        // written comes back empty rather than null.
        this.operateList = new ArrayList<OperateListDTO>();
        // The class loader lets readList resolve OperateListDTO and its CREATOR for each element.
        source.readList(this.operateList, OperateListDTO.class.getClassLoader());
        this.childrenList = new ArrayList<EquipmentControlItem>();
        source.readList(this.childrenList, EquipmentControlItem.class.getClassLoader());
    }

    /**
     * Used by CREATOR, this constructor must read in exactly the order that writeToParcel writes.
     * Parcel values carry no field names, so a single shift would misassign every later field.
     */
    protected EquipmentControlItem(Parcel in) {
        this.isOpen = in.readByte() != 0;
        this.workingState = in.readString();
        this.control_type = in.readString();
        this.id = in.readString();
        this.typeclassify = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.is_on = in.readString();
        this.is_up = in.readString();
        this.is_down = in.readString();
        this.operateList = new ArrayList<OperateListDTO>();
        in.readList(this.operateList, OperateListDTO.class.getClassLoader());
        this.childrenList = new ArrayList<EquipmentControlItem>();
        in.readList(this.childrenList, EquipmentControlItem.class.getClassLoader());
    }

    /**
     * Android requires this for Parcelable types. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<EquipmentControlItem> CREATOR = new Parcelable.Creator<EquipmentControlItem>() {
        @Override
        public EquipmentControlItem createFromParcel(Parcel source) {
            return new EquipmentControlItem(source);
        }

        @Override
        public EquipmentControlItem[] newArray(int size) {
            return new EquipmentControlItem[size];
        }
    };

    /**
     * One operation offered by a control item, with an alias, a tag, a control type and min/max
     * bounds held as strings. It is Parcelable on its own, so it can sit inside the parceled
     * operateList of EquipmentControlItem.
     */
    public static class OperateListDTO implements Parcelable {

        private String id;
        private String name;

        private String aliasName;
        private String tag;
        private String control_type;
        /**
         * The bounds are strings that callers must parse, and either may be null, since nothing
         * here gives them a default.
         */
        private String minValue;
        private String maxValue;

        /**
         * The no-argument constructor leaves every field null, and afterwards only id and name
         * have setters.
         */
        public OperateListDTO() {
        }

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

        public String getTag() {
            return tag;
        }

        public String getAliasName() {
            return aliasName;
        }

        public String getMinValue() {
            return minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public String getControl_type() {
            return control_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, name, aliasName, tag, control_type, minValue, maxValue is the wire
            // format, and readFromParcel and the Parcel constructor repeat it.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.aliasName);
            dest.writeString(this.tag);
            dest.writeString(this.control_type);
            dest.writeString(this.minValue);
            dest.writeString(this.maxValue);
        }

        /**
         * Overwrites all seven fields of an existing instance, starting at the Parcel's current
         * position.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.name = source.readString();
            this.aliasName = source.readString();
            this.tag = source.readString();
            this.control_type = source.readString();
            this.minValue = source.readString();
            this.maxValue = source.readString();
        }

        protected OperateListDTO(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.aliasName = in.readString();
            this.tag = in.readString();
            this.control_type = in.readString();
            this.minValue = in.readString();
            this.maxValue = in.readString();
        }

        public static final Parcelable.Creator<OperateListDTO> CREATOR = new Parcelable.Creator<OperateListDTO>() {
            @Override
            public OperateListDTO createFromParcel(Parcel source) {
                return new OperateListDTO(source);
            }

            @Override
            public OperateListDTO[] newArray(int size) {
                return new OperateListDTO[size];
            }
        };
    }
}
