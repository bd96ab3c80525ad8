/*
 * Drives the IoT hub's cameras tab under Robolectric against the test server's tables. Each test
 * first calls cameras(), which logs in, builds IOTMainActivity with park and plot extras, clicks
 * tab2 and stores the activity in the hub field that grid() and tap() then read. Assertions check
 * the request sent to wlxx/cameraSB, the texts in the camera grid, which screen a tapped camera
 * starts, and the tip in the latest dialog when nothing starts. Tests edit the cameras table
 * before opening the hub so the screen loads the altered rows.
 */
package com.zenralix.teagarden.ui.iot;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.ui.LiveActivity;
import com.zenralix.teagarden.ui.webview.EvayWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.zenralix.teagarden.stub.FarmCloudServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cameras section of the IoT hub and the live screens its cameras open. */
public class CameraTest extends AppTestBase {
    /**
     * Set by cameras(); grid() and tap() read it, so cameras() must run first in each test.
     */
    private IOTMainActivity hub;

    @Test
    public void plotCamerasListedAndEmptiedWhenAllRemovedAfterRestart() throws Exception {
        cameras("H1");
        // The request's parameters show the hub asks for video devices of plot H1 only.
        Map<String, String> sent = params(server.lastRequest("wlxx/cameraSB"));
        assertEquals(Arrays.asList("video", "H1"), Arrays.asList(sent.get("typeclassify"), sent.get("dpid")));
        // The time is read from the server table rather than written out, so the assertion follows
        // whatever that row holds.
        String time = server.table("cameras").get(0).getAsJsonObject().get("dateTime").getAsString();
        List<String> shown = texts(grid());
        // The first four texts of the grid belong to the first camera: name, online state, plot
        // name and time.
        assertEquals(Arrays.asList("1号地块枪机", "在线", "1号地块", time), shown.subList(0, 4));
        assertTrue(shown.contains("1号地块球机"));
        // A camera of plot H3 must not appear, since only H1 was requested.
        assertFalse(shown.contains("3号地块枪机"));

        // the app starts again and the server has no cameras for the plot: its answer replaces the cached list
        newCache();
        // The table is emptied in place by removing index 0 until no rows remain, so the same
        // array the server answers from is left empty.
        JsonArray table = server.table("cameras");
        while (table.size() > 0) {
            table.remove(0);
        }
        cameras("H1");
        // The fragment is found by its simple class name as its tag; the empty text 暂无监控数据 shows
        // instead of the old camera.
        View page = hub.getSupportFragmentManager().findFragmentByTag(VideoSurveillanceFragment.class.getSimpleName()).getView();
        assertFalse(texts(page).contains("1号地块枪机"));
        assertTrue(texts(page).contains("暂无监控数据"));
    }

    @Test
    public void onlineEzvizCameraPlaysItsStreamAndImouCameraOpensItsPage() {
        cameras("H1");
        // Position 0 is CAM1, whose stream the live screen plays; the id extra carries the camera
        // id.
        tap(0);
        LiveActivity live = startedActivity(LiveActivity.class);
        assertTrue(texts(live.getWindow().getDecorView()).contains("正在播放：ezopen://open.ys7.com/E12345678/1.live"));
        assertEquals("CAM1", live.getIntent().getStringExtra("id"));

        // Position 1 opens a web view instead, on a page named after CAM2 under the evay.baseUrl
        // system property.
        tap(1);
        WebView page = startedActivity(EvayWebViewActivity.class).findViewById(R.id.webView);
        String url = System.getProperty("evay.baseUrl") + "files/live-CAM2.html";
        // startsWith leaves room for further query parameters after from=evayapp.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(url + "?from=evayapp"));
    }

    @Test
    public void ezvizCameraWithoutTokenOrOfflineOpensNothing() {
        JsonObject cam1 = server.table("cameras").get(0).getAsJsonObject();
        // An empty token makes the tap show 参数错误 in a dialog instead of opening a screen.
        cam1.addProperty("token", "");
        cameras("H1");
        tap(0);
        assertEquals("参数错误", tip());

        // another park: its first plot H3 has the offline camera
        hub.findViewById(R.id.tv_select01).performClick();
        // Index 1 of the park sheet is the second park; picking it also selects its first plot,
        // H3.
        pickInSheet(1);
        assertEquals(Arrays.asList("3号地块枪机", "离线"), texts(grid()).subList(0, 2));
        tap(0);
        assertEquals("当前设备已离线", tip());
        // Neither tap started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The hub opened for a plot of park P1, on its cameras section. */
    private void cameras(String houseId) {
        // Login comes before the activity is built, and each step is followed by idle() before the
        // next.
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IOTMainActivity.class)
                .putExtra("parkId", "P1").putExtra("houseId", houseId);
        hub = Robolectric.buildActivity(IOTMainActivity.class, intent).setup().get();
        idle();
        hub.findViewById(R.id.tab2).performClick();
        idle();
    }

    /**
     * Looked up afresh on each call, inside the fragment tagged with VideoSurveillanceFragment's
     * simple name, so a reloaded view is used.
     */
    private RecyclerView grid() {
        return find(hub.getSupportFragmentManager().findFragmentByTag(VideoSurveillanceFragment.class.getSimpleName())
                .getView(), RecyclerView.class);
    }

    private void tap(int position) {
        // findViewHolderForAdapterPosition returns null for an unbound position, so tapping one
        // that is not laid out throws NullPointerException.
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static String tip() {
        // The first text in the most recently created dialog is the tip message; this fails if no
        // dialog was shown.
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return texts(tip).get(0);
    }
}
