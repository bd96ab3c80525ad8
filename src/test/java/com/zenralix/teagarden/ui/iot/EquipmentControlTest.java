/*
 * Exercises the hub's device-control tab against the test server. openSection() logs in, opens the
 * hub for park P1 plot H1, clicks tab1 and keeps the EquipmentControlFragment's view in section,
 * which list(), row() and openSearch() then use. Commands go through a confirm dialog: confirm()
 * checks its question and taps the button, after which sentOperation() reads id, op and value of
 * the last wlxx/operate request and reportedSuccess() checks which dialogs are still up. view()
 * finds controls by their exact visible text, so assertions depend on the labels, and
 * highlighted() treats white text as the selected option.
 */
package com.zenralix.teagarden.ui.iot;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.zenralix.teagarden.stub.FarmCloudServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The hub's 设备管控 section: device list and search, status refresh, switch, single value, full panel, water/fertiliser panel. */
public class EquipmentControlTest extends AppTestBase {
    /**
     * Root view of the device-control fragment; null until openSection() has run.
     */
    private View section;

    /** Logs in and opens the hub for 一号茶园 / 1号地块 on its 设备管控 section. */
    private void openSection() {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IOTMainActivity.class)
                .putExtra("parkId", "P1").putExtra("houseId", "H1");
        IOTMainActivity hub = Robolectric.buildActivity(IOTMainActivity.class, intent).setup().get();
        idle();
        hub.findViewById(R.id.tab1).performClick();
        idle();
        // The fragment is found by type among all attached fragments; if several matched, the last
        // one would win.
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof EquipmentControlFragment) {
                section = f.getView();
            }
        }
    }

    private RecyclerView list() {
        // Looked up on each call because the list is reloaded after searches and commands.
        return section.findViewById(R.id.rv_list);
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last visible text view under root showing exactly text (a panel's button comes after its label). */
    private static TextView view(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings without regard to case, so the contentEquals check
        // keeps exact matches only; e.g. 关闭 would also match 延时关闭(分钟). Walking from the end
        // returns the later of two exact matches, the button after its label.
        for (int i = found.size() - 1; i >= 0; i--) {
            if (text.contentEquals(((TextView) found.get(i)).getText())) {
                return (TextView) found.get(i);
            }
        }
        throw new AssertionError("no view showing " + text);
    }

    private void tap(View root, String text) {
        view(root, text).performClick();
        idle();
    }

    /** Whether a dialog showing text is up. */
    private static boolean showing(String text) {
        // getShownDialogs also holds dialogs shown earlier, so isShowing() filters out those
        // already dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Checks the question of the confirm dialog shown last and taps 确定. */
    private void confirm(String question) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // tv_content holds the question and button is the confirm button of the dialog's layout.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.button).performClick();
        idle();
    }

    private List<String> sentOperation() {
        // A switch sends an empty value; a set-value operation sends the number as value.
        Map<String, String> p = params(server.lastRequest("wlxx/operate"));
        return Arrays.asList(p.get("id"), p.get("op"), p.get("value"));
    }

    /** A command succeeded: the progress is gone and 执行成功 shows. */
    private static void reportedSuccess() {
        // Both are checked because a progress dialog left up would still be showing beside the
        // result.
        assertFalse(showing("正在执行..."));
        assertTrue(showing("执行成功"));
    }

    private static boolean highlighted(TextView op) {
        // Any color other than white counts as not selected.
        return op.getCurrentTextColor() == Color.WHITE;
    }

    private IOTSearchActivity openSearch() {
        // Returns the started search activity so the test can type into it and submit.
        section.findViewById(R.id.tv_search).performClick();
        return startedActivity(IOTSearchActivity.class);
    }

    @Test
    public void listsPlotDevicesAndSearchKeyFromSearchScreenFiltersUntilCleared() {
        openSection();
        // The first load sends an empty name, so no filter is applied.
        assertEquals("", params(server.lastRequest("wlxx/controlSB")).get("name"));
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(Arrays.asList("1号电磁阀", "状态：已关闭", "刷新", "打开", "当前流量", "延时关闭(分钟)", "管道压力", "关闭"), texts(row(0)));
        // D1 is closed, so its 关闭 button is the selected one.
        assertTrue(highlighted(view(row(0), "关闭")));
        assertTrue(texts(row(2)).containsAll(Arrays.asList("水肥一体机", "状态：待机")));

        // Submitting a key closes the search screen, resends the list request with the key as name
        // and shows the key in the section's search field.
        IOTSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_input)).setText("阀");
        search.findViewById(R.id.tv_search).performClick();
        idle();
        assertTrue(search.isFinishing());
        assertEquals("阀", params(server.lastRequest("wlxx/controlSB")).get("name"));
        assertEquals("阀", ((TextView) section.findViewById(R.id.tv_search)).getText().toString());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("1号电磁阀", texts(row(0)).get(0));

        // a key that matches nothing, entered from the keyboard: the empty view shows
        search = openSearch();
        EditText input = search.findViewById(R.id.et_input);
        input.setText("喷灌");
        // onEditorAction with IME_ACTION_SEARCH takes the keyboard's search path, which leads to
        // the same reload as the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(texts(section).contains("暂无设备管控数据"));

        // earlier searches, newest first; choosing one searches again
        search = openSearch();
        RecyclerView history = search.findViewById(R.id.rv_list);
        // History is newest first, so position 1 is the older key 阀, which again yields one row.
        assertEquals(Arrays.asList("喷灌", "阀"), texts(history));
        history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textview).performClick();
        idle();
        assertTrue(search.isFinishing());
        assertEquals(1, list().getAdapter().getItemCount());

        // Clearing resends an empty name, restores all three devices and hides the empty view.
        section.findViewById(R.id.iv_clear).performClick();
        idle();
        assertEquals("", params(server.lastRequest("wlxx/controlSB")).get("name"));
        assertEquals(3, list().getAdapter().getItemCount());
        assertFalse(texts(section).contains("暂无设备管控数据"));
    }

    @Test
    public void refreshReadsStatusAndSwitchAsksFirstThenReloadedRowShowsNewState() {
        openSection();
        tap(row(0), "刷新");
        // Refresh queries wlxx/getSBStatus by device id instead of issuing a command.
        assertEquals("D1", params(server.lastRequest("wlxx/getSBStatus")).get("id"));
        assertTrue(showing("刷新成功"));

        tap(row(0), "打开");
        // Nothing is sent until the confirm dialog is accepted.
        assertNull(server.lastRequest("wlxx/operate"));
        confirm("确认执行【1号电磁阀打开】操作？");
        // A plain switch sends op on with an empty value; the row is then reloaded with the new
        // state.
        assertEquals(Arrays.asList("D1", "on", ""), sentOperation());
        assertEquals("状态：已开启", ((TextView) row(0).findViewById(R.id.tv_status)).getText().toString());
        assertTrue(highlighted(view(row(0), "打开")));
        assertFalse(highlighted(view(row(0), "关闭")));
        reportedSuccess();

        // the device is gone from the server: the command fails and the row keeps its state
        server.table("devices").remove(0);
        tap(row(0), "关闭");
        confirm("确认执行【1号电磁阀关闭】操作？");
        assertTrue(showing("执行失败"));
        assertFalse(showing("正在执行..."));
        // After the failure the row is not updated, so it keeps 状态：已开启.
        assertEquals("状态：已开启", ((TextView) row(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void singleOperationSendsSliderValueOrTypedNumberAndReportsSuccess() {
        openSection();
        // Tapping an operation label on the row opens the single-value screen for that operation
        // of D2.
        tap(row(1), "亮度");
        DialogControlSingleActivity single = startedActivity(DialogControlSingleActivity.class);
        assertEquals("设置补光灯亮度", ((TextView) single.findViewById(R.id.textview)).getText().toString());
        // An operation with a range gets a slider; moving it to 60 sets textview5 to 60, and that
        // value is sent.
        assertEquals(View.VISIBLE, single.findViewById(R.id.layout_scroll).getVisibility());
        ((SeekBar) single.findViewById(R.id.seeker)).setProgress(60);
        assertEquals("60", ((TextView) single.findViewById(R.id.textview5)).getText().toString());
        single.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(Arrays.asList("D2", "brightness", "60"), sentOperation());
        reportedSuccess();

        // no range (0..0): a number input
        tap(row(1), "定时(小时)");
        // With a range of 0..0 the slider is hidden and the typed text is sent as the value.
        single = startedActivity(DialogControlSingleActivity.class);
        assertEquals(View.GONE, single.findViewById(R.id.layout_scroll).getVisibility());
        ((EditText) single.findViewById(R.id.et_input)).setText("5");
        single.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(Arrays.asList("D2", "hours", "5"), sentOperation());
        reportedSuccess();
    }

    @Test
    public void fullPanelShowsEveryOperationAndSendsSwitchAndSetValue() {
        openSection();
        // Tapping the row itself, not an operation, opens the full panel.
        row(1).performClick();
        DialogControlUniversalActivity panel = startedActivity(DialogControlUniversalActivity.class);
        View body = panel.findViewById(R.id.dialog_layout);
        // the second switch sits at index 1 of the operations
        assertEquals(Arrays.asList("补光灯", "开启", "开启", "关闭", "关闭", "亮度", "0", "确定", "定时(小时)", "0", "确定", "功率"), texts(body));
        // view() takes the last exact 关闭, the button after the second switch's label, which is
        // selected.
        assertTrue(highlighted(view(body, "关闭")));
        assertFalse(highlighted(view(body, "开启")));

        // The last 开启 is the second switch's button, whose op is open.
        tap(body, "开启");
        confirm("确认执行【开启】操作？");
        assertEquals(Arrays.asList("D2", "open", ""), sentOperation());
        reportedSuccess();

        // The label's parent row holds its own input and 确定 button, so the search is kept to that
        // row.
        View brightness = (View) view(body, "亮度").getParent();
        ((EditText) brightness.findViewById(R.id.et_input)).setText("80");
        tap(brightness, "确定");
        confirm("确认执行【亮度：80】操作？");
        assertEquals(Arrays.asList("D2", "brightness", "80"), sentOperation());
        // The server records the set value in the device's workingState as label and number.
        assertEquals("亮度：80", ((JsonObject) server.table("devices").get(1)).get("workingState").getAsString());
    }

    @Test
    public void waterFertiliserPanelShowsModuleValuesAndSwitchChangesThatModule() {
        openSection();
        // Row 2 is the water/fertiliser machine; its panel has one tab per module, two here.
        row(2).performClick();
        DialogControlActivity panel = startedActivity(DialogControlActivity.class);
        QMUITabSegment tabs = panel.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        View body = panel.findViewById(R.id.layout);
        // Fields of the first module in order, each switch followed by its two options.
        assertEquals(Arrays.asList("流量", "1.2m³/h", "主泵", "开", "关", "灌溉时长", "30", "min", "确定"), texts(body));
        assertTrue(highlighted(view(body, "关")));

        // Switching tab rebuilds the same body with the second module's fields.
        clickTab(tabs, 1);
        assertEquals(Arrays.asList("EC设定", "1.5", "mS/cm", "确定", "pH", "6.5", "施肥泵", "启动", "停止"), texts(body));
        tap(body, "启动");
        confirm("确认执行【施肥泵启动】操作？");
        // The command carries the module field's id WM6, not the device id.
        assertEquals(Arrays.asList("WM6", "start", ""), sentOperation());
        reportedSuccess();
        // reloaded on the same module, with its new state
        assertTrue(highlighted(view(body, "启动")));
        assertFalse(highlighted(view(body, "停止")));
        // Back on the first module its own switch still shows 关.
        clickTab(tabs, 0);
        assertTrue(highlighted(view(body, "关")));
    }

    @Test
    public void waterFertiliserPanelShowsASwitchWithoutStatusAsOff() {
        ((JsonObject) ((JsonObject) server.table("modules").get(0)).getAsJsonArray("data").get(1)).remove("status");
        openSection();
        row(2).performClick();
        View body = startedActivity(DialogControlActivity.class).findViewById(R.id.layout);
        assertEquals(Arrays.asList("流量", "1.2m³/h", "主泵", "开", "关", "灌溉时长", "30", "min", "确定"), texts(body));
        // A switch without a status shows 关 selected, the same as the off state.
        assertTrue(highlighted(view(body, "关")));
    }
}
