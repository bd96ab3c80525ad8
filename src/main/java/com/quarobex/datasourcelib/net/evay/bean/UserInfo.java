/*
 * Carries a user record of fourteen strings and three ints and passes it between Android
 * components as a Parcelable. Only the three int fields have setters. The strings have getters
 * alone and are assigned only by the Parcel constructor and readFromParcel. writeToParcel writes
 * every string first and the three ints last, and both readers replay that order. Parcel order
 * therefore differs from declaration order and must be kept identical across all three methods.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    private String userId;
    private String userName;
    private String nickName;
    /**
     * dpNum, fzrNum and wlsbNum are strings, unlike the int fields below. They may be null, and
     * any arithmetic on them needs a parse first.
     */
    private String dpNum;
    private String fzrNum;
    private String wlsbNum;
    private String roleName;
    private String roleType;
    private String token;
    private String tenantId;
    private String phonenumber;
    /**
     * Declared among the strings, but parcelled after id, together with workerNum and deviceNum.
     */
    private int dkNum;
    /**
     工人数量
     */
    private int workerNum;

    /**
     * 设备数量
     */
    private int deviceNum;

    private String avatar;
    private String avatarUrl;
    private String id;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDpNum() {
        return dpNum;
    }

    public String getFzrNum() {
        return fzrNum;
    }

    public String getWlsbNum() {
        return wlsbNum;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getToken() {
        return token;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getId() {
        return id;
    }

    public int getDkNum() {
        return dkNum;
    }

    public void setDkNum(int dkNum) {
        this.dkNum = dkNum;
    }

    public int getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(int workerNum) {
        this.workerNum = workerNum;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fourteen strings from userId through id, then dkNum, workerNum and deviceNum;
     * flags is unused. A null string is written as null and read back as null, while each int
     * always comes back as a number.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.dpNum);
        dest.writeString(this.fzrNum);
        dest.writeString(this.wlsbNum);
        dest.writeString(this.roleName);
        dest.writeString(this.roleType);
        dest.writeString(this.token);
        dest.writeString(this.tenantId);
        dest.writeString(this.phonenumber);
        dest.writeString(this.avatar);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.id);
        dest.writeInt(this.dkNum);
        dest.writeInt(this.workerNum);
        dest.writeInt(this.deviceNum);
    }

    /**
     * Overwrites an existing instance in the same order as writeToParcel. Values set earlier
     * through setDkNum, setWorkerNum or setDeviceNum are replaced by the parcelled ones.
     */
    public void readFromParcel(Parcel source) {
        this.userId = source.readString();
        this.userName = source.readString();
        this.nickName = source.readString();
        this.dpNum = source.readString();
        this.fzrNum = source.readString();
        this.wlsbNum = source.readString();
        this.roleName = source.readString();
        this.roleType = source.readString();
        this.token = source.readString();
        this.tenantId = source.readString();
        this.phonenumber = source.readString();
        this.avatar = source.readString();
        this.avatarUrl = source.readString();
        this.id = source.readString();
        this.dkNum = source.readInt();
        this.workerNum = source.readInt();
        this.deviceNum = source.readInt();
    }

    public UserInfo() {
    }

    /**
     * Used by CREATOR. Reading even one value out of order would shift the rest, for example
     * putting the token value into tenantId.
     */
    protected UserInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.dpNum = in.readString();
        this.fzrNum = in.readString();
        this.wlsbNum = in.readString();
        this.roleName = in.readString();
        this.roleType = in.readString();
        this.token = in.readString();
        this.tenantId = in.readString();
        this.phonenumber = in.readString();
        this.avatar = in.readString();
        this.avatarUrl = in.readString();
        this.id = in.readString();
        this.dkNum = in.readInt();
        this.workerNum = in.readInt();
        this.deviceNum = in.readInt();
    }

    /**
     * Android finds this public static final field by name when rebuilding UserInfo objects from a
     * parcel.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
