/*
 * Shows a park's pest-monitoring sensors as cards and draws a pie chart of pest counts for the
 * selected sensor. On the first view creation it reads parkId and houseId from the arguments,
 * fills a six-color palette and three time intervals, and then fetches the sensor list. The first
 * sensor's pest statistics load at once, and tapping a card reloads the pie chart for that sensor.
 * getChartInfo draws a line chart for houseId over the interval code held in dictValue, which
 * switchInterval changes from a bottom sheet before it fetches again. A sensor-list or line-chart
 * reply that asks for a token refresh clears the stored info and opens the login route instead of
 * drawing anything.
 */
package com.zenralix.teagarden.ui.iot;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.UIUtils;
import com.zenralix.teagarden.utils.charts.ChartsUtil;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.utils.ColorUtils;
import com.quarobex.corelib.utils.StringUtils;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.ChartsInterval;
import com.quarobex.datasourcelib.net.evay.bean.ChartsItem;
import com.quarobex.datasourcelib.net.evay.bean.PestItem;
import com.quarobex.datasourcelib.net.evay.bean.SensorItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

public class PestAnalyzeFragment extends BaseFragment {

    @BindView(R.id.layout_sensor)
    LinearLayout layoutSensor;
    @BindView(R.id.layout_charts)
    LinearLayout layoutCharts;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * Kept across view recreations, so the layout is inflated, bound and loaded once per fragment
     * instance and later onCreateView calls return this same view.
     */
    private View rootView;
    private String parkId;
    private String houseId;  //大棚ID
    /**
     * Interval code sent to getMeteorlogicalDetail. It is shared by every chart slot, so the
     * latest pick in any slot decides the interval of the next line-chart request.
     */
    private String dictValue; //时间段

    /**
     * Slice palette for the pie chart. getChartList gives the i-th pest entry i % size, so with
     * six colors the seventh pest reuses the first color.
     */
    List<Integer> locationColors = new ArrayList<>();
    /**
     * Choices listed in switchInterval's sheet. Each label is shown to the user, and each value
     * becomes dictValue when its row is picked.
     */
    private List<ChartsInterval> intervalList = new ArrayList<>();
    /**
     * One entry per chart slot, holding the interval row last picked there. switchInterval reads
     * and writes the entry at its position argument, so that entry must already exist.
     */
    private List<Integer> selectIndexs = new ArrayList<>();


    /**
     * Puts both ids in the arguments bundle, which onCreateView reads back only when it first
     * builds the view.
     */
    public static PestAnalyzeFragment newInstance(String parkId,String houseId) {
        PestAnalyzeFragment fragment = new PestAnalyzeFragment();
        Bundle args = new Bundle();
        args.putString("parkId",parkId);
        args.putString("houseId",houseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads. Later calls skip this block, so the data
        // is not fetched again and the views keep their content.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pestanalyze, container, false);
            ButterKnife.bind(this, rootView);

            initView();
            // Without an arguments bundle, both ids fall back to empty strings. They must be set
            // before loadData, because the requests it starts send them.
            parkId=getArguments()!=null?getArguments().getString("parkId"):"";
            houseId=getArguments()!=null?getArguments().getString("houseId"):"";
            loadData();
        }
        // Runs on every call, including the calls that return the cached view.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        // Without a context the method returns before adding anything, so the palette stays empty.
        if (getContext() == null) {
            return;
        }

        locationColors.add(Color.parseColor("#308BFF"));
        locationColors.add(Color.parseColor("#30C1C0"));
        locationColors.add(Color.parseColor("#43C360"));
        locationColors.add(Color.parseColor("#F8CB2B"));
        locationColors.add(Color.parseColor("#EC4A68"));
        locationColors.add(Color.parseColor("#8343DE"));
    }

    @Override
    public void loadData() {

        // The default interval code, equal to the value of the first entry added below.
        dictValue="1";
        // This runs once per fragment, because onCreateView calls loadData only when it inflates.
        // A second run would append the three choices again.
        intervalList.add(new ChartsInterval("今日", "1"));
        intervalList.add(new ChartsInterval("本周", "7"));
        intervalList.add(new ChartsInterval("本月", "30"));


        getSensorList();

    }


