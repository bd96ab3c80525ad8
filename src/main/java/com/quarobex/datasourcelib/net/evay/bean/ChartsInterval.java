package com.quarobex.datasourcelib.net.evay.bean;

/**
 * Time span a chart can be switched to, e.g. "今日" with value "1"; built locally, not read from
 * the server. Same shape as the dictionary entries BCFragment uses for its spans.
 */
public class ChartsInterval extends DictItem {

    /**
     * Passed to DictItem in order: the label first, then the value.
     */
    public ChartsInterval(String dictLabel, String dictValue) {
        super(dictLabel, dictValue);
    }
}
