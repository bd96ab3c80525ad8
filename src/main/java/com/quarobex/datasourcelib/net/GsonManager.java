/*
 * Exposes one default-configured Gson instance, created at class load, for shared use.
 */
package com.quarobex.datasourcelib.net;

import com.google.gson.Gson;

public class GsonManager {
    private static Gson gson = new Gson();

    public static Gson get() {
        return gson;
    }
}