    /**
     * Opens a sheet that lists the labels from intervalList with the slot's last pick checked.
     * Picking a row sets the slot's time label, stores the row's value in dictValue and redraws
     * mLineChart for the given parameter id.
     */
    private void switchInterval(TextView tv_time, LineChart mLineChart, int position, String id) {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), true);
        builder.setTitle("时间段选择");
        builder.setCheckedIndex(selectIndexs.get(position));
        for (ChartsInterval item : intervalList) {
            builder.addItem(item.getDictLabel());
        }

        // which is the tapped row and position is the chart slot; it is stored first so the
        // sheet reopens with this row checked.
        builder.setOnSheetItemClickListener((dialog, itemView, which) -> {
            selectIndexs.set(position, which);
            tv_time.setText(intervalList.get(which).getDictLabel());
            dictValue=intervalList.get(which).getDictValue();
            getChartInfo(mLineChart, id);
            dialog.dismiss();
        });

        QMUIBottomSheet bottomSheet = builder.build();
        bottomSheet.show();
    }


    /**
     * Fetches the park's pest sensors and builds one card per sensor in layoutSensor. Each card
     * has a grid of readings and, when the sensor has images, a grid of pictures, with three cells
     * per row. The empty view is shown first and hidden only when at least one sensor arrives, so
     * an empty list or a failure reply leaves it visible.
     */
    private void getSensorList() {
        showProgress(getString(R.string.load_wait));
        EvayService.getInsectPestList(parkId).compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();

                    emptyView.show("暂无虫情监测数据",null);

                    String errMsg = "获取失败";
                    // A token-refresh reply ends the session. Stored info is cleared, the login
                    // route opens, and no cards are drawn.
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    if (result != null && result.getResult() != null) {
                        if (result.isSuccess()) {
                            List<SensorItem> list = result.getResult();

                            // Removes the cards from an earlier load so a reload does not
                            // duplicate them.
                            layoutSensor.removeAllViews();
                            if(list!=null&&list.size()>0){
                                emptyView.hide();
                                // Fills the chart area for the first sensor so the user does not
                                // have to tap a card first.
                                getChartList(list.get(0).getId(),list.get(0).getName());
                            }

                            for (int i = 0; i < list.size(); i++) {
                                SensorItem item=list.get(i);
                                //创建视图
                                View  view = View.inflate(getContext(), R.layout.layout_pestanalyze, null);
                                LinearLayout  layout_child=view.findViewById(R.id.layout_child);
                                LinearLayout  layout_child_pic=view.findViewById(R.id.layout_child_pic);

                                // The lambda captures this card's sensor, so a tap reloads the pie
                                // chart with that sensor's id and name.
                                view.setOnClickListener(view1 -> {
                                     getChartList(item.getId(),item.getName());
                                });

                                //设置绘制数据
                                if (item.getValues()!=null &&item.getValues().size()>0) {

                                    // Pads the readings when the last row would hold two cells, so
                                    // 2, 5 and 8 readings become 3, 6 and 9. A remainder of 1 is
                                    // left alone, because (1 - 2) % 3 is -1 in Java. The blank
                                    // entry is added to the item's own list.
                                    if ((item.getValues().size() - 2) % 3 == 0 ) {
                                        item.getValues().add(new SensorItem.ValuesDTO());
                                    }
                                    LinearLayout layout_one=null;
                                    //绘制数据
                                    for (int l=0;l<item.getValues().size();l++){

                                        // Every third cell starts a new horizontal row with a 12
                                        // px bottom margin. layout_one then holds the row that the
                                        // next two cells join.
                                        if (l % 3 == 0) {
                                            layout_one=new LinearLayout(getContext());
                                            layout_one.setOrientation(LinearLayout.HORIZONTAL);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            layoutParams.setMargins(0,0,0,12);
                                            layout_one.setLayoutParams(layoutParams);

                                            layout_child.addView(layout_one);
                                        }

                                        //绘制值
                                        View view1 = View.inflate(getContext(), R.layout.layout_sensor_child, null);
                                        // Zero width with the same weight for every cell splits
                                        // each row's width evenly among the cells in it.
                                        view1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                                        TextView tv_label = view1.findViewById(R.id.tv_label);
                                        TextView tv_value = view1.findViewById(R.id.tv_value);
                                        tv_label.setText(item.getValues().get(l).getLabal());
                                        tv_value.setText(item.getValues().get(l).getValue());

                                        layout_one.addView(view1);

                                    }
                                }

                                if(item.getImageInfoList()!=null&&item.getImageInfoList().size()!=0){
                                    layout_child_pic.setVisibility(View.VISIBLE);

                                    // Same padding rule as for the readings, so a final row of two
                                    // images gets an empty third cell.
                                    if ((item.getImageInfoList().size() - 2) % 3 == 0 ) {
                                        item.getImageInfoList().add(new SensorItem.PicDTO());
                                    }
                                    LinearLayout layout_one=null;
                                    //绘制数据
                                    for (int o=0;o<item.getImageInfoList().size();o++){

                                        if (o % 3 == 0) {
                                            layout_one=new LinearLayout(getContext());
                                            layout_one.setOrientation(LinearLayout.HORIZONTAL);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            layoutParams.setMargins(0,0,0,12);
                                            layout_one.setLayoutParams(layoutParams);

                                            layout_child_pic.addView(layout_one);
                                        }

                                        //绘制值
                                        View view1 = View.inflate(getContext(), R.layout.layout_sensor_child_pic, null);
                                        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                        layoutParams.setMargins(6,0,6,0);
                                        view1.setLayoutParams(layoutParams);
                                        ImageView imageview=view1.findViewById(R.id.imageview);
                                        // The stored path goes through UIUtils.getUrl before Glide
                                        // loads it into the cell.
                                        Glide.with(this).load(UIUtils.getUrl(item.getImageInfoList().get(o).getImagesUrl())).into(imageview);
                                        TextView textview=view1.findViewById(R.id.textview);
                                        // Each space in the creation time becomes a line break, so
                                        // its parts stack inside the narrow cell.
                                        textview.setText(item.getImageInfoList().get(o).getCreateTime().replace(" ","\n"));

                                        layout_one.addView(view1);

                                    }

                                }else {
                                    // GONE rather than INVISIBLE, so a sensor without images takes
                                    // no space for the picture grid.
                                    layout_child_pic.setVisibility(View.GONE);
                                }


                                LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0,0,0,30);
                                view.setLayoutParams(layoutParams);
                                TextView tv_no=view.findViewById(R.id.tv_no);
                                tv_no.setText(item.getCode());
                                TextView tv_time=view.findViewById(R.id.tv_time);
                                tv_time.setText(item.getGetTime());

                                layoutSensor.addView(view);
                            }

                        } else {
                            // Uses the server's message when it has one, or else the generic
                            // failure text.
                            showErrorMessage(!TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : errMsg);
                        }
                    } else {
                        showErrorMessage(!TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : errMsg);
                    }
                }, throwable -> {
                    // A request or parsing error hides the progress, shows the generic failure
                    // text and logs the stack trace. No cards are changed.
                    hideProgress();
                    showErrorMessage("获取失败");
                    throwable.printStackTrace();

                });
    }

    //获取图表信息
    private void getChartInfo(LineChart mLineChart, String paramsIds) {
        showProgress();

        EvayService.getMeteorlogicalDetail(houseId, dictValue, paramsIds, "1").compose(RxHelper.handleThread()).as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    if (result != null && result.getResult() != null && result.getResult().size() != 0) {
                        if (result.isSuccess()) {
                            List<ChartsItem.ValuesDTO> list = result.getResult();
                            ArrayList<String> xValues = new ArrayList();
                            // The x labels come from the first series only, so every series is
                            // plotted against them.
                            xValues.addAll(list.get(0).getXValues());
                            List<List<Entry>> entries = new ArrayList<>();
                            List<Integer> colors = new ArrayList<>();
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ChartsItem.ValuesDTO valueItem = list.get(i);
                                List<Entry> lineEntries = new ArrayList<>();
                                // Each point's x value is its index m in the y list. A skipped
                                // value therefore leaves a gap instead of shifting the later
                                // points left.
                                for (int m = 0; m < valueItem.getYValues().size(); m++) {
                                    // Each y value is parsed with Float.valueOf; a non-numeric
                                    // value (missing data) gets no point.
                                    if (StringUtils.isNumber(valueItem.getYValues().get(m))) {
                                        lineEntries.add(new Entry(m, Float.valueOf(valueItem.getYValues().get(m))));
                                    }
                                }
                                entries.add(lineEntries);
                                // entries, colors and names are parallel lists, and index i in
                                // each belongs to the same series.
                                colors.add(ColorUtils.parse(valueItem.getColor()));
                                names.add(valueItem.getName());
                            }

                            ChartsUtil.setData(mLineChart, false, "", "", xValues, entries, colors, names, false, true);

                        }
                    }
                }, throwable -> {
                    hideProgress();
                    throwable.printStackTrace();
                });

    }

    /**
     * Fetches pest counts for one sensor and replaces the chart area with a pie chart and one
     * legend row per pest. Each slice value is the count times 100, and the legend converts it
     * back. For counts 3 and 1: the total is 4, the values are 300 and 100, the shares passed to
     * string2Amount are 75 and 25, and the count column shows 3 and 1.
     */
    private void getChartList(String id, String name) {

        ArrayList<String> labels = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // A one-element array, because the subscribe lambda can only capture effectively final
        // locals but still has to add to the running sum.
        int[] total = {0};

        EvayService.getPestHistoryStatistics(id).compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    // Only one pie chart is shown at a time. The previous sensor's chart is
                    // removed even when the new result turns out empty.
                    layoutCharts.removeAllViews();

                    if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                        if (result.isSuccess()) {
                            List<PestItem> list = result.getResult();
                            for (int i = 0; i < list.size(); i++) {
                                PestItem item = list.get(i);
                                // Counts arrive as strings. Each one is parsed as an int for the
                                // total and as a float for the slice value.
                                total[0] = total[0] + Integer.parseInt(item.getNum());
                                labels.add(item.getName());
                                values.add(Float.valueOf(item.getNum())*100);
                                colors.add(locationColors.get(i % locationColors.size()));
                            }


                            View view = View.inflate(getContext(), R.layout.layout_piechart, null);
                            TextView  tv_sbname=view.findViewById(R.id.tv_sbname);
                            tv_sbname.setText("害虫统计："+name);
                            PieChart pieChart = view.findViewById(R.id.piechart);
                            // The center text is a label with the summed count on a second line.
                            ChartsUtil.initPiechart(pieChart, "总数\n" +total[0]);
                            ChartsUtil.setPieData(getContext(), pieChart, labels, values, colors);

                            LinearLayout  layout_data=view.findViewById(R.id.layout_data);

                            for (int p=0;p<labels.size();p++){
                                View view2 = View.inflate(getContext(), R.layout.layout_pie_data, null);
                                TextView  textview=view2.findViewById(R.id.textview);
                                TextView  tv_01=view2.findViewById(R.id.tv_01);
                                TextView  tv_02=view2.findViewById(R.id.tv_02);
                                TextView  tv_03=view2.findViewById(R.id.tv_03);
                                // The swatch gets the same color as the pie slice at index p.
                                textview.setBackgroundColor(colors.get(p));

                                tv_01.setText(labels.get(p));
                                float valueF=values.get(p);
                                // If every count is 0, total is 0 and every share shows as 0%.
                                tv_02.setText(StringUtils.string2Amount(total[0] == 0 ? 0 : valueF/total[0]) + "%");
                                // The cast applies to valueF before the division, so this divides
                                // the scaled value by 100 as integers and gives back the whole
                                // count, for example 300.0 becomes 3.
                                tv_03.setText(((int) valueF/100)+"");

                                layout_data.addView(view2);
                            }


                            LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(30,0,30,0);
                            // Side margins of 30 px inset the pie card within layoutCharts.
                            view.setLayoutParams(layoutParams);
                            layoutCharts.addView(view);
                        }
                    }

                }, throwable -> {
                    // Errors only hide the progress and log. The clearing happens in the result
                    // handler, so the previous sensor's chart stays on screen.
                    hideProgress();
                    throwable.printStackTrace();
                });

    }

}
