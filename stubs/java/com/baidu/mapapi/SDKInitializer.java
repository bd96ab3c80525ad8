// Stand-in for the Baidu map SDK's SDKInitializer: keeps the coordinate type; there is no map
// engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context c) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
