package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Time span a chart can be switched to, e.g. "今日" with value "1"; built locally, not read from
 * the server.
 */
public class ChartsInterval {

    private String dictLabel;
    private String dictValue;

    public ChartsInterval(String dictLabel, String dictValue) {
        this.dictLabel = dictLabel;
        this.dictValue = dictValue;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
