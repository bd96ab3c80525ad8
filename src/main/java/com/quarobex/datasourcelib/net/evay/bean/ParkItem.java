/*
 * Named container for a list of HouseItem records, exposed as getDpList. The one-argument
 * constructor sets only the name, leaving id and the list null.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import java.util.List;

public class ParkItem {

    private String id;
    private String name;
    private List<HouseItem> dpxxList;

    public ParkItem(String name) {
        this.name = name;
    }

    public ParkItem() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<HouseItem> getDpList() {
        return dpxxList;
    }
}
