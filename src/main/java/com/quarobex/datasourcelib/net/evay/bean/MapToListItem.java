/*
 * Immutable pair of key and values strings, set only in the constructor; values is a single string
 * despite its plural name.
 */
package com.quarobex.datasourcelib.net.evay.bean;

public class MapToListItem {

    private String key;
    private String values;

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }

    public MapToListItem(String key, String values) {
        this.key = key;
        this.values = values;
    }
}
