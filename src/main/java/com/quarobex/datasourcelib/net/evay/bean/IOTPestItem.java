package com.quarobex.datasourcelib.net.evay.bean;

/**
 * A pest or spore trap of a park.
 */
public class IOTPestItem {

    /**
     * The id is a string, so compare ids with equals.
     */
    private String id;
    private String name;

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
}
