/*
 * Groups three parts of one response: a summary object, a list of task rows, and a list of record
 * groups. Each record group holds three lists of TaskDetailItem with separate counters. Nothing
 * here assigns the fields, so they stay null unless filled from outside the class. Only getDpxxUse
 * guards against null; the list getters return the stored references unchanged.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskItem {

    private DpxxUseDTO dpxxUse;
    private List<TaskListDTO> taskDetailList;
    private List<RecordListDTO> recordList;

    /**
     * When dpxxUse is null, every call builds a fresh empty DpxxUseDTO, whose getters return null
     * strings and 0. Callers never see null, but two calls return different objects.
     */
    public DpxxUseDTO getDpxxUse() {
        return dpxxUse == null ? new DpxxUseDTO() : dpxxUse;
    }

    /**
     * May return null, so check before iterating; the same holds for getRecordList.
     */
    public List<TaskListDTO> getTaskDetailList() {
        return taskDetailList;
    }

    public List<RecordListDTO> getRecordList() {
        return recordList;
    }

    public static class DpxxUseDTO {

        private String cropName;
        private String breedName;
        private String zzjdName;
        /**
         * A primitive int, so it reads as 0 when unset, not null.
         */
        private int plantDays;
        private String appImg;

        public String getCropName() {
            return cropName;
        }

        public String getBreedName() {
            return breedName;
        }

        public String getZzjdName() {
            return zzjdName;
        }

        public int getPlantDays() {
            return plantDays;
        }

        public String getAppImg() {
            return appImg;
        }
    }

    /**
     * Declares the same sixteen fields, in the same order, as the first sixteen of TaskDetailItem.
     * It is not Parcelable, though. Its getTaskDesc returns the raw value, so null passes through
     * here where TaskDetailItem would return "".
     */
    public static class TaskListDTO {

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

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getConfirmDate() {
            return confirmDate;
        }

        public String getDetailStatus() {
            return detailStatus;
        }

        public String getNsTypeId() {
            return nsTypeId;
        }

        public String getNsTypeName() {
            return nsTypeName;
        }
    }

    public static class RecordListDTO {

        private String workDate;
        /**
         * The three counters are stored on their own, and nothing in this class keeps them equal
         * to the sizes of the matching lists. A counter can therefore be non-zero while its list
         * is null or empty.
         */
        private int taskRecordNum;
        private int logNum;
        private int scgljlNum;
        private ArrayList<TaskDetailItem> operationLogList;
        private ArrayList<TaskDetailItem> taskRecordList;
        private ArrayList<TaskDetailItem> scgljlDetailList;

        public String getWorkDate() {
            return workDate;
        }

        public ArrayList<TaskDetailItem> getTaskRecordList() {
            return taskRecordList;
        }

        public ArrayList<TaskDetailItem> getScgljlDetailList() {
            return scgljlDetailList;
        }

        public ArrayList<TaskDetailItem> getOperationLogList() {
            return operationLogList;
        }

        public int getTaskRecordNum() {
            return taskRecordNum;
        }

        public int getScgljlNum() {
            return scgljlNum;
        }

        public int getLogNum() {
            return logNum;
        }
    }
}
