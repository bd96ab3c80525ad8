package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

/**
 * One module (tab) of a water and fertiliser machine with its readings, set points and switches.
 */
public class IOTModuleItem {

    /**
     * The tab title of the module.
     */
    private String name;
    private List<DataDTO> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One entry of a module; type is "value" (reading), "set" (number input) or "switch" (buttons).
     */
    public static class DataDTO {

        /**
         * For a switch entry, status.value equals the id of the active operation in operateList.
         */
        private String id;
        /**
         * Decides how the entry is shown: "value", "set" or "switch".
         */
        private String type;
        private String sensor_name;
        private StatusDTO status;
        /**
         * Used only for entries of type "switch".
         */
        private List<OperateListDTO> operateList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSensor_name() {
            return sensor_name;
        }

        public void setSensor_name(String sensor_name) {
            this.sensor_name = sensor_name;
        }

        public StatusDTO getStatus() {
            return status;
        }

        public void setStatus(StatusDTO status) {
            this.status = status;
        }

        public List<OperateListDTO> getOperateList() {
            return operateList;
        }

        public void setOperateList(List<OperateListDTO> operateList) {
            this.operateList = operateList;
        }
    }

    /**
     * Current value of an entry and its unit; for a switch the value is the id of the active
     * operation.
     */
    public static class StatusDTO {

        /**
         * Kept as a string even for numeric readings, so it needs parsing before any arithmetic.
         */
        private String value;
        private String unit;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Operation of a switch entry; id is the command sent, name the button text.
     */
    public static class OperateListDTO {

        /**
         * Sent as the command and compared with StatusDTO.value; name only labels the button.
         */
        private String id;
        private String name;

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
    }
}
