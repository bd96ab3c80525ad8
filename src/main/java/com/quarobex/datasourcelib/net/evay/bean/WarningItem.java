/*
 * Holds one read-only record of twenty-two fields, twenty strings and two ints, exposed through
 * getters only. Nothing in the class assigns them, so each stays at its Java default unless filled
 * from outside.
 */
package com.quarobex.datasourcelib.net.evay.bean;

public class WarningItem {

    private String id;
    private String jobId;
    private String operation;
    private String yqName;
    private String dpName;
    private String sbName;
    private String paramName;
    private String startTime;
    private String repeatTime;
    private String setTime;
    private String shortcut;
    /**
     * tenantId and intervalTime are primitive ints, so an absent value reads as 0, which the
     * getters cannot tell apart from a real zero. Every other field reads as null when absent.
     * tenantId is an int here but a String in UserInfo, so comparing the two needs a conversion.
     */
    private int tenantId;
    private int intervalTime;
    private String triggerCondition;
    private String jobType;
    private String sendMsg;
    private String resultMsg;
    private String yqId;
    private String dpId;
    private String createTime;
    private String status;
    private String remark;

    public String getId() {
        return id;
    }

    public String getJobId() {
        return jobId;
    }

    public String getOperation() {
        return operation;
    }

    public String getYqName() {
        return yqName;
    }

    public String getDpName() {
        return dpName;
    }

    public String getSbName() {
        return sbName;
    }

    public String getParamName() {
        return paramName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRepeatTime() {
        return repeatTime;
    }

    public String getSetTime() {
        return setTime;
    }

    public String getShortcut() {
        return shortcut;
    }

    public int getTenantId() {
        return tenantId;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public String getTriggerCondition() {
        return triggerCondition;
    }

    public String getJobType() {
        return jobType;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getYqId() {
        return yqId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
