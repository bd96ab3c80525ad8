/*
 * Exercises the in-app browser screen and the routes that lead to it, using intents and scripts
 * captured by Robolectric's WebView and application shadows rather than a real page. Each test
 * logs in, navigates with ARouter and takes the started activity. It then checks the URL the
 * WebView loaded (the query parameters the screen appends, with user data only for the app's own
 * host), what the client returns for followed links, what the HFSK bridge answers through
 * evaluated scripts, and how the screen reacts to RxBus events and to the file chooser. The last
 * tests cover the scan result handed back to MainActivity and the two camera routes.
 */
package com.zenralix.teagarden;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.zenralix.teagarden.ui.LiveActivity;
import com.zenralix.teagarden.ui.MainActivity;
import com.zenralix.teagarden.ui.webview.EvayWebApi;
import com.zenralix.teagarden.ui.webview.EvayWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

import cn.bingoogolapple.qrcode.zxing.ScanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, its JS bridge and links, the scan result and the live camera screens. */
public class WebScreenTest extends AppTestBase {
    /**
     * Base URL of the app's web pages, read from a system property. The tests join page names
     * directly onto it, so it is expected to end with a slash; the location test also expects it
     * to end with /dev-api/.
     */
    private final String base = System.getProperty("evay.baseUrl");

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** The JSON the page's HFSK.callback(id, json) receives in the last evaluated script. */
    private static JSONObject callback(ShadowWebView web, String id) throws Exception {
        // Bridge answers arrive as a script call, for example
        // `HFSK.callback("t1",{"code":"200"})`. The head, including the comma, and the final
        // parenthesis are cut away, leaving `{"code":"200"}` to parse. A space after the comma
        // would fail the check.
        String js = web.getLastEvaluatedJavascript();
        String head = "HFSK.callback(\"" + id + "\",";
        assertTrue(js, js.startsWith(head) && js.endsWith(")"));
        return new JSONObject(js.substring(head.length(), js.length() - 1));
    }

