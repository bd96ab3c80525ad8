/*
 * Tests the Task tab of MainActivity and the screens it opens under Robolectric against the
 * inherited server. The `@Config` qualifier gives the device a 2000dp height, so a RecyclerView
 * lays out all its rows as children, which `row` and `texts(list)` rely on. Each test opens the
 * tab through `openTaskTab` (park P1, plot H1), acts through dialogs by their labels, and checks
 * both the screen and the parameters or form body of the last request to a path. Some tests change
 * the server's tables so that a request is refused, then check the message shown and that the
 * screen state stays. The photo tests skip the gallery by delivering picked files through the
 * selector's static listener.
 */
package com.zenralix.teagarden.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.stub.FarmCloudServer;
import com.zenralix.teagarden.ui.tab.TaskFragment;
import com.zenralix.teagarden.ui.task.CropStageActivity;
import com.zenralix.teagarden.ui.task.FarmingOpsAddActivity;
import com.zenralix.teagarden.ui.task.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Task tab and the screens it opens: open tasks, history and one day's records, planting, growth stages, farming
 * records with photos.
 */
@Config(qualifiers = "h2000dp")
public class TaskTabTest extends AppTestBase {

    /** Logs in as admin and opens the Task tab; it shows park P1, plot H1. */
    private View openTaskTab() {
        // Login must come first so MainActivity stays open; tab 1 is the Task tab.
        login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickTab(main.findViewById(R.id.tab_main), 1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                return f.getView();
            }
        }
        // Reached only if no TaskFragment is attached after the tab click.
        throw new AssertionError("no Task tab");
    }

    /** The row of a list that shows this text. */
    private static View row(View list, String text) {
        // Scans only the rows that are laid out as children and returns the first whose texts
        // include `text`; the tall screen makes sure every row is laid out.
        ViewGroup rv = (ViewGroup) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void claimAndCompleteATask() {
        View tab = openTaskTab();
        View list = tab.findViewById(R.id.rv_list_left);
        // A row's texts start with type, subtype and description, and index 4 is the action label:
        // 领取 to claim, then 完成 to complete.
        assertEquals(Arrays.asList("施肥", "追肥", "每亩追施尿素10斤"), texts(row(list, "追肥")).subList(0, 3));
        assertEquals("领取", texts(row(list, "追肥")).get(4));
        assertEquals("完成", texts(row(list, "滴灌")).get(4));

        // Claiming sends `detailStatus` 1 and turns the row's action into 完成.
        row(list, "追肥").findViewById(R.id.tv_action).performClick();
        clickInDialog("确定");
        assertEquals("1", FarmCloudServer.params(server.lastRequest("app/nstask/detail/updateStatus")).get("detailStatus"));
        assertEquals("完成", texts(row(list, "追肥")).get(4));

        // Completing removes the row, leaving one task whose five texts begin with 浇水 and 滴灌.
        row(list, "追肥").findViewById(R.id.tv_action).performClick();
        clickInDialog("确定");
        assertEquals(Arrays.asList("浇水", "滴灌"), texts(list).subList(0, 2));
        assertEquals(5, texts(list).size());

        // completed meanwhile elsewhere: the server refuses (no result), the app says so
        server.table("tasks").get(1).getAsJsonObject().addProperty("detailStatus", "2");
        row(list, "滴灌").findViewById(R.id.tv_action).performClick();
        clickInDialog("确定");
        assertShown("操作失败");
        assertEquals("滴灌", texts(list).get(1));
    }

    private static void assertShown(String message) {
        // `withText` finds the view in the latest dialog that shows the message; null fails the
        // assertion with the message as its text.
        assertNotNull(message, withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
    }

    /** Picks a date in the latest date picker and confirms it. */
    private void pickDate(LocalDate date) {
        // Idling first lets the picker that the previous step opened appear before the latest
        // dialog is taken.
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so March, with a month value of 3, is set as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void historyOfADateRangeAndOneDay() {
        View tab = openTaskTab();
        tab.findViewById(R.id.tab_right).performClick();
        // The calendar opens two pickers in turn: the first sets the start of the range, the
        // second its end.
        tab.findViewById(R.id.layout_calendar).performClick();
        LocalDate from = LocalDate.now().minusDays(3), to = LocalDate.now().minusDays(2);
        pickDate(from);
        pickDate(to);
        String day = from.toString();
        // The label shows both ISO dates with hyphens replaced by slashes, joined by 至; the
        // request still sends the start in ISO form.
        assertEquals(day.replace("-", "/") + "至" + to.toString().replace("-", "/"), texts(tab.findViewById(R.id.tv_calendar)).get(0));
        assertEquals(day, FarmCloudServer.params(server.lastRequest("app/nstask/getRecordInfo")).get("startDate"));
        View list = tab.findViewById(R.id.rv_list_right);
        // The range holds one day with records; its row shows the date and the three counts.
        assertEquals(Arrays.asList(day, "农事任务：1　农事记录：1　设备使用：1"), texts(list));

        row(list, day).performClick();
        TaskDetailActivity detail = startedActivity(TaskDetailActivity.class);
        QMUITabSegment tabs = detail.findViewById(R.id.tabs);
        View records = detail.findViewById(R.id.rv_list);
        // The detail screen has three tabs: tasks, records and device use; each one refills the
        // same list.
        assertEquals(3, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        assertEquals(Arrays.asList("农事任务", "施药任务", "防治叶蝉：喷施吡虫啉", day), texts(records));
        clickTab(tabs, 1);
        assertEquals(Arrays.asList("农事记录", "施肥", "[ 追肥 ] 尿素/氮肥：20斤/次，5，18", day), texts(records));
        clickTab(tabs, 2);
        assertEquals("补光灯", texts(records).get(1));
    }

    @Test
    public void startAndEndAPlanting() {
        View tab = openTaskTab();
        tab.findViewById(R.id.layout_house).performClick();
        clickInDialog("2号地块");
        // Texts from index 1: no crop, no stage, the start button, then the park and the chosen
        // plot.
        assertEquals(Arrays.asList("暂无种植作物", "当前阶段：——", "开始种植", "一号茶园", "2号地块"), texts(tab).subList(1, 6));

        // Starting a planting: tapping 茶树, the current crop, opens the crop choice, 菊花 is picked
        // and then confirmed. The form body binds plot H2 to crop C2 and variety B3, with an empty
        // `dpUseId` because the plot has no planting yet.
        tab.findViewById(R.id.tv_plant_flag).performClick();
        clickInDialog("茶树");
        clickInDialog("菊花");
        clickInDialog("确定");
        assertEquals("dpId=H2&cropid=C2&breedid=B3&dpUseId=", server.lastRequest("jbxx/jbxxdpxxuse/appSave").getBody().readUtf8());
        assertEquals(Arrays.asList("菊花", "杭白菊", "当前阶段：育苗期", "结束种植", "一号茶园", "2号地块"), texts(tab).subList(1, 7));

        // The same button now ends the planting after confirmation, sending `end` 1, and the
        // header returns to no crop.
        tab.findViewById(R.id.tv_plant_flag).performClick();
        clickInDialog("确定");
        assertEquals("1", FarmCloudServer.params(server.lastRequest("app/notescgljldetail/appSave")).get("end"));
        assertEquals(Arrays.asList("暂无种植作物", "当前阶段：——", "开始种植", "一号茶园", "2号地块"), texts(tab).subList(1, 6));

        // a pick cancelled does not carry over: the reopened dialog shows the first crop and binds it
        tab.findViewById(R.id.tv_plant_flag).performClick();
        clickInDialog("茶树");
        clickInDialog("菊花");
        clickInDialog("取消");
        tab.findViewById(R.id.tv_plant_flag).performClick();
        clickInDialog("确定");
        assertEquals("dpId=H2&cropid=C1&breedid=B1&dpUseId=", server.lastRequest("jbxx/jbxxdpxxuse/appSave").getBody().readUtf8());
        assertEquals(Arrays.asList("茶树", "龙井43"), texts(tab).subList(1, 3));
    }

    @Test
    public void aCropWithoutVarietiesIsSentWithoutOne() {
        // A crop with no varieties, added to the server's table, offers only ——. The body then has
        // no `breedid`, the server refuses, and 绑定失败 shows.
        JsonObject crop = new JsonObject();
        crop.addProperty("id", "C3");
        crop.addProperty("name", "桂花");
        server.table("crops").add(crop);
        View tab = openTaskTab();
        tab.findViewById(R.id.layout_house).performClick();
        clickInDialog("2号地块");
        tab.findViewById(R.id.tv_plant_flag).performClick();
        clickInDialog("茶树");
        clickInDialog("桂花");
        clickInDialog("——");
        clickInDialog("确定");
        assertEquals("dpId=H2&cropid=C3&dpUseId=", server.lastRequest("jbxx/jbxxdpxxuse/appSave").getBody().readUtf8());
        assertShown("绑定失败");
    }

    /** The label of the checked stage button. */
    private static String checkedStage(CropStageActivity stages) {
        // Reads the checked radio button's label; this needs some button to be checked.
        RadioGroup group = stages.findViewById(R.id.radiogroup);
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    @Test
    public void switchTheStageFromTheTopBar() {
        View tab = openTaskTab();
        // The third top-bar item opens the stage screen with the plot's current stage, 生长期,
        // checked and its models listed.
        tab.findViewById(R.id.tv_top_03).performClick();
        CropStageActivity stages = startedActivity(CropStageActivity.class);
        View models = stages.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("萌芽期", "生长期", "采摘期", "修剪期"), texts(stages.findViewById(R.id.radiogroup)));
        assertEquals("生长期", checkedStage(stages));
        assertEquals(Arrays.asList("生长期土壤湿度", "土壤湿度60-80%，低于60%及时灌溉", "生长期温度", "空气温度15-30℃"), texts(models));
        ((RadioGroup) stages.findViewById(R.id.radiogroup)).getChildAt(3).performClick();
        idle();
        assertTrue(texts(stages.getWindow().getDecorView()).contains("该阶段暂无种植模型数据"));

        // Switching for real goes through 切换阶段, a stage choice and 切换. It sends `stageId` S3,
        // checks 采摘期, lists its model, and updates the stage line of the Task tab.
        withText(stages.getWindow().getDecorView(), "切换阶段").performClick();
        clickInDialog("采摘期");
        clickInDialog("切换");
        assertEquals("S3", FarmCloudServer.params(server.lastRequest("jbxx/jbxxdpxxuse/updateStage")).get("stageId"));
        assertEquals("采摘期", checkedStage(stages));
        assertEquals(Arrays.asList("采摘期光照", "光照强度20000-50000lux"), texts(models));
        assertEquals("当前阶段：采摘期", texts(tab).get(3));
    }

    @Test
    public void switchToTheSuggestedStage() {
        View tab = openTaskTab();
        // In the second park the crop is at 萌芽期, and the stage screen offers to switch to 生长期.
        // Accepting checks it and updates the tab.
        tab.findViewById(R.id.layout_park).performClick();
        clickInDialog("二号茶园");
        tab.findViewById(R.id.tv_top_03).performClick();
        CropStageActivity stages = startedActivity(CropStageActivity.class);
        assertEquals("萌芽期", checkedStage(stages));
        assertShown("当前作物已进入生长期阶段，是否切换？");
        clickInDialog("切换");
        assertEquals("生长期", checkedStage(stages));
        assertEquals("当前阶段：生长期", texts(tab).get(3));
    }

    /** Opens the farming record form of a type from the Task tab's top bar. */
    private FarmingOpsAddActivity openOpsForm(View tab, String type) {
        // 添加农事 opens a type choice; picking one starts the farming record form for that type.
        withText(tab, "添加农事").performClick();
        clickInDialog(type);
        return startedActivity(FarmingOpsAddActivity.class);
    }

    @Test
    public void saveAFertiliserRecordWithAPhoto() throws Exception {
        View tab = openTaskTab();
        FarmingOpsAddActivity form = openOpsForm(tab, "施肥");
        ((TextView) form.findViewById(R.id.tv02)).setText("尿素");
        ViewGroup photos = form.findViewById(R.id.recyclerView);
        // One photo gives two tiles: the photo and the add tile after it.
        pickPhotos(form, PNG);
        assertEquals(2, photos.getChildCount());

        // Tapping the photo opens ImageActivity on a one-page pager at page 0.
        photos.getChildAt(0).performClick();
        ViewPager pager = startedActivity(ImageActivity.class).findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        form.findViewById(R.id.btn_submit).performClick();
        idle();
        Map<String, String> sent = FarmCloudServer.params(server.lastRequest("app/notescgljldetail/appSave"));
        // The record's type code, fertiliser type, name, active content, amount and `end` 0 as
        // sent; the name is the one typed, and the other values are the form's own.
        assertEquals(Arrays.asList("001", "1", "尿素", "氮肥", "10", "0"), Arrays.asList(sent.get("type"), sent.get("sfFertilizertype"),
                sent.get("sfFertilizername"), sent.get("sfActivecontent"), sent.get("sfUsage"), sent.get("end")));
        // The test removes the commas from the `attachment` field and reads the rest as the single
        // stored file, whose bytes must equal the picked photo.
        assertArrayEquals(PNG, server.file(sent.get("attachment").replace(",", "")));
        // The form closes after a delay, so the looper is advanced 1.5 seconds before checking
        // that it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(form.isFinishing());

        // the history, reloaded by the bus event, has today's record
        tab.findViewById(R.id.tab_right).performClick();
        idle();
        String today = LocalDate.now().toString();
        // Saving posts a bus event that reloads the history, so today's row counts one farming
        // record.
        assertEquals("农事任务：0　农事记录：1　设备使用：0", texts(row(tab.findViewById(R.id.rv_list_right), today)).get(1));
        row(tab.findViewById(R.id.rv_list_right), today).performClick();
        TaskDetailActivity detail = startedActivity(TaskDetailActivity.class);
        clickTab(detail.findViewById(R.id.tabs), 1);
        assertEquals(Arrays.asList("农事记录", "施肥", "[ 底肥 ] 尿素/氮肥：10斤/次，1，15", today), texts(detail.findViewById(R.id.rv_list)));
    }

    /**
     * Bytes of the photo file the tests pick; they are compared byte for byte with what the server
     * stored.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M/wHwAEBgIApD5fRAAAAABJRU5ErkJggg==");

    /** Taps the add tile and picks files of these contents in the gallery, delivered as PictureSelector delivers them. */
    private void pickPhotos(FarmingOpsAddActivity form, byte[]... contents) throws Exception {
        // The permissions are granted first so that tapping the add tile goes straight to the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ViewGroup photos = form.findViewById(R.id.recyclerView);
        // The add tile is always the last child.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        idle();
        // Only the start of the selector is checked; its result is delivered below through
        // `PictureSelectionConfig.listener`.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            // Each content is written to `photo<i>.png` in the cache directory, and both paths of
            // the media point to that file.
            File file = new File(form.getCacheDir(), "photo" + i + ".png");
            Files.write(file.toPath(), contents[i]);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setAndroidQToPath(file.getPath());
            picked.add(media);
        }
        PictureSelectionConfig.listener.onResult(picked);
        idle();
    }

    @Test
    public void aRefusedPhotoIsSaidAndTheOthersGoUpAgain() throws Exception {
        FarmingOpsAddActivity form = openOpsForm(openTaskTab(), "施肥");
        ViewGroup photos = form.findViewById(R.id.recyclerView);
        // picked last, the photo shows first and goes up first; the empty file after it is refused
        pickPhotos(form, new byte[0], PNG);
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        assertShown("上传失败");
        assertNull(server.lastRequest("app/notescgljldetail/appSave"));

        // the empty one deleted, the add tile in its place takes no long press, and the photo goes up again
        photos.getChildAt(1).performLongClick();
        clickInDialog("删除");
        Dialog deleted = ShadowDialog.getLatestDialog();
        photos.getChildAt(1).performLongClick();
        assertSame(deleted, ShadowDialog.getLatestDialog());
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        Map<String, String> sent = FarmCloudServer.params(server.lastRequest("app/notescgljldetail/appSave"));
        assertArrayEquals(PNG, server.file(sent.get("attachment").replace(",", "")));
    }

    @Test
    public void anEmptyAmountIsNotSent() {
        FarmingOpsAddActivity form = openOpsForm(openTaskTab(), "施肥");
        ((TextView) form.findViewById(R.id.tv04)).setText("");
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        assertShown("请输入用量");
        assertNull(server.lastRequest("app/notescgljldetail/appSave"));
    }
}
