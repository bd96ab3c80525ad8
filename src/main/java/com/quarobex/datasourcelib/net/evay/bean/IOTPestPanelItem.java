package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

/**
 * Panel of a trap: its readings (dataInfo) and its controls with their options.
 */
public class IOTPestPanelItem {

    /**
     * Readings reuse ControlListDTO; for them only name and value apply.
     */
    private List<ControlListDTO> dataInfo;
    private List<ControlListDTO> controlList;

    public List<ControlListDTO> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(List<ControlListDTO> dataInfo) {
        this.dataInfo = dataInfo;
    }

    public List<ControlListDTO> getControlList() {
        return controlList;
    }

    public void setControlList(List<ControlListDTO> controlList) {
        this.controlList = controlList;
    }

    /**
     * A reading or a control: name and current value; a control also lists its options.
     */
    public static class ControlListDTO {

        private String name;
        private String value;
        /**
         * Options of a control; value holds its current value.
         */
        private List<ControlDTO> control;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<ControlDTO> getControl() {
            return control;
        }

        public void setControl(List<ControlDTO> control) {
            this.control = control;
        }

        /**
         * Option of a control: the instruction value and its shown name.
         */
        public static class ControlDTO {

            /**
             * instruct is the value sent for this option; opName only labels it.
             */
            private String instruct;
            private String opName;

            public String getInstruct() {
                return instruct;
            }

            public void setInstruct(String instruct) {
                this.instruct = instruct;
            }

            public String getOpName() {
                return opName;
            }

            public void setOpName(String opName) {
                this.opName = opName;
            }
        }
    }
}
