/*
 * Shows a park's weather-station data in a fragment: sensor cards whose labelled readings sit in
 * rows of three, and one line chart per measured type, each with its own time-interval picker.
 * onCreateView inflates and binds the layout once and reads the park and house ids from the
 * arguments. loadData then sets the default interval and starts the sensor request and the chart
 * request. Results arrive on the main thread and are disposed with the fragment through RxLife; an
 * expired-token answer clears stored info and opens the login route. Picking an interval on a
 * chart records the choice in selectIndexs, overwrites the shared dictValue and refetches only
 * that chart by its code, redrawing it in place.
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

public class WeatherStationFragment extends BaseFragment {

  /**
   * Holds one inflated card per sensor; it is cleared before each rebuild.
   */
  @BindView(R.id.layout_sensor)
  LinearLayout layoutSensor;
  /**
   * Holds one card per drawn chart; it is cleared before each rebuild.
   */
  @BindView(R.id.layout_charts)
  LinearLayout layoutCharts;
  /**
   * Shown as soon as a chart answer arrives, and hidden only once a successful, non-empty list is
   * found.
   */
  @BindView(R.id.emptyView)
  QMUIEmptyView emptyView;
  private View rootView;

  /**
   * parkId is sent with every request; houseId is only read from the arguments and logged.
   */
  private String parkId, houseId;
  /**
   * Interval value sent with chart requests; loadData sets it to "1", and each interval pick
   * overwrites it for the whole fragment.
   */
  private String dictValue;
  /**
   * Each list position matches the `which` index of the bottom sheet item, because switchInterval
   * adds the items in this order.
   */
  private List<ChartsInterval> intervalList = new ArrayList<>();
  /**
   * One entry per chart actually drawn, holding that chart's chosen index into intervalList and
   * starting at 0.
   */
  private List<Integer> selectIndexs = new ArrayList<>();

  /**
   * 获取碎片片段的实例
   */
  public static WeatherStationFragment newInstance(String parkId, String houseId) {
    WeatherStationFragment fragment = new WeatherStationFragment();
    Bundle args = new Bundle();
    // These keys must match the ones onCreateView reads back.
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
    // The inflated view is cached, so a recreated view reuses it and binding and loading run only
    // the first time.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_weatherstation, container, false);
      ButterKnife.bind(this, rootView);
      initView();
      // Missing arguments leave both ids as empty strings, and the requests are still sent with
      // them.
      parkId = getArguments() != null ? getArguments().getString("parkId") : "";
      houseId = getArguments() != null ? getArguments().getString("houseId") : "";
      Log.i("qsq", "---环境监测:气象站-----parkId:" + parkId + ",houseId:" + houseId);
      loadData();
    }

    // Runs on every view creation, including when the cached view is reused.
    QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());

    return rootView;
  }

  @Override
  public void initView() {
    if (getContext() == null) {
      return;
    }
  }

  private void getSensorList() {
    EvayService.getSensorList("", parkId, "", "station", "")
        .compose(RxHelper.handleThread())
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
              // An expired token clears the stored info and opens the login route instead of
              // showing an error; its answer carries no result, so this comes before the null
              // checks.
              if (result.refreshToken()) {
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
                return;
              }

              String defaultError = "获取失败";
              if (null == result || null == result.getResult()) {
                String message = !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : defaultError;
                showErrorMessage(message);
                return;
              }

              if (!result.isSuccess()) {
                String message = !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : defaultError;
                showErrorMessage(message);
                return;
              }

              List<SensorItem> list = result.getResult();
              layoutSensor.removeAllViews();
              for (SensorItem item : list) {
                View parent = View.inflate(getContext(), R.layout.layout_sensor, null);
                LinearLayout child = parent.findViewById(R.id.layout_child);
                List<SensorItem.ValuesDTO> valuesDTOS = item.getValues();
                // Pads a value count of 2, 5, 8… with an empty ValuesDTO so the last row is full:
                // 5 values give (5-2)%3 = 0, so one is added, making 6 values, or two rows of
                // three. This mutates the item's own list, which the loop below reads again
                // through item.getValues().
                if ((valuesDTOS.size() - 2) % 3 == 0) {
                  valuesDTOS.add(new SensorItem.ValuesDTO());
                }
                LinearLayout layoutChild = null;
                for (int j = 0; j < valuesDTOS.size(); j++) {
                  // Every third value (j = 0, 3, 6…) starts a new horizontal row with a 20px
                  // bottom margin.
                  if (j % 3 == 0) {
                    layoutChild = new LinearLayout(getContext());
                    layoutChild.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 20);
                    layoutChild.setLayoutParams(lp);
                    child.addView(layoutChild);
                  }
                  View childView = View.inflate(getContext(), R.layout.layout_sensor_child, null);
                  // A zero width with equal weight 2 makes the cells in a row split its width
                  // evenly.
                  LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                  childView.setLayoutParams(childLp);
                  TextView tv_label = childView.findViewById(R.id.tv_label);
                  TextView tv_value = childView.findViewById(R.id.tv_value);
                  tv_label.setText(item.getValues().get(j).getLabal());
                  tv_value.setText(item.getValues().get(j).getValue());
                  layoutChild.addView(childView);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 30);
                parent.setLayoutParams(lp);
                TextView tv_no = parent.findViewById(R.id.tv_no);
                tv_no.setText(item.getCode());
                TextView tv_time = parent.findViewById(R.id.tv_time);
                tv_time.setText(item.getGetTime());
                layoutSensor.addView(parent);
              }
            }
            , e -> {
              // A failed request only shows the generic message; the existing cards are left as
              // they are.
              showErrorMessage("获取失败");
              e.printStackTrace();
            }
        );
  }

  private void getChartList() {
    // Every outcome below calls hideProgress, the error path included.
    showProgress();
    EvayService.getMeteorlogicalList(parkId, "", "station", "", dictValue, "")
        .compose(RxHelper.handleThread())
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
              hideProgress();
              // Shows the empty state first; every early return below leaves it visible.
              emptyView.show("暂无气象站数据", null);
              if (result.refreshToken()) {
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
                return;
              }

              if (null == result || null == result.getResult() || result.getResult().size() == 0) {
                return;
              }

              if (!result.isSuccess()) {
                return;
              }

              emptyView.hide();
              List<ChartsItem> list = result.getResult();
              selectIndexs.clear();
              // selectIndexs and the chart views are reset together, so the positions captured
              // below line up with the new list.
              layoutCharts.removeAllViews();
              for (int i = 0; i < list.size(); i++) {
                ChartsItem item = list.get(i);
                try {
                  // Skips a chart whose first reading of its first series is not numeric. An
                  // exception here, such as one from an empty list, is swallowed, so the item
                  // falls through to the size check below.
                  if (!StringUtils.isNumber(item.getValues().get(0).getYValues().get(0))) {
                    continue;
                  }
                } catch (Exception e) {

                }
                // An item with no series is skipped like one with a non-numeric first value, and
                // gets no selectIndexs entry.
                if (item.getValues().size() == 0) {
                  continue;
                }
                // The chart starts on interval index 0, which matches the dictValue "1" set in
                // loadData.
                selectIndexs.add(0);
                ArrayList<String> xAxisValues = new ArrayList<>();
                // The x labels come from the first series only, and every series of the chart is
                // plotted against them.
                xAxisValues.addAll(item.getValues().get(0).getXValues());

                List<List<Entry>> yValueList = new ArrayList<>();
                List<Integer> colorList = new ArrayList<>();
                List<String> leftlabels = new ArrayList<>();
                for (int j = 0; j < item.getValues().size(); j++) {
                  ChartsItem.ValuesDTO valuesDTO = item.getValues().get(j);
                  List<Entry> yValues = new ArrayList<>();
                  for (int k = 0; k < valuesDTO.getYValues().size(); k++) {
                    // The x of each Entry is its index k, matching the position in xAxisValues.
                    // A non-numeric reading (missing data) gets no point.
                    if (StringUtils.isNumber(valuesDTO.getYValues().get(k))) {
                      yValues.add(new Entry(k, Float.valueOf(valuesDTO.getYValues().get(k))));
                    }
                  }
                  yValueList.add(yValues);
                  // colorList and leftlabels are filled in the same order as yValueList, one entry
                  // per series.
                  colorList.add(ColorUtils.parse(valuesDTO.getColor()));
                  leftlabels.add(valuesDTO.getName());
                }

                View childView = View.inflate(getContext(), R.layout.layout_mychart, null);
                TextView tv_description = childView.findViewById(R.id.tv_description);
                tv_description.setText(item.getType());
                TextView tv_switch = childView.findViewById(R.id.tv_switch);
                LineChart lineChart = childView.findViewById(R.id.lineChart);
                // index of this chart's entry in selectIndexs (skipped items add none)
                final int position = selectIndexs.size() - 1;
                // The item's code is captured so that an interval change refetches only this
                // chart.
                tv_switch.setOnClickListener(v -> {
                  switchInterval(tv_switch, lineChart, position, item.getCode());
                });
                // The chart is configured once here; getChartInfo later replaces only its data.
                ChartsUtil.initChart(getContext(), lineChart, false, "", "", false, false, true, 20);
                ChartsUtil.setData(lineChart, false, "", "", xAxisValues, yValueList, colorList, leftlabels, false, true);

                // Each card is 300dp tall, converted to pixels for this screen, with 30px side
                // margins.
                LinearLayout.LayoutParams childLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(getContext(), 300));
                childLp.setMargins(30, 0, 30, 0);
                childView.setLayoutParams(childLp);

                layoutCharts.addView(childView);
              }
            }
            , e -> {
              hideProgress();
              e.printStackTrace();
            }
        );
  }

  @Override
  public void loadData() {
    // Default interval for the first chart request, equal to the value of the first entry added
    // below.
    dictValue = "1";
    // loadData runs once per cached view, so the list is filled only once.
    intervalList.add(new ChartsInterval("今日", "1"));
    intervalList.add(new ChartsInterval("本周", "7"));
    intervalList.add(new ChartsInterval("本月", "30"));
    getSensorList();
    getChartList();
  }

  /**
   * Opens a bottom sheet listing the intervals, with this chart's current choice
   * (selectIndexs[position]) checked.
   */
  void switchInterval(TextView textView, LineChart chart, int position, String code) {
    EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), true)
        .setTitle("时间段选择");
    builder.setCheckedIndex(selectIndexs.get(position));
    for (ChartsInterval interval : intervalList) {
      builder.addItem(interval.getDictLabel());
    }
    builder.setOnSheetItemClickListener((QMUIBottomSheet dialog, View itemView, int which) -> {
      selectIndexs.set(position, which);
      textView.setText(intervalList.get(which).getDictLabel());
      // dictValue must be set before getChartInfo, which reads the field when it builds the
      // request.
      dictValue = intervalList.get(which).getDictValue();
      getChartInfo(chart, code);
      dialog.dismiss();
    });
    builder.build().show();
  }

  private void getChartInfo(LineChart chart, String code) {
    showProgress();
    // The code narrows the answer to a single chart's data for the chosen interval.
    EvayService.getMeteorlogicalList(parkId, "", "station", "", dictValue, code)
        .compose(RxHelper.handleThread())
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
              // The empty view is not touched here, so a failed or empty refetch leaves the old
              // chart drawn.
              hideProgress();
              if (result.refreshToken()) {
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
                return;
              }

              if (null == result || null == result.getResult() || result.getResult().size() == 0) {
                return;
              }

              if (!result.isSuccess()) {
                return;
              }

              // Only the first chart item in the answer is used.
              List<ChartsItem.ValuesDTO> list = result.getResult().get(0).getValues();
              ArrayList<String> xAxisValues = new ArrayList<>();
              // As in getChartList, the first series supplies the shared x labels.
              xAxisValues.addAll(list.get(0).getXValues());

              List<List<Entry>> yValueList = new ArrayList<>();
              List<Integer> colorList = new ArrayList<>();
              List<String> leftlabels = new ArrayList<>();
              for (int j = 0; j < list.size(); j++) {
                ChartsItem.ValuesDTO valuesDTO = list.get(j);
                List<Entry> yValues = new ArrayList<>();
                // Points are built the same way as in getChartList: x is the index k, and
                // non-numeric readings are left out.
                for (int k = 0; k < valuesDTO.getYValues().size(); k++) {
                  if (StringUtils.isNumber(valuesDTO.getYValues().get(k))) {
                    yValues.add(new Entry(k, Float.valueOf(valuesDTO.getYValues().get(k))));
                  }
                }
                yValueList.add(yValues);
                colorList.add(ColorUtils.parse(valuesDTO.getColor()));
                leftlabels.add(valuesDTO.getName());
              }
              ChartsUtil.setData(chart, false, "", "", xAxisValues, yValueList, colorList, leftlabels, false, true);
            }
            , e -> {
              hideProgress();
              e.printStackTrace();
            }
        );
  }
}
