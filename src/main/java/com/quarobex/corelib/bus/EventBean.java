/*
 * Event object passed over the bus; both fields are set only in the constructors and have no
 * setters, so an event cannot change after it is built.
 */
package com.quarobex.corelib.bus;

/**
 * 总线事件：事件类型与可选参数，类型取值见 BusAction
 */
public class EventBean {
    private String eventType;
    private String arg;

    /**
     * Leaves arg null, so getArg returns null for events built this way.
     */
    public EventBean(String eventType) {
        this.eventType = eventType;
    }

    public EventBean(String eventType, String arg) {
        this.eventType = eventType;
        this.arg = arg;
    }

    public String getEventType() {
        return eventType;
    }

    public String getArg() {
        return arg;
    }
}
