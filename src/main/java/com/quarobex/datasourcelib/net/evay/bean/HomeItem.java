/*
 * Summary numbers for an area: two areas as doubles and three counts as ints, plus a crop string
 * and a list of stations, each holding label/value pairs. Numeric fields that are never set stay
 * 0, which cannot be told apart from a real zero.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

public class HomeItem {

    private double yqArea;//园区占地面积
    private double dpxxUseArea;//用地面积
    private int dkNum;//地块数量
    private int workerNum;//作业人数
    private int deviceNum;//设备数量
    private List<StationListDTO> stationList;

    public double getYqArea() {
        return yqArea;
    }

    public double getDpxxUseArea() {
        return dpxxUseArea;
    }

    /**
     * Declared between the getters, but it is an ordinary field like the others and has only a
     * getter.
     */
    private String crop;

    public String getCrop() {
        return crop;
    }

    public int getDkNum() {
        return dkNum;
    }

    public int getWorkerNum() {
        return workerNum;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public List<StationListDTO> getStationList() {
        return stationList;
    }

    /**
     * A station with an id, a name and its list of ValuesDTO entries, and all three have setters.
     */
    public static class StationListDTO {

        private String id;
        private String name;
        private List<ValuesDTO> values;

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

        public List<ValuesDTO> getValues() {
            return values;
        }

        public void setValues(List<ValuesDTO> values) {
            this.values = values;
        }

        public static class ValuesDTO {

            /**
             * The field and its accessors are spelled labal, so keep that spelling when referring
             * to it.
             */
            private String labal;
            private String value;

            public String getLabal() {
                return labal;
            }

            public void setLabal(String labal) {
                this.labal = labal;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
