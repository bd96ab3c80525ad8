/*
 * Shows the soil monitoring screen for one house. On the first view creation it reads the park and
 * house ids from the arguments, fills the interval choices and loads the sensor devices, drawing
 * one clickable row per device. The chart path requests chart data for the house and draws one
 * line chart per returned item, each with its own interval switch. Those switches share the fields
 * intervalList, selectIndexs and dictValue, and a switch then reloads only its own chart by code.
 * A response that asks for a token refresh clears the stored app info and routes to the login
 * screen.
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
import com.zenralix.teagarden.utils.charts.MyLineChart;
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
 * 物联网设备
 */
public class SoilFragment extends BaseFragment {
    /**
     * The inflated layout is kept across calls, so a returning fragment reuses its built rows and
     * charts and does not reload.
     */
    private View rootView;
    @BindView(R.id.layout_sensor)
    LinearLayout layoutSensor;
    @BindView(R.id.layout_charts)
    LinearLayout layoutCharts;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * The ids travel in the arguments bundle so that onCreateView can read them back, including
     * after the fragment is recreated.
     */
    public static SoilFragment newInstance(String parkId, String houseId) {
        SoilFragment fragment = new SoilFragment();
        Bundle args = new Bundle();
        args.putString("parkId", parkId);
        args.putString("houseId", houseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * dictValue is the interval code sent with every chart request. It starts as "1" in loadData
     * and is overwritten by each pick in any chart's sheet, so a later request for any chart uses
     * the last pick.
     */
    private String parkId, houseId,dictValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before loadData, because the response callbacks write into the
        // bound layouts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_soil, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            // With no arguments the ids become empty strings, but a bundle that lacks a key gives
            // null.
            this.parkId = getArguments() != null ? getArguments().getString("parkId") : "";
            this.houseId = getArguments() != null ? getArguments().getString("houseId") : "";
            Log.i("qsq", "---环境监测:土壤-----parkId:" + this.parkId + ",houseId:" + this.houseId);
            loadData();
        }
        // The dark status bar is set on every view creation, not only the first.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        // There is nothing to set up here beyond the context check, because the lists are built in
        // the response callbacks.
        if (getContext() == null) {
            return;
        }
    }