    /** A link the page follows, as the WebView hands it to the client. */
    private static boolean follow(WebView view, String url) {
        // Builds a request that looks like a user-tapped GET link in the main frame, not a
        // redirect, with no headers, and hands it to the client the screen installed. The result
        // is true when the client handles the link itself instead of letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void webScreenLoadsPageWithUserAndAnswersBridge() throws Exception {
        UserInfo user = login("admin", "admin123");
        String url = base + "news?id=7";
        // ARouter opens the screen through its route path; `startedActivity` then builds the
        // activity from the intent that was started.
        ARouter.getInstance().build("/web/content").withString("url", url).navigation();
        EvayWebViewActivity activity = startedActivity(EvayWebViewActivity.class);
        ShadowWebView web = shadowOf(webView(activity));
        // The URL already has `?id=7`, so the screen appends `&from=evayapp`, then a numeric `r`,
        // the user id as `tyhyid`, the token and a `callback` parameter. `Pattern.quote` keeps the
        // dots and `?` of the URL and the token literal.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().matches(Pattern.quote(url) + "&from=evayapp&r=\\d+&tyhyid="
                + user.getUserId() + "&token=" + Pattern.quote(user.getToken()) + "&callback=.*"));

        // Returns the object the screen registered under the name HFSK, which page scripts call.
        EvayWebApi api = (EvayWebApi) web.getJavascriptInterface("HFSK");
        // Asynchronous bridge calls take a JSON argument whose `callback` id is echoed in the
        // answer script; `getUserInfo` instead returns its JSON directly.
        api.getLoginToken("{\"callback\":\"t1\"}");
        JSONObject answer = callback(web, "t1");
        assertEquals("200", answer.getString("code"));
        assertEquals(user.getToken(), answer.getJSONObject("data").getString("loginToken"));
        JSONObject info = new JSONObject(api.getUserInfo());
        assertEquals(user.getToken(), info.getString("token"));
        assertEquals(user.getUserId(), info.getString("userId"));
        api.initWindow("{\"theme\":\"dark\",\"topBarColor\":\"#2E7D32\",\"callback\":\"w1\"}");
        assertEquals("200", callback(web, "w1").getString("code"));

        // bus events the screen subscribes to
        RxBus.get().post("share_success", "");
        idle();
        assertEquals("javascript:shareSuccess()", web.getLastLoadedUrl());
        RxBus.get().post("web_finish", "");
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLinksOpenTheRouteOrTheDialer() {
        login("admin", "admin123");
        ARouter.getInstance().build("/web/content").withString("url", base + "news").navigation();
        WebView view = webView(startedActivity(EvayWebViewActivity.class));
        String trace = base + "productInfo?productId=T9";
        // An app-scheme link is handled by the client and goes through UrlRouterActivity, which
        // opens a new web screen for the encoded `url` parameter. Because that URL already has a
        // query, the parameters are appended with `&`.
        assertTrue(follow(view, "evay://app/web/content?url=" + Uri.encode(trace)));
        startedActivity(UrlRouterActivity.class);
        WebView page = webView(startedActivity(EvayWebViewActivity.class));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(trace + "&from=evayapp"));

        // A tel link is handed on as ACTION_DIAL with the same data, so the number is shown in a
        // dialer rather than called.
        assertTrue(follow(view, "tel:4001234567"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void otherHostsGetNeitherUserNorLocation() {
        login("admin", "admin123");
        ARouter.getInstance().build("/web/content").withString("url", "https://www.example.com/help").navigation();
        WebView view = webView(startedActivity(EvayWebViewActivity.class));
        // For another host the URL had no query, so the screen adds `?from=evayapp`, `r` and an
        // empty `callback`, with no user id or token.
        assertTrue(shadowOf(view).getLastLoadedUrl().matches("https://www\\.example\\.com/help\\?from=evayapp&r=\\d+&callback="));
        // The slots start as the opposite of the expected answers, so the final assertion passes
        // only if both prompts actually call back: the app's own origin with true, the other host
        // with false.
        boolean[] allowed = {false, true};
        // The origin is the base URL with its trailing /dev-api/ removed, which is the app's own
        // host.
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(base.replaceAll("/dev-api/$", ""), (o, allow, retain) -> allowed[0] = allow);
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com", (o, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0] && !allowed[1]);
    }

    @Test
    public void weixinLinkWithoutTheAppAndFileInputOfOtherTypeEndQuietly() {
        login("admin", "admin123");
        ARouter.getInstance().build("/web/content").withString("url", base + "news").navigation();
        WebView view = webView(startedActivity(EvayWebViewActivity.class));
        // With activity checking on, starting an intent that no activity resolves throws, and no
        // installed app handles this scheme. A true result without an exception means the client
        // consumed the link quietly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(follow(view, "weixin://wap/pay?prepayid=P1"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The slot starts non-null, so a null afterwards shows the chooser was ended by passing
        // null for an accept type it does not handle.
        Uri[][] chosen = {{Uri.EMPTY}};
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        idle();
        assertNull(chosen[0]);
    }

    @Test
    public void scanResultOpensTracePageAndCancelDoesNothing() {
        login("admin", "admin123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.iv_scan).performClick();
        idle();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan opens ScanActivity for a result with request code 1001.
        assertEquals(1001, scan.requestCode);
        // The scan intent is also queued on the application; clearing it means the next null check
        // sees only what the cancelled result starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A successful scan's `result` extra becomes the `productId` of the productInfo page,
        // which opens in the web screen.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "T9"));
        WebView page = webView(startedActivity(EvayWebViewActivity.class));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(base + "productInfo?productId=T9&from=evayapp"));
    }

    @Test
    public void cameraRoutesOpenTheirLiveScreens() {
        login("admin", "admin123");
        // A live route with `secondType` 1 opens LiveActivity, which shows the stream URL it
        // plays.
        ARouter.getInstance().build("/app/live").withString("token", "at.t1").withString("url", "ezopen://open.ys7.com/E1/1.live")
                .withString("appkey", "k1").withString("secondType", "1").withString("id", "CAM1").navigation();
        LiveActivity live = startedActivity(LiveActivity.class);
        assertTrue(texts(live.getWindow().getDecorView()).contains("正在播放：ezopen://open.ys7.com/E1/1.live"));

        String url = base + "files/live-CAM2.html";
        // A camera route with `secondType` 2 opens its page in the web screen instead; that URL
        // has no query, so the parameters start with `?`.
        ARouter.getInstance().build("/web/camera/live").withString("url", url).withString("secondType", "2")
                .withString("id", "CAM2").navigation();
        WebView page = webView(startedActivity(EvayWebViewActivity.class));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(url + "?from=evayapp"));
    }
}
