/*
 * Shows weather monitoring for one house: a card for each sensor with its latest readings laid out
 * three to a row, and a line chart for each measurement type whose time range can be switched.
 * onCreateView inflates the layout once and calls loadData. loadData sets the default range and
 * starts the sensor request and the chart request; both deliver their answers on the main thread
 * and are bound to the fragment's lifecycle through RxLife. Tapping a chart's switch label opens a
 * sheet through switchInterval. That method stores the choice in selectIndexs and dictValue, then
 * refetches only that chart with getChartInfo. A token-refresh answer from any of the three
 * requests clears stored info and opens the login screen.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.charts.ChartsUtil;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.utils.ColorUtils;
import com.quarobex.corelib.utils.StringUtils;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.ChartsInterval;
import com.quarobex.datasourcelib.net.evay.bean.ChartsItem;
import com.quarobex.datasourcelib.net.evay.bean.SensorItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境监测:气象
 */
public class MeteorologicalFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView; receives one card per sensor and is emptied
     * before each refill.
     */
    @BindView(R.id.layout_sensor)
    LinearLayout layoutSensor;

    /**
     * Holds one inflated chart view per chart item; emptied each time getChartList gets a
     * non-empty successful answer.
     */
    @BindView(R.id.layout_charts)
    LinearLayout layoutCharts;

    /**
     * Shown with a no-data message as soon as a chart answer arrives, and hidden only when that
     * answer is successful and non-empty.
     */
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * Read from the arguments in onCreateView. houseId is sent with every request; parkId is only
     * logged and passed on to the detail screen.
     */
    private String parkId, houseId;
    private int sensorNum = 1;

    /**
     * Cached so that inflation, binding and loading happen once; later onCreateView calls return
     * this same view.
     */
    private View rootView;
    //当前选择的日期类型
    private String dictValue;

    //日期选择列表
    private List<ChartsInterval> intervalList = new ArrayList<>();
    //记录所有日期分类的当前选中项列表
    private List<Integer> selectIndexs = new ArrayList<>();

    /**
     * Stores the ids in the argument bundle under the keys that onCreateView reads back, so they
     * are kept when the system recreates the fragment.
     */
    public static MeteorologicalFragment newInstance(String parkId, String houseId) {
        MeteorologicalFragment fragment = new MeteorologicalFragment();
        Bundle args = new Bundle();
        args.putString("parkId", parkId);
        args.putString("houseId", houseId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call binds views, reads arguments and loads data, so returning to this
        // fragment does not fetch again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_meteorological, container, false);
            ButterKnife.bind(this, rootView);
            initView();

            // Missing arguments give empty ids rather than null.
            parkId = getArguments() != null ? getArguments().getString("parkId") : "";
            houseId = getArguments() != null ? getArguments().getString("houseId") : "";
            Log.i("qsq", "---环境监测:气象-----parkId:" + parkId + ",houseId:" + houseId);

            loadData();
        }

        // Runs on every call, not only the first, so the status bar style is applied again each
        // time the view is returned.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());

        return rootView;
    }


    @Override
    public void initView() {
        if (getContext() == null) {
            return;
        }

    }

    /**
     * 获取参数列表
     */
    private void getSensorList() {
        //secondtype:二级分类（2-气象）
        EvayService.getSensorList("", "", houseId, "collection", "2")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // When the server asks for a token refresh, stored info is cleared and the
                    // login screen is opened; nothing is drawn. That answer has no payload, so
                    // this comes before the null check.
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }

                    // Fallback text for both failure answers below, used when the server sends no
                    // message.
                    String err = "获取失败";
                    if (result == null || result.getResult() == null) {
                        showErrorMessage(TextUtils.isEmpty(result.getMsg()) ? err : result.getMsg());
                        return;
                    }

                    if (!result.isSuccess()) {
                        showErrorMessage(TextUtils.isEmpty(result.getMsg()) ? err : result.getMsg());
                        return;
                    }

                    List<SensorItem> list = result.getResult();
                    // Old cards are removed first, so a reload replaces the cards instead of
                    // appending to them.
                    layoutSensor.removeAllViews();
                    for (SensorItem item : list) {
                        View view = View.inflate(getContext(), R.layout.layout_sensor, null);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the detail screen for this sensor. The secondtype "2"
                                // matches the category sent in the list request, and the sensor's
                                // collect list is passed along.
                                ARouter.getInstance().build("/iot/environmental/detail")
                                        .withString("id", item.getId())
                                        .withString("parkId", parkId)
                                        .withString("houseId", houseId)
                                        .withString("name", item.getName())
                                        .withString("secondtype", "2")
                                        .withParcelableArrayList("list", item.getCollectList())
                                        .navigation();
                            }
                        });
                        LinearLayout layoutChild = view.findViewById(R.id.layout_child);

                        // A sensor with no values is skipped before its card is added, so it gets
                        // no card at all.
                        List<SensorItem.ValuesDTO> data = item.getValues();
                        if (data == null || data.size() == 0)
                            continue;

                        // Pads a list whose size leaves remainder 2 after division by three (2, 5,
                        // 8, ...) with one empty value, so the last row holds three cells; for
                        // example, 5 values become 6 and fill two rows of three. A remainder of 1
                        // is left as it is. The padding is added to the sensor's own list.
                        if ((data.size() - 2) % 3 == 0) {
                            data.add(new SensorItem.ValuesDTO());
                        }
                        LinearLayout childLayout = null;
                        for (int i = 0; i < data.size(); i++) {


                            // A new horizontal row starts at indexes 0, 3, 6, ..., and index 0
                            // always comes first, so childLayout is set before the first cell is
                            // added.
                            if ((i % 3) == 0) {
                                childLayout = new LinearLayout(getContext());
                                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, 0, 20);
                                childLayout.setLayoutParams(params);
                                layoutChild.addView(childLayout);
                            }

                            View childView = View.inflate(getContext(), R.layout.layout_sensor_child, null);
                            // Width 0 with the same weight on every cell makes the cells in a row
                            // share its width evenly.
                            childView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                            TextView tvLabel = childView.findViewById(R.id.tv_label);
                            TextView tvValue = childView.findViewById(R.id.tv_value);
                            // Reads through item.getValues(), the same list as data, so the padded
                            // empty entry is drawn as a blank cell.
                            tvLabel.setText(item.getValues().get(i).getLabal());
                            tvValue.setText(item.getValues().get(i).getValue());
                            childLayout.addView(childView);
                        }

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 30);
                        view.setLayoutParams(params);
                        TextView tvNo = view.findViewById(R.id.tv_no);
                        TextView tvTime = view.findViewById(R.id.tv_time);
                        tvNo.setText(item.getCode());
                        tvTime.setText(item.getGetTime());
                        layoutSensor.addView(view);
                    }
                }, throwable -> {
                    // Network or parsing failures show the same fallback text as an empty answer.
                    showErrorMessage("获取失败");
                    throwable.printStackTrace();
                });
    }

    /**
     * 获取图表列表
     */
    private void getChartList() {
        showProgress();
        EvayService.getMeteorlogicalList("", houseId, "collection", "2",
                dictValue, "")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // Progress is hidden and the no-data message shown first, so each early return
                    // below leaves that message visible.
                    hideProgress();
                    emptyView.show("暂无气象监测数据", null);
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }

                    // An empty list is treated the same as a missing result: nothing is drawn.
                    if (result == null || result.getResult() == null || result.getResult().size() == 0) {
                        return;
                    }

                    if (!result.isSuccess()) {
                        return;
                    }

                    emptyView.hide();
                    List<ChartsItem> chartList = result.getResult();
                    // selectIndexs is rebuilt in step with chartList, one entry per chart starting
                    // at 0 (the first interval), so switchInterval can look it up by position.
                    selectIndexs.clear();
                    this.layoutCharts.removeAllViews();

                    for (int i = 0; i < chartList.size(); i++) {
                        // Copied into a final local so the click listener below keeps this chart's
                        // index.
                        final int position = i;
                        selectIndexs.add(0);
                        ChartsItem chartItem = chartList.get(i);
                        // A chart without series is left out; its selectIndexs entry stays, so
                        // position still indexes the later charts' entries.
                        if (chartItem.getValues().size() == 0) {
                            continue;
                        }

                        //多条x轴坐标相同
                        ArrayList<String> xValues = new ArrayList<>();
                        xValues.addAll(chartItem.getValues().get(0).getXValues());

                        List<List<Entry>> yValueList = new ArrayList<>();
                        List<Integer> color = new ArrayList<>();
                        List<String> label = new ArrayList<>();
                        for (int j = 0; j < chartItem.getValues().size(); j++) {

                            ChartsItem.ValuesDTO valueItem = chartItem.getValues().get(j);
                            List<Entry> yValues = new ArrayList<>();
                            for (int k = 0; k < valueItem.getYValues().size(); k++) {
                                // A y value that is not a number (missing data) gets no point.
                                if (StringUtils.isNumber(valueItem.getYValues().get(k))) {
                                    // x is the index k within the series, so a skipped value
                                    // leaves a gap at its place instead of shifting later points.
                                    // For example, if index 1 is not a number, points are placed
                                    // at x 0 and x 2.
                                    yValues.add(new Entry(k, Float.valueOf(valueItem.getYValues().get(k))));
                                }
                            }

                            // The three lists stay parallel: series j has its points, color and
                            // name at index j.
                            yValueList.add(yValues);
                            color.add(ColorUtils.parse(valueItem.getColor()));
                            label.add(valueItem.getName());
                        }

                        View view = View.inflate(getContext(), R.layout.layout_mychart, null);
                        TextView tvDesc = view.findViewById(R.id.tv_description);
                        // The chart item's type is shown as the chart's title text.
                        tvDesc.setText(chartItem.getType());
                        //默认"今日"
                        TextView tvSwitch = view.findViewById(R.id.tv_switch);
                        LineChart lineChart = view.findViewById(R.id.lineChart);
                        tvSwitch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each chart's label passes its own view, position and code, so a
                                // new choice updates only this chart.
                                switchInterval(tvSwitch, lineChart, position, chartItem.getCode());
                            }
                        });
                        // The y range comes from the chart item's min and max.
                        ChartsUtil.initChart(getContext(), lineChart, true, chartItem.getMin(), chartItem.getMax(),
                                false, true, true, 20);
                        ChartsUtil.setData(lineChart, false, "",
                                "", xValues, yValueList, color, label, false, true);

                        // Fixed height of 300dp converted to pixels, with 30-pixel side margins.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                QMUIDisplayHelper.dp2px(getContext(), 300));
                        params.setMargins(30, 0, 30, 0);
                        view.setLayoutParams(params);
                        this.layoutCharts.addView(view);
                    }
                }, throwable -> {
                    // On failure only the progress indicator is hidden; the empty view keeps
                    // whatever state it had.
                    hideProgress();
                    throwable.printStackTrace();
                });
    }

    @Override
    public void loadData() {
        // Starts at "1", the value of the first interval "今日", which matches the 0 that
        // selectIndexs entries start with.
        dictValue = "1";
        // Labels and values offered in the interval sheet; the index of each entry is the index
        // that selectIndexs stores.
        intervalList.add(new ChartsInterval("今日", "1"));
        intervalList.add(new ChartsInterval("本周", "7"));
        intervalList.add(new ChartsInterval("本月", "30"));
        // The two requests run independently; neither waits for the other.
        getSensorList();
        getChartList();
    }

    /**
     * 切换日期
     */
    void switchInterval(TextView tvGroupItemSwitch, LineChart lineChart, int position, String code) {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), true)
                .setTitle("时间段选择");
        // Pre-checks the interval last chosen for this chart.
        builder.setCheckedIndex(selectIndexs.get(position));
        for (ChartsInterval data : intervalList) {
            builder.addItem(data.getDictLabel());
        }

        builder.setOnSheetItemClickListener(new EvayBottomSheet.BottomListChooseSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int which) {
                // which is the index of the tapped item, and it lines up with intervalList because
                // the items were added from that list in order.
                selectIndexs.set(position, which);
                tvGroupItemSwitch.setText(intervalList.get(which).getDictLabel());
                // dictValue is one shared field. getChartInfo reads it next, and a later
                // getChartList would also use the last value chosen.
                dictValue = intervalList.get(which).getDictValue();
                getChartInfo(lineChart, code);
                dialog.dismiss();
            }
        });

        builder.build().show();
    }

    /**
     * 获取切换后的图表数据
     *
     * @param lineChart
     */
    private void getChartInfo(LineChart lineChart, String code) {
        showProgress();
        // Same request as getChartList, narrowed to one chart by its code.
        EvayService.getMeteorlogicalList("", houseId, "collection", "2",
                dictValue, code)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }

                    // An empty or failed answer leaves the chart showing its previous data.
                    if (result == null || result.getResult() == null || result.getResult().size() == 0) {
                        return;
                    }

                    if (!result.isSuccess()) {
                        return;
                    }

                    // Only the first returned item is used, since the code limits the answer to
                    // the one chart.
                    List<ChartsItem.ValuesDTO> values = result.getResult().get(0).getValues();
                    //多条x轴坐标相同
                    ArrayList<String> xValues = new ArrayList<>();
                    xValues.addAll(values.get(0).getXValues());

                    List<List<Entry>> yValueList = new ArrayList<>();
                    List<Integer> color = new ArrayList<>();
                    List<String> label = new ArrayList<>();
                    for (int i = 0; i < values.size(); i++) {

                        ChartsItem.ValuesDTO valueItem = values.get(i);
                        List<Entry> yValues = new ArrayList<>();
                        for (int k = 0; k < valueItem.getYValues().size(); k++) {
                            if (StringUtils.isNumber(valueItem.getYValues().get(k))) {
                                yValues.add(new Entry(k, Float.valueOf(valueItem.getYValues().get(k))));
                            }
                        }

                        yValueList.add(yValues);
                        color.add(ColorUtils.parse(valueItem.getColor()));
                        label.add(valueItem.getName());
                    }

                    // Replaces the data of the chart view passed in; no new view is created.
                    ChartsUtil.setData(lineChart, false, "",
                            "", xValues, yValueList, color, label, false, true);
                }, throwable -> {
                    hideProgress();
                    throwable.printStackTrace();
                });
    }
}
