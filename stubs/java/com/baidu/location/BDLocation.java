// Stand-in for the Baidu location SDK's BDLocation: a fix result; without positioning it only
// carries the failure code.
package com.baidu.location;

public class BDLocation {

    /** Server-side positioning failed (the code Baidu reports when no fix can be had). */
    public static final int TypeServerError = 167;

    private int locType;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /** No address is known without a fix. */
    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
