/*
 * Drives the warning tab of MainActivity under Robolectric against the inherited `server`,
 * checking both what the screen shows and the form parameters sent for each step. `openTab` logs
 * in, selects the tab by its label and stores the WarningFragment's root view and alarm list in
 * the two fields that every later helper reads, so each test calls it first. The helpers click
 * views by their visible text, reach the latest dialog, press row actions and trigger load-more.
 * Some tests change the server's tables between steps so that a request is refused, then check
 * that the list keeps its state.
 */
package com.zenralix.teagarden;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenralix.teagarden.stub.FarmCloudServer;
import com.zenralix.teagarden.ui.MainActivity;
import com.zenralix.teagarden.ui.tab.WarningFragment;
import com.zenralix.teagarden.ui.warning.WarningHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Warning tab: current alarms of a plot with paging, ignore, feedback, intervene, and the history screen. */
public class WarningTest extends AppTestBase {
    /**
     * Root view of the WarningFragment, set by `openTab`; it stays null until then, so `loadMore`
     * and the tests need `openTab` to have run.
     */
    private View tab;
    private RecyclerView list;

    /** Logs in as admin and opens the 预警信息 tab; its first plot (一号茶园 / 1号地块) loads. */
    private void openTab() {
        // Logging in before the activity is built lets MainActivity stay open and show its tabs.
        login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        QMUITabSegment tabs = main.findViewById(R.id.tab_main);
        // The loop does not stop at the first match, so every tab labelled 预警信息 is selected in
        // turn.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("预警信息".contentEquals(tabs.getTab(i).getText())) {
                tabs.selectTab(i);
            }
        }
        // Idling here lets the fragment attach and its first plot's alarms load before the
        // fragments are searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WarningFragment) {
                tab = f.getView();
            }
        }
        // If no WarningFragment was found, `tab` is still null and this line throws.
        list = tab.findViewById(R.id.rv_list);
    }

    /** Clicks the view showing text under root (or its nearest clickable parent). */
    private boolean click(View root, String text) {
        // Matches only a TextView whose whole text equals `text`, searching depth first; the first
        // match wins, so a label that appears twice is found where it comes first in the tree.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            // A label is often inside a clickable row, so the loop climbs to the nearest clickable
            // ancestor; this relies on one existing above the label.
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            v.performClick();
            // Runs the main looper so the dialogs and requests started by the click have finished
            // before the caller asserts.
            idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the decor view of the most recent dialog so `click` and `texts` can search it; the
     * assertion fails if that dialog was already dismissed.
     */
    private View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Clicks an action (忽略, 反馈, 人工干预) of the first alarm row. */
    private void rowAction(int id) {
        // Child 0 is the first row the RecyclerView has laid out, which is the first alarm while
        // the list is scrolled to the top.
        list.getChildAt(0).findViewById(id).performClick();
        idle();
    }

    /** Pulls the list up to its end: true if a load-more ran. */
    private boolean loadMore() {
        // `autoLoadMore` reports whether a load-more started; the tests rely on it returning false
        // once the last page has arrived.
        boolean started = ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Advances the paused main looper by two seconds so the load-more animation and its
        // request complete; a plain idle would leave delayed steps waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return started;
    }

    private Map<String, String> lastParams(String path) {
        // `lastRequest` gives the most recent request to the path, or null if there was none,
        // which the next line turns into a failure naming the path.
        RecordedRequest r = server.lastRequest(path);
        assertNotNull(path + " not requested", r);
        return FarmCloudServer.params(r);
    }

    @Test
    public void listsAlarmsOfChosenPlotAndLoadsMore() {
        openTab();
        // Choosing the second park selects that park's first plot, 3号地块, which holds a single
        // alarm.
        assertTrue(click(tab.findViewById(R.id.layout_park), "一号茶园"));
        assertTrue(click(dialog(), "二号茶园"));
        assertEquals("3号地块", ((TextView) tab.findViewById(R.id.tv_house)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("二号茶园 3号地块 3号土壤传感器"));

        assertTrue(click(tab.findViewById(R.id.layout_park), "二号茶园"));
        assertTrue(click(dialog(), "一号茶园"));
        // Switching back asks again for page 1 of plot H1 in park P1; the tests compare the map's
        // text, so the parameter order matters to them.
        assertEquals("{yqId=P1, dpId=H1, jobType=3, current=1}", lastParams("app/alarmrecord/page24H").toString());
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("土壤湿度低于40%"));

        // a load-more the server refuses (the park briefly unknown) is asked for again, not skipped
        JsonObject park = server.table("parks").get(0).getAsJsonObject();
        // While the park id reads P9, the server refuses the page. The count staying at 10 shows
        // nothing was appended, and the retry asking for current=2 rather than 3 shows the refused
        // page was not counted as loaded.
        park.addProperty("id", "P9");
        assertTrue(loadMore());
        assertEquals(10, list.getAdapter().getItemCount());
        park.addProperty("id", "P1");
        assertTrue(loadMore());
        assertEquals("{yqId=P1, dpId=H1, jobType=3, current=2}", lastParams("app/alarmrecord/page24H").toString());
        // The second page adds one alarm, 10 + 1 = 11, which is the end of the data, so the next
        // `loadMore` does not start.
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse("last page reached", loadMore());

        // a plot without alarms shows the empty view
        assertTrue(click(tab.findViewById(R.id.layout_house), "1号地块"));
        assertTrue(click(dialog(), "2号地块"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(tab.findViewById(R.id.emptyView)).contains("暂无预警数据"));
    }

    @Test
    public void feedbackRemovesAlarmThenHistoryShowsIt() {
        openTab();
        // The feedback action opens a dialog with a text input. Submitting it sends status 2 with
        // the typed message and removes the row, leaving 9.
        rowAction(R.id.tv_feedback);
        ((EditText) dialog().findViewById(R.id.tv_input)).setText("已开启滴灌");
        assertTrue(click(dialog(), "提交"));
        assertEquals("{id=W1, msg=已开启滴灌, status=2}", lastParams("app/alarmrecord/updateStatus").toString());
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("空气温度高于30℃"));
        // the alarm that moved up into the first page is loaded next, not skipped
        assertTrue(loadMore());
        assertEquals(10, list.getAdapter().getItemCount());

        assertTrue(click(tab, "历史预警"));
        WarningHistoryActivity history = startedActivity(WarningHistoryActivity.class);
        // no park, plot or device: every alarm of the user that left the 24-hour list
        assertEquals("{jobType=3, status=1, current=1}", lastParams("app/alarmrecord/page").toString());
        RecyclerView rows = history.findViewById(R.id.rv_list);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)).contains("已反馈：已开启滴灌"));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.layout_action).getVisibility());
    }

    @Test
    public void ignoreAsksFirstAndKeepsRowWhenServerRefuses() {
        openTab();
        // Ignoring asks for confirmation first. The request goes out only after 忽略 is pressed,
        // with status 3 and an empty message.
        rowAction(R.id.tv_ignore);
        assertTrue(texts(dialog()).contains("是否忽略此预警？"));
        assertNull("nothing sent before confirming", server.lastRequest("app/alarmrecord/updateStatus"));
        assertTrue(click(dialog(), "忽略"));
        assertEquals("{id=W1, msg=, status=3}", lastParams("app/alarmrecord/updateStatus").toString());
        assertEquals(9, list.getAdapter().getItemCount());

        // handled meanwhile elsewhere: the server refuses (no result), "提交失败" shows and the row stays
        server.table("alarms").get(1).getAsJsonObject().addProperty("status", "2");
        rowAction(R.id.tv_ignore);
        assertTrue(click(dialog(), "忽略"));
        assertTrue(texts(dialog()).contains("提交失败"));
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void aParkWithoutAHouseListIsPassedOver() {
        // Without `dpxxList` the first park has no plots, so the tab starts on the second park and
        // its plot 3号地块 with one alarm.
        server.table("parks").get(0).getAsJsonObject().remove("dpxxList");
        openTab();
        assertEquals("3号地块", ((TextView) tab.findViewById(R.id.tv_house)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        // picked, it has no house to choose from
        assertTrue(click(tab.findViewById(R.id.layout_park), "二号茶园"));
        assertTrue(click(dialog(), "一号茶园"));
        // After choosing the plotless park, the plot label still reads 3号地块, and tapping it leaves
        // the one-alarm list unchanged.
        assertTrue(click(tab.findViewById(R.id.layout_house), "3号地块"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void interveneOpensIotHubOnAlarmPlot() {
        openTab();
        rowAction(R.id.tv_intervene);
        // The intervene action starts its screen on the application, so the intent is read from
        // the application's queue. The class is compared by name, and the extras carry the alarm's
        // park and plot.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zenralix.teagarden.ui.iot.IOTMainActivity", intent.getComponent().getClassName());
        assertEquals("P1", intent.getStringExtra("parkId"));
        assertEquals("H1", intent.getStringExtra("houseId"));
    }
}
