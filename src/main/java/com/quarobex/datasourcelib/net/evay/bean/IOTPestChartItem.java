package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;
import java.util.Map;

/**
 * Pest counts of a trap: totals per pest name, the x labels and one series per pest.
 */
public class IOTPestChartItem {

    /**
     * Maps a pest name to its total, with the total as a string.
     */
    private Map<String, String> total;
    /**
     * Each YlistDTO.data pairs with xlist by index, so both need the same length.
     */
    private List<String> xlist;
    private List<YlistDTO> ylist;

    public Map<String, String> getTotal() {
        return total;
    }

    public void setTotal(Map<String, String> total) {
        this.total = total;
    }

    public List<String> getXlist() {
        return xlist;
    }

    public void setXlist(List<String> xlist) {
        this.xlist = xlist;
    }

    public List<YlistDTO> getYlist() {
        return ylist;
    }

    public void setYlist(List<YlistDTO> ylist) {
        this.ylist = ylist;
    }

    /**
     * Counts of one pest, one per x label.
     */
    public static class YlistDTO {

        private String name;
        /**
         * Boxed Integers: unboxing a null element throws NullPointerException.
         */
        private List<Integer> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Integer> getData() {
            return data;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }
    }
}
