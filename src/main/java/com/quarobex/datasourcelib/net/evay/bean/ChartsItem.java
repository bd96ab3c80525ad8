/*
 * Plain holder for one chart's data, filled through setters with no checks; every field is null
 * until set, and the getters return the stored lists themselves, so a caller's changes to them
 * show in the item.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

/**
 * One chart: its title (type), code, limit lines (min, max) and one series per values entry.
 */
public class ChartsItem {

    private String type;
    private String code;
    /**
     * min and max are kept as strings, so whoever draws the limit lines has to parse them and
     * handle null or non-numeric text.
     */
    private String min;
    private String max;
    private List<ValuesDTO> values;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public List<ValuesDTO> getValues() {
        return values;
    }

    public void setValues(List<ValuesDTO> values) {
        this.values = values;
    }

    /**
     * One series: its name and colour, the x labels and the y values as numeric strings.
     */
    public static class ValuesDTO {

        private String name;
        private String color;
        /**
         * Nothing here ties the lengths of xValues and yValues together, so code pairing them by
         * index must not assume equal sizes.
         */
        private List<String> xValues;
        private List<String> yValues;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<String> getXValues() {
            return xValues;
        }

        public void setXValues(List<String> xValues) {
            this.xValues = xValues;
        }

        public List<String> getYValues() {
            return yValues;
        }

        public void setYValues(List<String> yValues) {
            this.yValues = yValues;
        }
    }
}
