/*
 * Holds one flat record of 42 string fields and a string array imgs, and moves it between Android
 * components as a Parcelable. The fields have getters only. Apart from the Parcel path, nothing in
 * the class assigns them, so an item built with the no-argument constructor starts with every
 * field null. writeToParcel fixes a field order that both the Parcel constructor (used by CREATOR)
 * and readFromParcel replay exactly, so the three methods must always change together. Only
 * getTaskDesc normalizes its value; every other getter returns the stored field as is, which may
 * be null.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TaskDetailItem implements Parcelable{

    /**
     * Fields are declared in the same order writeToParcel writes them, except imgs. imgs is
     * declared last but written between remark and sbName. Declaration order has no effect on the
     * parcel; only the write and read sequences matter.
     */
    private String id;
    private String taskId;
    private String yqId;
    private String yqName;
    private String dpId;
    private String dpName;
    private String nsTypeId;
    private String nsTypeName;
    private String taskName;
    private String startDate;
    private String endDate;
    private String taskStatus;
    private String sbId;
    private String taskDesc;
    private String confirmDate;
    private String detailStatus;
    private String scgljlid;
    private String worktime;
    private String type;
    private String secondType;
    private String attachment;
    private String sfFertilizertype;
    private String sfFertilizername;
    private String sfActivecontent;
    private String sfUsage;
    private String dzCrop;
    private String dzBreed;
    private String jsUsage;
    private String jsTemperature;
    private String syMedicinename;
    private String syUsage;
    private String syDisease;
    private String syType;
    private String czUsage;
    private String czPrice;
    private String qtItem;
    private String qtExplain;
    private String qtUsage;
    private String remark;
    private String sbName;
    private String opname;
    private String optime;
    private String[] imgs;

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getYqId() {
        return yqId;
    }

    public String getYqName() {
        return yqName;
    }

    public String getDpId() {
        return dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public String getNsTypeId() {
        return nsTypeId;
    }

    public String getNsTypeName() {
        return nsTypeName;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getSbId() {
        return sbId;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either case yields ""
     * and callers can display or concatenate the result without a null check. For example, a null
     * taskDesc gives "", while a single space is returned unchanged. The field itself keeps its
     * null, and writeToParcel sends that raw null, not "".
     */
    public String getTaskDesc() {
        return TextUtils.isEmpty(taskDesc) ? "" : taskDesc;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public String getDetailStatus() {
        return detailStatus;
    }

    public String getScgljlid() {
        return scgljlid;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getType() {
        return type;
    }

    public String getSecondType() {
        return secondType;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getSfFertilizertype() {
        return sfFertilizertype;
    }

    public String getSfFertilizername() {
        return sfFertilizername;
    }

    public String getSfActivecontent() {
        return sfActivecontent;
    }

    public String getSfUsage() {
        return sfUsage;
    }

    public String getDzCrop() {
        return dzCrop;
    }

    public String getDzBreed() {
        return dzBreed;
    }

    public String getJsUsage() {
        return jsUsage;
    }

    public String getJsTemperature() {
        return jsTemperature;
    }

    public String getSyMedicinename() {
        return syMedicinename;
    }

    public String getSyUsage() {
        return syUsage;
    }

    public String getSyDisease() {
        return syDisease;
    }

    public String getSyType() {
        return syType;
    }

    public String getCzUsage() {
        return czUsage;
    }

    public String getCzPrice() {
        return czPrice;
    }

    public String getQtItem() {
        return qtItem;
    }

    public String getQtExplain() {
        return qtExplain;
    }

    public String getQtUsage() {
        return qtUsage;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored array reference, not a copy, so a caller that edits an element also
     * changes this item. The value is null until filled through the parcel path.
     */
    public String[] getImgs() {
        return imgs;
    }

    public String getSbName() {
        return sbName;
    }

    public String getOpname() {
        return opname;
    }

    public String getOptime() {
        return optime;
    }

    /**
     * Returns 0 because the parcel carries only strings and a string array, none of which are file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values by position with no field names. The reader must therefore consume them
     * in exactly this order. Any added, removed or reordered write must be mirrored in both the
     * Parcel constructor and readFromParcel, or every later field shifts into the wrong slot. The
     * flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(taskId);
        dest.writeString(yqId);
        dest.writeString(yqName);
        dest.writeString(dpId);
        dest.writeString(dpName);
        dest.writeString(nsTypeId);
        dest.writeString(nsTypeName);
        dest.writeString(taskName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(taskStatus);
        dest.writeString(sbId);
        dest.writeString(taskDesc);
        dest.writeString(confirmDate);
        dest.writeString(detailStatus);
        dest.writeString(scgljlid);
        dest.writeString(worktime);
        dest.writeString(type);
        dest.writeString(secondType);
        dest.writeString(attachment);
        dest.writeString(sfFertilizertype);
        dest.writeString(sfFertilizername);
        dest.writeString(sfActivecontent);
        dest.writeString(sfUsage);
        dest.writeString(dzCrop);
        dest.writeString(dzBreed);
        dest.writeString(jsUsage);
        dest.writeString(jsTemperature);
        dest.writeString(syMedicinename);
        dest.writeString(syUsage);
        dest.writeString(syDisease);
        dest.writeString(syType);
        dest.writeString(czUsage);
        dest.writeString(czPrice);
        dest.writeString(qtItem);
        dest.writeString(qtExplain);
        dest.writeString(qtUsage);
        dest.writeString(remark);
        // Written between remark and sbName rather than at the end, and both readers call
        // createStringArray at that same position. A null array round-trips as null, because
        // writeStringArray records a null marker that createStringArray turns back into null.
        dest.writeStringArray(imgs);
        dest.writeString(sbName);
        dest.writeString(opname);
        dest.writeString(optime);
    }

    /**
     * Refills an existing instance in the same order as writeToParcel, overwriting every field
     * including imgs. CREATOR does not call it, but its sequence must stay identical to the Parcel
     * constructor's.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        taskId = source.readString();
        yqId = source.readString();
        yqName = source.readString();
        dpId = source.readString();
        dpName = source.readString();
        nsTypeId = source.readString();
        nsTypeName = source.readString();
        taskName = source.readString();
        startDate = source.readString();
        endDate = source.readString();
        taskStatus = source.readString();
        sbId = source.readString();
        taskDesc = source.readString();
        confirmDate = source.readString();
        detailStatus = source.readString();
        scgljlid = source.readString();
        worktime = source.readString();
        type = source.readString();
        secondType = source.readString();
        attachment = source.readString();
        sfFertilizertype = source.readString();
        sfFertilizername = source.readString();
        sfActivecontent = source.readString();
        sfUsage = source.readString();
        dzCrop = source.readString();
        dzBreed = source.readString();
        jsUsage = source.readString();
        jsTemperature = source.readString();
        syMedicinename = source.readString();
        syUsage = source.readString();
        syDisease = source.readString();
        syType = source.readString();
        czUsage = source.readString();
        czPrice = source.readString();
        qtItem = source.readString();
        qtExplain = source.readString();
        qtUsage = source.readString();
        remark = source.readString();
        imgs = source.createStringArray();
        sbName = source.readString();
        opname = source.readString();
        optime = source.readString();
    }

    /**
     * Leaves all fields null; getTaskDesc is then the only getter that returns a non-null value.
     */
    public TaskDetailItem() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. This is the path
     * CREATOR.createFromParcel uses to rebuild an item.
     */
    protected TaskDetailItem(Parcel in) {
        id = in.readString();
        taskId = in.readString();
        yqId = in.readString();
        yqName = in.readString();
        dpId = in.readString();
        dpName = in.readString();
        nsTypeId = in.readString();
        nsTypeName = in.readString();
        taskName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        taskStatus = in.readString();
        sbId = in.readString();
        taskDesc = in.readString();
        confirmDate = in.readString();
        detailStatus = in.readString();
        scgljlid = in.readString();
        worktime = in.readString();
        type = in.readString();
        secondType = in.readString();
        attachment = in.readString();
        sfFertilizertype = in.readString();
        sfFertilizername = in.readString();
        sfActivecontent = in.readString();
        sfUsage = in.readString();
        dzCrop = in.readString();
        dzBreed = in.readString();
        jsUsage = in.readString();
        jsTemperature = in.readString();
        syMedicinename = in.readString();
        syUsage = in.readString();
        syDisease = in.readString();
        syType = in.readString();
        czUsage = in.readString();
        czPrice = in.readString();
        qtItem = in.readString();
        qtExplain = in.readString();
        qtUsage = in.readString();
        remark = in.readString();
        imgs = in.createStringArray();
        sbName = in.readString();
        opname = in.readString();
        optime = in.readString();
    }

    /**
     * The Parcelable contract requires this: Android finds this field by name to rebuild items, so
     * it must stay public, static, final and named CREATOR. createFromParcel simply delegates to
     * the Parcel constructor.
     */
    public static final Creator<TaskDetailItem> CREATOR = new Creator<TaskDetailItem>() {
        @Override
        public TaskDetailItem createFromParcel(Parcel source) {
            return new TaskDetailItem(source);
        }

        @Override
        public TaskDetailItem[] newArray(int size) {
            // The new array holds only nulls for the caller to fill. A size of 0 gives an empty
            // array, and a negative size throws NegativeArraySizeException.
            return new TaskDetailItem[size];
        }
    };
}
