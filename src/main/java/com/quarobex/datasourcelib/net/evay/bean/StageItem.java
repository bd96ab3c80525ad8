/*
 * Read-only stage record of code, id, name and remark strings, where getName returns the zzjdName
 * field.
 */
package com.quarobex.datasourcelib.net.evay.bean;

public class StageItem {

    private String code;
    private String id;
    private String zzjdName;
    private String remark;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return zzjdName;
    }

    public String getRemark() {
        return remark;
    }
}
