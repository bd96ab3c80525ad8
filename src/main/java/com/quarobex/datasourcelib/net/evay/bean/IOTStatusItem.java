/*
 * Holds one read-only status string, exposed through a single getter.
 */
package com.quarobex.datasourcelib.net.evay.bean;

public class IOTStatusItem {

    private String status;

    public String getStatus() {
        return status;
    }
}
