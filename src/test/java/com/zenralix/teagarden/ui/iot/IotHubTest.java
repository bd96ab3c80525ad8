/*
 * Drives the IoT hub, its sensor detail screen and its weather-station tab against the test
 * server's tables. Most tests open the hub through hub(), which logs in and builds IOTMainActivity
 * with park and plot extras, then assert on header texts, on the parameters of the last request to
 * an endpoint, and on chart points read by ys(). Several tests edit the parks or sensors tables
 * first so the screens load the altered data. The session test saves an expired token and checks
 * that the hub and the meteorological fragment both end the login and start LoginActivity.
 */
package com.zenralix.teagarden.ui.iot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarobex.datasourcelib.net.evay.bean.SensorItem;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.ui.LoginActivity;
import com.zenralix.teagarden.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.zenralix.teagarden.stub.FarmCloudServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The IoT hub, its sensors and sensor detail, and the weather stations. */
public class IotHubTest extends AppTestBase {

    @Test
    public void hubFromHomeShowsFirstPlotAndPickersReloadCountsAndSection() {
        login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The hub is started from the home screen without extras, yet it shows the first park and
        // plot.
        main.findViewById(R.id.tv_more).performClick();
        IOTMainActivity hub = startedActivity(IOTMainActivity.class);
        // header() returns park, plot and the three counts tv03, tv04 and tv05 in that order.
        assertEquals(Arrays.asList("一号茶园", "1号地块", "2", "3", "2"), header(hub));
        assertTrue(texts(hub.getWindow().getDecorView()).contains("1号土壤传感器"));

        hub.findViewById(R.id.tv_select02).performClick();
        // Index 1 of the plot sheet is 2号地块, whose counts are all 0 and whose sensor list lacks
        // the first plot's sensor.
        pickInSheet(1);
        assertEquals(Arrays.asList("一号茶园", "2号地块", "0", "0", "0"), header(hub));
        assertFalse(texts(hub.getWindow().getDecorView()).contains("1号土壤传感器"));

        hub.findViewById(R.id.tv_select01).performClick();
        // Picking another park also selects its first plot, and the sensor request goes out for
        // H3.
        pickInSheet(1);
        assertEquals(Arrays.asList("二号茶园", "3号地块", "1", "1", "1"), header(hub));
        assertTrue(texts(hub.getWindow().getDecorView()).contains("3号土壤传感器"));
        assertEquals("H3", params(server.lastRequest("wlxx/collectionSB")).get("dpid"));
    }

    @Test
    public void aParkWithoutAHouseListOpensNoHousePicker() {
        // The park at index 1 loses its plot list before the hub opens.
        server.table("parks").get(1).getAsJsonObject().remove("dpxxList");
        IOTMainActivity hub = hub("P1", "H1");
        hub.findViewById(R.id.tv_select01).performClick();
        pickInSheet(1);
        Dialog parkSheet = ShadowDialog.getLatestDialog();
        hub.findViewById(R.id.tv_select02).performClick();
        idle();
        // The same dialog is still the latest, so the plot picker opened no new sheet, and the
        // plot text keeps 1号地块.
        assertSame(parkSheet, ShadowDialog.getLatestDialog());
        assertEquals("1号地块", ((TextView) hub.findViewById(R.id.tv01)).getText().toString());
    }

    @Test
    public void sensorOpensDetailWithCurrentValuesAndServerSeriesByPeriodAndParameter() {
        IOTMainActivity hub = hub("P1", "H1");
        ((LinearLayout) hub.findViewById(R.id.layout_sensor)).getChildAt(0).performClick();
        EnvironmentalMonitorDetailActivity detail = startedActivity(EnvironmentalMonitorDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("1号土壤传感器", "18.2℃", "土壤温度", "35%", "土壤湿度")));
        Map<String, String> sent = params(server.lastRequest("wlxx/echart"));
        // The first chart load sends id SN1, secondtype 1, dictValue 1 for the default period and
        // the first parameter's code trwd.
        assertEquals(Arrays.asList("SN1", "1", "1", "trwd"), Arrays.asList(sent.get("id"), sent.get("secondtype"), sent.get("dictValue"), sent.get("codeType")));
        LineChart chart = detail.findViewById(R.id.lineChart);
        assertEquals(Arrays.asList(15.8f, 16.9f, 17.6f, 18.2f), ys(chart, 0));

