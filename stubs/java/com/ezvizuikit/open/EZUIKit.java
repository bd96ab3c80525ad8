// Stand-in for the EZVIZ (萤石云) open UIKit entry (com.ezvizuikit.open.EZUIKit): keeps the app key and the
// access token that the player would use; nothing is sent anywhere.
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {
    static String appKey;
    static String accessToken;

    public static void initWithAppKey(Application application, String appkey) {
        appKey = appkey;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