    /**
     * Requests every collection chart for the house with the current dictValue and an empty code,
     * then rebuilds layoutCharts and selectIndexs from scratch.
     */
    private void getChartList() {
        showProgress();
        EvayService.getMeteorlogicalList("", houseId, "collection", "1",dictValue,"")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    // The placeholder is shown first and hidden only after a successful, non-empty
                    // result, so each early return below leaves it visible.
                    emptyView.show("暂无传感数据", null);
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    if (null == result || result.getResult() == null || result.getResult().size() == 0) {
                        return;
                    }
                    if (!result.isSuccess()) {

                        return;
                    }
                    emptyView.hide();
                    List<ChartsItem> items = result.getResult();
                    // selectIndexs is rebuilt with one 0 per item, in item order, and 0 is the
                    // first entry of intervalList. A chart's switch reads its entry by that same
                    // position.
                    selectIndexs.clear();
                    layoutCharts.removeAllViews();
                    for (int i = 0; i < items.size(); i++) {
                        selectIndexs.add(0);
                        ChartsItem item = items.get(i);
                        // An item with no series is not drawn; its selectIndexs entry stays, so
                        // later charts keep their index.
                        if(item.getValues().size()==0){
                            continue;
                        }
                        ArrayList<String> xValueList = new ArrayList<>();
                        // The x labels come from the first series only, so every series in the
                        // chart is drawn against that axis.
                        xValueList.addAll(item.getValues().get(0).getXValues());
                        List<List<Entry>> yValuesList = new ArrayList<>();
                        List<Integer> colors = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        for (int j = 0; j < item.getValues().size(); j++) {
                            ChartsItem.ValuesDTO dto = item.getValues().get(j);
                            List<Entry> yValues = new ArrayList<>();
                            for (int k = 0; k < dto.getYValues().size(); k++) {
                                // Each y value is parsed from its string form with its position as
                                // x; a non-numeric string (missing data) gets no point.
                                if (StringUtils.isNumber(dto.getYValues().get(k))) {
                                    Entry entry = new Entry(k, Float.valueOf(dto.getYValues().get(k)));
                                    yValues.add(entry);
                                }
                            }
                            yValuesList.add(yValues);
                            colors.add(ColorUtils.parse(dto.getColor()));
                            labels.add(dto.getName());
                        }
                        //层构建
                        View view = View.inflate(getContext(), R.layout.layout_mychart, null);
                        ((TextView) view.findViewById(R.id.tv_description)).setText(item.getType());
                        TextView tvSwitch = view.findViewById(R.id.tv_switch);
                        // The index is copied into a final local so each click listener captures
                        // its own chart's position in selectIndexs.
                        final int index = i;
                        tvSwitch.setOnClickListener(v -> switchInterval(tvSwitch, (MyLineChart) view.findViewById(R.id.lineChart),index,item.getCode()));
                        // The axes are set up with the item's min and max before setData fills in
                        // the series.
                        ChartsUtil.initChart(getContext(), view.findViewById(R.id.lineChart), true, item.getMin(), item.getMax(), false, true, true, 20);
                        ChartsUtil.setData(view.findViewById(R.id.lineChart), false, item.getMin(), item.getMax(), xValueList, yValuesList, colors, labels, false, true);
                        // Each chart is 300 dp tall and spans the full width. Its 30 side margins
                        // are raw pixels, because setMargins takes pixels.
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getContext(),300));
                        linearParams.setMargins(30, 0, 30, 0); // left, top, right, bottom
                        view.setLayoutParams(linearParams);
                        layoutCharts.addView(view);
                    }
                }, e -> {
                    hideProgress();
                    e.printStackTrace();
                });
    }

    /**
     * The three fixed choices are in this order, and that order defines the indices stored in
     * selectIndexs and passed back as which by the sheet.
     */
    private List<ChartsInterval> intervalList = new ArrayList<>();
    /**
     * selectIndexs holds the checked interval index for each chart, by chart position.
     */
    private List<Integer> selectIndexs = new ArrayList<>();

    @Override
    public void loadData() {
        // The interval entries are appended rather than replaced. onCreateView calls this only
        // once per view because of the rootView guard.
        dictValue="1";
        intervalList.add(new ChartsInterval("今日", "1"));
        intervalList.add(new ChartsInterval("本周", "7"));
        intervalList.add(new ChartsInterval("本月", "30"));
        getSensorList();
    }

    /**
     * 时间段选择
     *
     * @param tvSwitch
     * @param chart
     */
    void switchInterval(TextView tvSwitch, LineChart chart,int position, String code) {
        // Opens a single-choice sheet with the chart's saved index pre-checked. A pick stores the
        // index, relabels the switch, sets the shared dictValue and redraws only this chart.
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), true).setTitle("时间段选择");
        // position must already have an entry in selectIndexs from the chart load, or get throws.
        builder.setCheckedIndex(selectIndexs.get(position));
        for (ChartsInterval dto : intervalList) {
            builder.addItem(dto.getDictLabel());
        }
        builder.setOnSheetItemClickListener((dialog, itemView, which) -> {
            selectIndexs.set(position,which);
            tvSwitch.setText(intervalList.get(which).getDictLabel());
            // This value is shared rather than kept per chart, so it also changes what the next
            // request for any other chart sends.
            dictValue=intervalList.get(which).getDictValue();
            getChartInfo(chart,code);
            dialog.dismiss();
        });
        QMUIBottomSheet bottomSheet = builder.build();
        bottomSheet.show();
    }

    /**
     * Fetches collection-type devices for the park and house and replaces the sensor rows with one
     * row per device.
     */
    private void getSensorList() {
        String id = "";
        String type = "collection";
        String secondType = "";
        showProgress(getString(R.string.load_wait));
        EvayService.getSensorList(id, parkId, houseId, type, secondType).compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    String errorMsg = "获取失败";
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    if (null == result || result.getResult() == null) {
                        // The server's message is shown when it is not empty, otherwise the
                        // generic failure text.
                        showErrorMessage(!TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : errorMsg);

                        return;
                    }
                    if (!result.isSuccess()) {
                        showErrorMessage(!TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : errorMsg);
                        return;
                    }
                    List<SensorItem> items = result.getResult();
                    // The old rows are cleared first, so a reload does not append duplicates.
                    layoutSensor.removeAllViews();
                    for (SensorItem item : items) {
                        View view = View.inflate(getContext(), R.layout.layout_sensor_v2, null);
                        // A tap opens the detail route with the device id, both screen ids, the
                        // name, the second type from the device's type object and the device's
                        // collect list.
                        view.setOnClickListener(v -> {
                            ARouter.getInstance().build("/iot/environmental/detail")
                                    .withString("id", item.getId())
                                    .withString("parkId", parkId)
                                    .withString("houseId", houseId)
                                    .withString("name", item.getName())
                                    .withString("secondtype", item.getSbxxType().getSecondtype())
                                    .withParcelableArrayList("list", item.getCollectList())
                                    .navigation();
                        });
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The 30 pixel bottom margin spaces the device rows apart.
                        linearParams.setMargins(0, 0, 0, 30); // left, top, right, bottom
                        view.setLayoutParams(linearParams);
                        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
                        ((TextView) view.findViewById(R.id.tv_no)).setText("设备编号：" + item.getCode());
                        layoutSensor.addView(view);
                    }
                }, e -> {
                    hideProgress();
                    // A network or parsing failure shows only the generic text.
                    showErrorMessage("获取失败");
                    e.printStackTrace();
                });
    }

    /**
     * Sends the same request plus a chart code to fetch a single chart, then redraws the given
     * chart in place. The min and max are passed as empty strings instead of the item's bounds.
     */
    private void getChartInfo(LineChart lineChart,String code) {
        showProgress();
        EvayService.getMeteorlogicalList("", houseId, "collection", "1",dictValue,code)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    if (null == result || result.getResult() == null || result.getResult().size() == 0) {
                        return;
                    }
                    if (!result.isSuccess()) {

                        return;
                    }
                    // Only the first returned item is drawn, and its first series supplies the x
                    // labels.
                    List<ChartsItem.ValuesDTO> items = result.getResult().get(0).getValues();
                    ArrayList<String> xValueList = new ArrayList<>();
                    xValueList.addAll(items.get(0).getXValues());
                    List<List<Entry>> yValuesList = new ArrayList<>();
                    List<Integer> colors = new ArrayList<>();
                    List<String> labels = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        ChartsItem.ValuesDTO dto = items.get(i);
                        List<Entry> yValues = new ArrayList<>();
                        for (int j = 0; j < dto.getYValues().size(); j++) {
                            if (StringUtils.isNumber(dto.getYValues().get(j))) {
                                // For example, y values "1.5", "" and "3" give the points (0, 1.5)
                                // and (2, 3). The x values keep their list positions, so the gap
                                // at index 1 stays aligned with the labels.
                                Entry entry = new Entry(j, Float.valueOf(dto.getYValues().get(j)));
                                yValues.add(entry);
                            }
                        }
                        yValuesList.add(yValues);
                        colors.add(ColorUtils.parse(dto.getColor()));
                        labels.add(dto.getName());
                    }
                    ChartsUtil.setData(lineChart, false, "", "", xValueList, yValuesList, colors, labels, false, true);
                }, e -> {
                    hideProgress();
                    e.printStackTrace();
                });
    }
}
