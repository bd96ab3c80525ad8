package com.quarobex.datasourcelib.net.evay.bean;

/**
 * One planting model of a growth stage: its name and what it prescribes (content).
 */
public class CropModelItem {

    /**
     * Plain holder; both fields are null until set.
     */
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
