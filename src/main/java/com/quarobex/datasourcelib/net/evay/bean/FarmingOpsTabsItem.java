package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Farming operation offered for a plot: key is the shown name, value the operation code
 * ("001".."005", "999").
 */
public class FarmingOpsTabsItem {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * An operation code such as "001"; keep it a string, since parsing it as a number drops the
     * leading zeros.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
