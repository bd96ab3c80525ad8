package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Count of one pest in the history statistics; num is a whole number as a string.
 */
public class PestItem {

    private String name;
    /**
     * Kept as the server's string, so parse it before adding or comparing counts.
     */
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