        detail.findViewById(R.id.tv_switch).performClick();
        pickInSheet(1);
        // Index 1 of the period sheet sends dictValue 7, and the chart now has seven points.
        assertEquals("7", params(server.lastRequest("wlxx/echart")).get("dictValue"));
        assertEquals(Arrays.asList(17.4f, 19.1f, 18.8f, 15.8f, 16.9f, 17.6f, 18.2f), ys(chart, 0));

        detail.findViewById(R.id.tv_type).performClick();
        pickInSheet(1);
        // Index 1 of the parameter sheet sends codeType trsd, redrawing the chart with the
        // humidity series.
        assertEquals("trsd", params(server.lastRequest("wlxx/echart")).get("codeType"));
        assertEquals(Arrays.asList(61f, 58f, 52f, 44f, 41f, 38f, 35f), ys(chart, 0));
    }

    @Test
    public void weatherStationShowsReadingsAndChartsOfServerSeriesByPeriod() {
        // opened for an alarm's plot; the stations belong to its park
        IOTMainActivity hub = hub("P1", "H2");
        // The hub shows plot H2 from the extras, while the stations come from park P1.
        assertEquals("2号地块", ((TextView) hub.findViewById(R.id.tv01)).getText().toString());
        ((QMUITabSegment) hub.findViewById(R.id.tabSegment)).selectTab(1);
        idle();
        assertTrue(texts(hub.getWindow().getDecorView()).containsAll(Arrays.asList("QX-0001", "22.1℃", "温度", "2.3m/s", "风速")));
        LinearLayout charts = hub.findViewById(R.id.layout_charts);
        // One chart per station parameter, four here.
        assertEquals(4, charts.getChildCount());
        View first = charts.getChildAt(0);
        assertEquals("温度", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        LineChart chart = first.findViewById(R.id.lineChart);
        assertEquals(Arrays.asList(16.7f, 20.4f, 22.1f), ys(chart, 0));

        first.findViewById(R.id.tv_switch).performClick();
        pickInSheet(2);
        Map<String, String> sent = params(server.lastRequest("wlxx/echart"));
        // Station charts are requested by park id yqid; sheet index 2 sends dictValue 30 and the
        // switch label becomes 本月.
        assertEquals(Arrays.asList("P1", "30", "kqwd"), Arrays.asList(sent.get("yqid"), sent.get("dictValue"), sent.get("codeType")));
        assertEquals(Arrays.asList(19.2f, 23.0f, 24.5f, 16.7f, 20.4f, 22.1f), ys(chart, 0));
        assertEquals("本月", ((TextView) first.findViewById(R.id.tv_switch)).getText().toString());
    }

    @Test
    public void weatherStationSkipsAChartWithoutSeriesAndMissingReadingsAndRedrawsFewerSeries() {
        JsonObject st1 = (JsonObject) server.table("sensors").get(3);
        JsonArray params = st1.getAsJsonArray("collectList");
        // 光照 has no readings, so its chart has no series; it takes 湿度's place and 湿度 moves to the end
        params.add(params.set(2, JsonParser.parseString("{\"sysname\":\"gz\",\"cnname\":\"光照\"}")));
        // A reading of -- counts as missing, so the 湿度 chart gets two points instead of three.
        st1.getAsJsonArray("readings").get(1).getAsJsonObject().addProperty("kqsd", "--");
        // a second station of the park with older readings only
        JsonObject st3 = st1.deepCopy();
        st3.addProperty("id", "ST3");
        for (int i = 0; i < 3; i++) {
            st3.getAsJsonArray("readings").remove(0);
        }
        server.table("sensors").add(st3);
        IOTMainActivity hub = hub("P1", "H1");
        ((QMUITabSegment) hub.findViewById(R.id.tabSegment)).selectTab(1);
        idle();
        LinearLayout charts = hub.findViewById(R.id.layout_charts);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < charts.getChildCount(); i++) {
            types.add(((TextView) charts.getChildAt(i).findViewById(R.id.tv_description)).getText().toString());
        }
        // The 光照 chart is left out, so four charts remain with 湿度 last.
        assertEquals(Arrays.asList("温度", "风速", "降雨量", "湿度"), types);
        assertEquals(Arrays.asList(82f, 65f), ys(charts.getChildAt(3).findViewById(R.id.lineChart), 0));

        // this month both stations have readings, today only one: the other's series goes
        LineChart chart = charts.getChildAt(0).findViewById(R.id.lineChart);
        charts.getChildAt(0).findViewById(R.id.tv_switch).performClick();
        pickInSheet(2);
        // Both stations have readings this month, giving two series; back on today the second
        // series is dropped, not left empty.
        assertEquals(2, chart.getData().getDataSetCount());
        charts.getChildAt(0).findViewById(R.id.tv_switch).performClick();
        pickInSheet(0);
        assertEquals(1, chart.getData().getDataSetCount());
        assertEquals(Arrays.asList(16.7f, 20.4f, 22.1f), ys(chart, 0));
    }

    @Test
    public void sensorDetailOpensWithoutParametersAndAFailedReloadEmptiesTheGrid() {
        login("admin", "admin123");
        // The list extra holds only a createdate entry, yet the grid still shows both readings.
        SensorItem.ParameterDTO date = new SensorItem.ParameterDTO();
        date.setSysname("createdate");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvironmentalMonitorDetailActivity.class)
                .putExtra("id", "SN1").putExtra("houseId", "H1").putExtra("secondtype", "1")
                .putExtra("list", new ArrayList<>(Collections.singletonList(date)));
        EnvironmentalMonitorDetailActivity detail = Robolectric.buildActivity(EnvironmentalMonitorDetailActivity.class, intent).setup().get();
        idle();
        View grid = detail.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("18.2℃", "土壤温度", "35%", "土壤湿度"), texts(grid));

        // the sensor is gone from the server: the reload for another period fails
        server.table("sensors").remove(0);
        detail.findViewById(R.id.tv_switch).performClick();
        pickInSheet(1);
        // The failed reload leaves the grid with no texts.
        assertEquals(Collections.emptyList(), texts(grid));
    }

    @Test
    public void hubAndMeteorologicalSendAnExpiredSessionToLogin() {
        // The hub is built without extras; the fragment is added to a bare FragmentActivity with
        // commitNow so it is attached at once.
        for (Runnable open : new Runnable[]{() -> Robolectric.buildActivity(IOTMainActivity.class).setup(),
                () -> Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, MeteorologicalFragment.newInstance("P1", "H1")).commitNow()}) {
            // Saved on each pass because the first pass ends the login.
            AppMetaData.get().saveUserInfo(new Gson().fromJson("{\"userId\":\"1\",\"token\":\"expired\"}", UserInfo.class));
            open.run();
            idle();
            assertFalse(AppMetaData.get().isLogin());
            // Each opener must lead to the login screen.
            startedActivity(LoginActivity.class);
        }
    }

    /** The hub opened as an alarm's intervene opens it, for a park and plot. */
    private IOTMainActivity hub(String parkId, String houseId) {
        // Login precedes building the activity; idle() then runs before the hub is returned.
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IOTMainActivity.class)
                .putExtra("parkId", parkId).putExtra("houseId", houseId);
        IOTMainActivity hub = Robolectric.buildActivity(IOTMainActivity.class, intent).setup().get();
        idle();
        return hub;
    }

    private static List<String> header(Activity hub) {
        List<String> out = new ArrayList<>();
        // Read in order: park picker, plot, then the three counts.
        for (int id : new int[]{R.id.tv_select01, R.id.tv01, R.id.tv03, R.id.tv04, R.id.tv05}) {
            out.add(((TextView) hub.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Package-private and static so other tests here can read chart points; set is the data set
     * index, and the cast requires a LineDataSet.
     */
    static List<Float> ys(LineChart chart, int set) {
        List<Float> out = new ArrayList<>();
        for (Entry e : ((LineDataSet) chart.getData().getDataSetByIndex(set)).getValues()) {
            out.add(e.getY());
        }
        return out;
    }
}
