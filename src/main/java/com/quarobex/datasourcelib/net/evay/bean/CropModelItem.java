package com.quarobex.datasourcelib.net.evay.bean;

/**
 * One row of the planting model of a growth stage: what to do (name, content) and on which days
 * of the stage.
 */
public class CropModelItem {

    private String id;
    private String name;
    private String content;
    private String days;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
