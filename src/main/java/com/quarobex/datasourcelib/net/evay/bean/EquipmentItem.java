/*
 * Read-only record for one piece of equipment: identity and type strings, image and status text,
 * and two nested lists, one of ControlListDTO entries and one of CollectListDTO entries. The outer
 * class has getters only. The nested DTOs have setters for most of their fields, so their entries
 * can be built or edited in code.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

public class EquipmentItem {

    private String id;
    private String name;
    private String code;
    private String dpid;
    private String type;
    private String typename;
    private String img;
    private String collecttype;
    private String yqid;
    /**
     * The status is kept as raw text, and this class assigns no meaning to its values.
     */
    private String sbStatus;
    private String dpname;
    private String secondtype;
    /**
     * Nothing here defaults either list to empty, so each may be null and should be null-checked
     * before iterating.
     */
    private List<ControlListDTO> controlList;
    private List<CollectListDTO> collectList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDpid() {
        return dpid;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getImg() {
        return img;
    }

    public String getCollecttype() {
        return collecttype;
    }

    public String getYqid() {
        return yqid;
    }

    public String getSbStatus() {
        return sbStatus;
    }

    public String getDpname() {
        return dpname;
    }

    public String getSecondtype() {
        return secondtype;
    }

    public List<ControlListDTO> getControlList() {
        return controlList;
    }

    public List<CollectListDTO> getCollectList() {
        return collectList;
    }

    /**
     * One collect entry linked by sbtypeid, holding several name strings and a shortcut. Every
     * field has both a getter and a setter.
     */
    public static class CollectListDTO {

        private String id;
        private String sbtypeid;
        private String enname;
        private String cnname;
        private String shortcut;
        private String sysname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSbtypeid() {
            return sbtypeid;
        }

        public void setSbtypeid(String sbtypeid) {
            this.sbtypeid = sbtypeid;
        }

        public String getEnname() {
            return enname;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }

        public String getCnname() {
            return cnname;
        }

        public void setCnname(String cnname) {
            this.cnname = cnname;
        }

        public String getShortcut() {
            return shortcut;
        }

        public void setShortcut(String shortcut) {
            this.shortcut = shortcut;
        }

        public String getSysname() {
            return sysname;
        }

        public void setSysname(String sysname) {
            this.sysname = sysname;
        }
    }

    /**
     * A control entry shaped like CollectListDTO, with id, sbtypeid, opname, instruct, value, type
     * and shortcut. Every field except type has a setter, so type can only be filled from outside
     * these methods.
     */
    public static class ControlListDTO {

        private String id;
        private String sbtypeid;
        private String opname;
        private String instruct;
        private String value;
        private String type;
        private String shortcut;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSbtypeid() {
            return sbtypeid;
        }

        public void setSbtypeid(String sbtypeid) {
            this.sbtypeid = sbtypeid;
        }

        public String getOpname() {
            return opname;
        }

        public void setOpname(String opname) {
            this.opname = opname;
        }

        public String getInstruct() {
            return instruct;
        }

        public void setInstruct(String instruct) {
            this.instruct = instruct;
        }

        public String getValue() {
            return value;
        }

        /**
         * The value is a string like every other field here, and no range or format check is
         * applied when it is set.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public String getShortcut() {
            return shortcut;
        }

        public void setShortcut(String shortcut) {
            this.shortcut = shortcut;
        }
    }
}
