/*
 * Shows one sensor's latest readings in a two-column grid and its history as a line chart.
 * loadData connects the adapter to list and then starts getSensorList and getChartDetail. The
 * chart request also sends dictValue, the time range, and typeValue, the parameter sysname. The
 * two bottom sheets change dictValue or typeValue and then rerun both requests. The fields id,
 * houseId, parkId, name, secondtype and parameterDTOList are read but never assigned in this
 * class; onCreate calls ARouter inject before using them.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.IOTItemViewBinder;
import com.zenralix.teagarden.utils.charts.ChartsUtil;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.utils.ColorUtils;
import com.quarobex.corelib.utils.StringUtils;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.ChartsInterval;
import com.quarobex.datasourcelib.net.evay.bean.ChartsItem;
import com.quarobex.datasourcelib.net.evay.bean.MapToListItem;
import com.quarobex.datasourcelib.net.evay.bean.SensorItem;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class EnvironmentalMonitorDetailActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sb)
    TextView tvSbname;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    String id;
    String houseId;
    String parkId;
    String name;

    String secondtype;

    /**
     * Raw parameter list. onCreate copies it into parameterList without the "createdate" entry,
     * and parameterList drives the type picker.
     */
    ArrayList<SensorItem.ParameterDTO> parameterDTOList;

    private MultiTypeAdapter adapter;

    /**
     * Time-range choices: label shown in the sheet, dictValue sent with the chart request ("1",
     * "7" or "30" for today, this week and this month).
     */
    private List<ChartsInterval> intervalList = new ArrayList<>();
    private List<SensorItem.ParameterDTO> parameterList = new ArrayList<>();
    /**
     * Backing list of the grid adapter; it is cleared and refilled in place, then
     * notifyDataSetChanged shows the change.
     */
    private List<MapToListItem> list = new ArrayList<>();



    private String dictValue;
    private String typeValue;

    /**
     * Checked positions of the interval and parameter sheets. Both start at 0, which matches
     * dictValue "1" and the first entry of parameterList.
     */
    private int currentSwitch;
    private int currentType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviroment_detail);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // "1" is the dictValue of intervalList entry 0, so the initial range agrees with
        // currentSwitch = 0.
        dictValue = "1";
        intervalList.add(new ChartsInterval("今日", "1"));
        intervalList.add(new ChartsInterval("本周", "7"));
        intervalList.add(new ChartsInterval("本月", "30"));


        // The "createdate" column is dropped from the choices. If no other entry remains, or the
        // extra is absent, typeValue stays null.
        if (parameterDTOList != null) {
            for (SensorItem.ParameterDTO parameterDTO : parameterDTOList) {
                if (!"createdate".equals(parameterDTO.getSysname())) {
                    parameterList.add(parameterDTO);
                }
            }
            if (parameterList.size() > 0) {
                tvType.setText(parameterList.get(0).getCnname());
                typeValue = parameterList.get(0).getSysname();
            }
        }
    }

    @Override
    public void initTopBar(QMUITopBarLayout topBar) {
        super.initTopBar(topBar);
        topBar.setTitle("传感器详情");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        tvSbname.setText(TextUtils.isEmpty(name) ? "传感器" : name);
        // Two columns, so each reading takes half a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void loadData() {
        super.loadData();

        // The adapter has to exist before getSensorList, which calls notifyDataSetChanged on it
        // straight away.
        adapter = new MultiTypeAdapter();
        adapter.setItems(list);
        adapter.register(MapToListItem.class, new IOTItemViewBinder());
        recyclerView.setAdapter(adapter);

        getSensorList();
        getChartDetail();

    }

    private void getSensorList() {
        // Old readings are cleared before the request, so the grid is empty while loading and
        // stays empty if the request fails.
        list.clear();
        adapter.notifyDataSetChanged();
        EvayService.getSensorList(id, parkId,houseId,"collection",secondtype)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result == null || result.getResult() == null || result.getResult().size() == 0) {
                        showErrorMessage(!android.text.TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "获取失败");
                    } else {
                        if (!result.isSuccess()) {
                            showErrorMessage(!android.text.TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "获取失败");
                        } else {
                            // Only the first sensor in the response is shown, and only the latest
                            // answer stays in the grid.
                            list.clear();
                            for (SensorItem.ValuesDTO valuesDTO : result.getResult().get(0).getValues()) {
                                // Each label/value pair of the first sensor becomes one grid cell.
                                list.add(new MapToListItem(valuesDTO.getLabal(), valuesDTO.getValue()));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                },e ->{
                    showErrorMessage("获取失败");
                    e.printStackTrace();
                });
    }

    private void showEmptyView() {
        emptyView.show("暂无数据",null);
        lineChart.setVisibility(View.GONE);
    }

    private void getChartDetail() {
        // Only the chart request shows progress; success, empty results and errors all hide it.
        showProgress();
        EvayService.getMeteorlogicalDetail(id ,"", houseId,"collection",secondtype,dictValue,typeValue)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if (result == null || result.getResult()== null || result.getResult().size() == 0) {
                        showEmptyView();
                    } else {
                        if (!result.isSuccess()) {
                            showEmptyView();
                        } else {
                            // Only the first chart item is used; each of its ValuesDTO entries
                            // becomes one line.
                            List<ChartsItem.ValuesDTO> list = result.getResult().get(0).getValues();

                            emptyView.hide();
                            lineChart.setVisibility(View.VISIBLE);
                            ArrayList<String> xValues = new ArrayList<>();
                            // The x-axis labels come from the first series alone and are shared by
                            // all series.
                            xValues.addAll(list.get(0).getXValues());
                            List<List<Entry>> lines = new ArrayList<>();
                            List<Integer> color = new ArrayList<>();
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ChartsItem.ValuesDTO valuesDTO = list.get(i);
                                List<Entry> lineEntries = new ArrayList<>();
                                for (int j = 0; j < valuesDTO.getYValues().size(); j++) {
                                    // Each y value is parsed as a float, and its index becomes the
                                    // x position, e.g. the third value is placed at x=2.
                                    // Non-numeric text (missing data) gets no point.
                                    if (StringUtils.isNumber(valuesDTO.getYValues().get(j))) {
                                        lineEntries.add(new Entry(j, Float.valueOf(valuesDTO.getYValues().get(j))));
                                    }
                                }
                                lines.add(lineEntries);
                                // lines, color and names are parallel lists: index i holds series
                                // i's points, parsed colour and name.
                                color.add(ColorUtils.parse(valuesDTO.getColor()));
                                names.add(valuesDTO.getName());
                            }
                            // The response's min and max are passed to ChartsUtil.initChart before
                            // setData supplies the labels and series.
                            ChartsUtil.initChart(this, lineChart, true, result.getResult().get(0).getMin(), result.getResult().get(0).getMax(), false, false, true, 20);
                            ChartsUtil.setData(lineChart, false, "", "", xValues, lines, color, names, false, false);
                        }
                    }
                },e ->{
                    hideProgress();
                    showEmptyView();
                    e.printStackTrace();
                });
    }


    @OnClick({R.id.tv_switch, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                switchInterval(tvSwitch);
                break;
            case R.id.tv_type:
                switchType(tvType);
                break;
        }
    }


    private void switchInterval(TextView tv) {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(EnvironmentalMonitorDetailActivity.this, true)
                .setTitle("时间段选择");
        // The sheet opens with the currently applied range checked.
        builder.setCheckedIndex(currentSwitch);
        for (ChartsInterval item : intervalList) {
            builder.addItem(item.getDictLabel());
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position) ->  {
            tv.setText(intervalList.get(position).getDictLabel());
            // The position maps back to intervalList. For example, picking "本周" at position 1 sets
            // dictValue to "7" and currentSwitch to 1.
            dictValue = intervalList.get(position).getDictValue();
            currentSwitch = position;
            // Both requests rerun; only getChartDetail sends dictValue and typeValue.
            getSensorList();
            getChartDetail();
            dialog.dismiss();
        });
        builder.build().show();
    }

    private void switchType(TextView tv) {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(EnvironmentalMonitorDetailActivity.this, true)
                .setTitle("选择参数");
        builder.setCheckedIndex(currentType);
        // Items are added in parameterList order, so a clicked position indexes parameterList
        // directly. With an empty parameterList the sheet has no items.
        for (SensorItem.ParameterDTO item : parameterList) {
            builder.addItem(item.getCnname());
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position) ->  {
            tv.setText(parameterList.get(position).getCnname());
            // The sysname, not the display name, is what getChartDetail sends as typeValue.
            typeValue = parameterList.get(position).getSysname();
            currentType = position;
            getSensorList();
            getChartDetail();
            dialog.dismiss();
        });
        builder.build().show();
    }
}
