/*
 * Robolectric tests that log in, then either open the IoT hub on one monitoring sub-tab or host a
 * fragment from its newInstance in a bare FragmentActivity. They check the shown texts, the chart
 * data and the requests the test server recorded. Both monitorTab and host idle the main looper
 * after building the screen, so loaded data reaches the views before any assertion reads them.
 * Some tests edit the server's tables first, such as adding a trap or changing a sensor's
 * parameters, and those edits must come before the screen is built. Limit lines and the x axis
 * position are read back through reflection in axes.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.AppTestBase;
import com.zenralix.teagarden.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static com.zenralix.teagarden.stub.FarmCloudServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pest and spore traps of the hub, and the screens nothing opens yet (shown through their newInstance). */
public class PestTrapTest extends AppTestBase {

    @Test
    public void pestTrapShowsPhotosWithPagingPanelAndPestCounts() {
        View screen = monitorTab(2);
        assertTrue(texts(screen).containsAll(Arrays.asList("1号虫情测报灯", "茶小绿叶蝉：5\n黑刺粉虱：2",
                "12.6V", "电压", "开", "补光灯", "停止", "杀虫仓", "15", "茶小绿叶蝉", "3", "黑刺粉虱")));
        LineChart chart = screen.findViewById(R.id.lineChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // Series 0 sums to 15 and series 1 to 3, the same totals shown beside 茶小绿叶蝉 and 黑刺粉虱, so
        // the trend chart holds one series per pest.
        assertEquals(15f, sum(IotHubTest.ys(chart, 0)), 0);
        assertEquals(3f, sum(IotHubTest.ys(chart, 1)), 0);

        RecyclerView photos = screen.findViewById(R.id.rv_list);
        // The first page holds 10 photos.
        assertEquals(10, photos.getAdapter().getItemCount());
        // Clicking the third photo replaces the content text, which first showed 5 and 2, with
        // that photo's counts of 7 and 1.
        photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageview).performClick();
        assertEquals("茶小绿叶蝉：7\n黑刺粉虱：1", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());

        // Scrolling far past the end, then idling three seconds, lets the list ask for the next
        // page; the last photo request must carry current=2, and its one photo makes 11.
        photos.smoothScrollBy(20000, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2", params(server.lastRequest("wlxx/insectPestData")).get("current"));
        assertEquals(11, photos.getAdapter().getItemCount());
    }

    @Test
    public void sporeTrapShowsPhotosAndPanelButNoTrendChart() {
        View screen = monitorTab(3);
        // Tab 3 lists traps with typeclassify spore from the same trap request the pest tab uses.
        assertEquals("spore", params(server.lastRequest("wlxx/insectPest")).get("typeclassify"));
        assertTrue(texts(screen).containsAll(Arrays.asList("1号孢子捕捉仪", "孢子数：18", "12.1V", "关", "采集风机")));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_jcqs).getVisibility());
        // The trend data is never requested, not merely hidden.
        assertNull(server.lastRequest("wlxx/insectPestEchartData"));
    }

    @Test
    public void pestAnalyzeShowsTrapsAndPieOfServerCounts() {
        View screen = host(PestAnalyzeFragment.newInstance("P1", "H1"));
        // the trap card pads its 11 photos to rows of three
        assertTrue(texts(screen).containsAll(Arrays.asList("IP1", "害虫统计：1号虫情测报灯", "36", "6", "3")));
        // The statistics are asked for by the trap's sbId.
        assertEquals("IP1", params(server.lastRequest("tempTable/getPestHistoryStatistics")).get("sbId"));
        PieChart pie = screen.findViewById(R.id.piechart);
        List<String> slices = new ArrayList<>();
        for (PieEntry e : pie.getData().getDataSet().getValues()) {
            // The cast binds before the division, so this is integer division: a slice of 3600f
            // gives 36, and so does 3699f.
            slices.add(e.getLabel() + "=" + (int) e.getValue() / 100);
        }
        assertEquals(Arrays.asList("茶小绿叶蝉=36", "黑刺粉虱=6", "茶尺蠖=3"), slices);
        // The centre text is the total of the slices: 36 + 6 + 3 = 45.
        assertEquals("总数\n45", pie.getCenterText().toString());
    }

    @Test
    public void meteorologicalShowsSensorsAndChartsAndOpensDetail() {
        View screen = host(MeteorologicalFragment.newInstance("P1", "H1"));
        assertTrue(texts(screen).containsAll(Arrays.asList("SN-0002", "31.2℃", "空气温度")));
        View chart = ((android.view.ViewGroup) screen.findViewById(R.id.layout_charts)).getChildAt(0);
        // The last point, 31.2, matches the 31.2℃ reading on the sensor card.
        assertEquals(Arrays.asList(21.3f, 27.5f, 31.2f), IotHubTest.ys(chart.findViewById(R.id.lineChart), 0));
        ((android.view.ViewGroup) screen.findViewById(R.id.layout_sensor)).getChildAt(0).performClick();
        // Clicking the first sensor card must start the detail screen, which asks for collectionSB
        // with secondtype 2.
        EnvironmentalMonitorDetailActivity detail = startedActivity(EnvironmentalMonitorDetailActivity.class);
        assertEquals("2", params(server.lastRequest("wlxx/collectionSB")).get("secondtype"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("1号空气传感器", "31.2℃")));
    }

    @Test
    public void pickingAnotherTrapWhileAPageLoadsShowsOnlyThatTrapsPhotos() {
        // a second pest trap in the park
        ((JsonObject) server.table("pests").get(2)).addProperty("yqid", "P1");
        View screen = monitorTab(2);
        RecyclerView photos = screen.findViewById(R.id.rv_list);
        // requests wait until io runs them: page 2 is still loading when the other trap is picked
        TestScheduler io = new TestScheduler();
        // The handler applies to each later Schedulers.io() call, so the first page, loaded inside
        // monitorTab, is not held back.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        photos.smoothScrollBy(20000, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.tv_sb).performClick();
        // The second trap is picked while page 2 of the first trap is still queued, so one
        // triggerActions call runs both requests.
        pickInSheet(1);
        io.triggerActions();
        idle();
        // A count of 1 shows the late page of the first trap was dropped rather than added to the
        // new trap's list.
        assertEquals(1, photos.getAdapter().getItemCount());
        assertEquals("茶小绿叶蝉：2", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void meteorologicalDrawsTheChartsAfterOneWithoutSeriesWithTheirLimitsAndAxes() throws Exception {
        JsonArray params = ((JsonObject) server.table("sensors").get(1)).getAsJsonArray("collectList");
        // 光照 has no readings and comes before 空气湿度; a limit of 0 draws no line
        params.add(params.set(2, JsonParser.parseString("{\"sysname\":\"gz\",\"cnname\":\"光照\"}")));
        params.get(1).getAsJsonObject().addProperty("min", "0");
        params.get(3).getAsJsonObject().addProperty("max", "0");
        ViewGroup charts = host(MeteorologicalFragment.newInstance("P1", "H1")).findViewById(R.id.layout_charts);
        assertEquals(2, charts.getChildCount());
        // The chart whose min is 0 keeps only 上限, the one whose max is 0 keeps only 下限, and both x
        // axes sit at the bottom.
        assertEquals(Arrays.asList("上限", XAxis.XAxisPosition.BOTTOM), axes(charts.getChildAt(0).findViewById(R.id.lineChart)));
        assertEquals(Arrays.asList("下限", XAxis.XAxisPosition.BOTTOM), axes(charts.getChildAt(1).findViewById(R.id.lineChart)));
    }

    /** Labels of the chart's limit lines, then its x axis position (kept by the chart stand-in, not shown). */
    @SuppressWarnings("unchecked")
    private static List<Object> axes(LineChart chart) throws Exception {
        // The fields are found by name at run time, so renaming them in the chart classes breaks
        // this helper only when a test runs.
        Field lines = AxisBase.class.getDeclaredField("mLimitLines");
        Field position = XAxis.class.getDeclaredField("mPosition");
        lines.setAccessible(true);
        position.setAccessible(true);
        List<Object> out = new ArrayList<>();
        // Only the left axis's limit lines are read.
        for (LimitLine line : (List<LimitLine>) lines.get(chart.getAxisLeft())) {
            out.add(line.getLabel());
        }
        out.add(position.get(chart.getXAxis()));
        return out;
    }

    /** A sub-tab of the hub's monitoring section, the hub opened with no extras (first park and plot). */
    private View monitorTab(int index) {
        login("admin", "admin123");
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // its first loads finish.
        IOTMainActivity hub = Robolectric.buildActivity(IOTMainActivity.class).setup().get();
        idle();
        ((QMUITabSegment) hub.findViewById(R.id.tabSegment)).selectTab(index);
        // This second idle lets the chosen tab's requests complete before the decor view is
        // returned.
        idle();
        return hub.getWindow().getDecorView();
    }

    private View host(Fragment fragment) {
        login("admin", "admin123");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists when idle() lets its loads
        // run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    private static float sum(List<Float> values) {
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }
}
