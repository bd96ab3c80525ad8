package com.zenralix.teagarden.ui.iot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.zenralix.teagarden.stub.FarmCloudServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The IoT hub, its sensors and sensor detail, and the weather stations. */
public class IotHubTest extends AppTestBase {

    @Test
    public void hubFromHomeShowsFirstPlotAndPickersReloadCountsAndSection() {
        login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_more).performClick();
        IOTMainActivity hub = startedActivity(IOTMainActivity.class);
        assertEquals(Arrays.asList("一号茶园", "1号地块", "2", "3", "2"), header(hub));
        assertTrue(texts(hub.getWindow().getDecorView()).contains("1号土壤传感器"));

        hub.findViewById(R.id.tv_select02).performClick();
        pickInSheet(1);
        assertEquals(Arrays.asList("一号茶园", "2号地块", "0", "0", "0"), header(hub));
        assertFalse(texts(hub.getWindow().getDecorView()).contains("1号土壤传感器"));

        hub.findViewById(R.id.tv_select01).performClick();
        pickInSheet(1);
        assertEquals(Arrays.asList("二号茶园", "3号地块", "1", "1", "1"), header(hub));
        assertTrue(texts(hub.getWindow().getDecorView()).contains("3号土壤传感器"));
        assertEquals("H3", params(server.lastRequest("wlxx/collectionSB")).get("dpid"));
    }

    @Test
    public void sensorOpensDetailWithCurrentValuesAndServerSeriesByPeriodAndParameter() {
        IOTMainActivity hub = hub("P1", "H1");
        ((LinearLayout) hub.findViewById(R.id.layout_sensor)).getChildAt(0).performClick();
        EnvironmentalMonitorDetailActivity detail = startedActivity(EnvironmentalMonitorDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("1号土壤传感器", "18.2℃", "土壤温度", "35%", "土壤湿度")));
        Map<String, String> sent = params(server.lastRequest("wlxx/echart"));
        assertEquals(Arrays.asList("SN1", "1", "1", "trwd"), Arrays.asList(sent.get("id"), sent.get("secondtype"), sent.get("dictValue"), sent.get("codeType")));
        LineChart chart = detail.findViewById(R.id.lineChart);
        assertEquals(Arrays.asList(15.8f, 16.9f, 17.6f, 18.2f), ys(chart, 0));

        detail.findViewById(R.id.tv_switch).performClick();
        pickInSheet(1);
        assertEquals("7", params(server.lastRequest("wlxx/echart")).get("dictValue"));
        assertEquals(Arrays.asList(17.4f, 19.1f, 18.8f, 15.8f, 16.9f, 17.6f, 18.2f), ys(chart, 0));

        detail.findViewById(R.id.tv_type).performClick();
        pickInSheet(1);
        assertEquals("trsd", params(server.lastRequest("wlxx/echart")).get("codeType"));
        assertEquals(Arrays.asList(61f, 58f, 52f, 44f, 41f, 38f, 35f), ys(chart, 0));
    }

    @Test
    public void weatherStationShowsReadingsAndChartsOfServerSeriesByPeriod() {
        // opened for an alarm's plot; the stations belong to its park
        IOTMainActivity hub = hub("P1", "H2");
        assertEquals("2号地块", ((TextView) hub.findViewById(R.id.tv01)).getText().toString());
        ((QMUITabSegment) hub.findViewById(R.id.tabSegment)).selectTab(1);
        idle();
        assertTrue(texts(hub.getWindow().getDecorView()).containsAll(Arrays.asList("QX-0001", "22.1℃", "温度", "2.3m/s", "风速")));
        LinearLayout charts = hub.findViewById(R.id.layout_charts);
        assertEquals(4, charts.getChildCount());
        View first = charts.getChildAt(0);
        assertEquals("温度", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        LineChart chart = first.findViewById(R.id.lineChart);
        assertEquals(Arrays.asList(16.7f, 20.4f, 22.1f), ys(chart, 0));

        first.findViewById(R.id.tv_switch).performClick();
        pickInSheet(2);
        Map<String, String> sent = params(server.lastRequest("wlxx/echart"));
        assertEquals(Arrays.asList("P1", "30", "kqwd"), Arrays.asList(sent.get("yqid"), sent.get("dictValue"), sent.get("codeType")));
        assertEquals(Arrays.asList(19.2f, 23.0f, 24.5f, 16.7f, 20.4f, 22.1f), ys(chart, 0));
        assertEquals("本月", ((TextView) first.findViewById(R.id.tv_switch)).getText().toString());
    }

    /** The hub opened as an alarm's intervene opens it, for a park and plot. */
    private IOTMainActivity hub(String parkId, String houseId) {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IOTMainActivity.class)
                .putExtra("parkId", parkId).putExtra("houseId", houseId);
        IOTMainActivity hub = Robolectric.buildActivity(IOTMainActivity.class, intent).setup().get();
        idle();
        return hub;
    }

    private static List<String> header(Activity hub) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_select01, R.id.tv01, R.id.tv03, R.id.tv04, R.id.tv05}) {
            out.add(((TextView) hub.findViewById(id)).getText().toString());
        }
        return out;
    }

    static List<Float> ys(LineChart chart, int set) {
        List<Float> out = new ArrayList<>();
        for (Entry e : ((LineDataSet) chart.getData().getDataSetByIndex(set)).getValues()) {
            out.add(e.getY());
        }
        return out;
    }
}
