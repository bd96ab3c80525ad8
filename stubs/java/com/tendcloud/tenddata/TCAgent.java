// Stand-in for the TalkingData analytics SDK (TCAgent): records nothing and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> map) {
    }
}
