/*
 * Configures MPAndroidChart charts of three kinds: multi-series line charts, a pie chart, and a
 * combined chart of bars with one percentage line. For the line chart, initChart or initLineChart
 * runs first and installs an empty LineData and a custom X-axis renderer. Then setData caps zoom,
 * builds the legend and hands off to refreshData. The pie chart is split into initPiechart and
 * setPieData, while initCombinedChart both styles and fills its chart. X values are list indices,
 * and axis formatters map each index back to a label in xAxisValues. The static ZOOM is shared by
 * every caller.
 */
package com.zenralix.teagarden.utils.charts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.zenralix.teagarden.R;
import com.quarobex.corelib.utils.StringUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartsUtil {

    /**
     * Number of x labels that fit unzoomed. Charts with more labels may zoom in up to labelCount /
     * ZOOM times.
     */
    public static int ZOOM = 12;
    public static int ZOOM_MORE = 6;

    /**
     * The empty LineData set here means the first refreshData with a non-empty series list builds
     * fresh data sets instead of reusing any.
     */
    public static void initChart(Context context, LineChart mChart, boolean drawLimitLines, String bottomLimit, String topLimit, boolean drawBorder, boolean drawLabel, boolean drawAxisLine, int labelRotationAngle) {
        mChart.setDrawBorders(drawBorder);

        mChart.getAxisRight().setEnabled(false);          //不显示右侧Y轴
        // Both axes animate over 2000 ms.
        mChart.animateXY(2000, 2000);       //设置动画
        mChart.setScaleXEnabled(true);
        // Pinch zoom only stretches the x axis, so the y range stays fixed while scrolling through
        // labels.
        mChart.setScaleYEnabled(false);
        mChart.getDescription().setEnabled(false);        //设置图表描述
        mChart.setExtraBottomOffset(9);
        mChart.setNoDataText("暂无数据");
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.rgb(255, 255, 255));

        // X labels are drawn by CustomXAxisRenderer instead of the library's default renderer. It
        // is built from this chart's viewport, X axis and left-axis transformer.
        mChart.setXAxisRenderer(new CustomXAxisRenderer(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));

        mChart.setData(new LineData());
        if (drawLimitLines) {
            if (!TextUtils.isEmpty(bottomLimit)) {
                float bottomLimitNew = 0;
                try {
                    bottomLimitNew = Float.valueOf(bottomLimit);
                } catch (Exception e){

                }
                // A zero or unparsable bottom limit draws no bottom line; the top limit and the
                // axis setup below still run.
                if (bottomLimitNew != 0){
                    // Limit lines are drawn under the series lines, so data stays visible where
                    // they cross.
                    mChart.getAxisLeft().setDrawLimitLinesBehindData(true);
                    LimitLine mBottomLimit = new LimitLine(bottomLimitNew, "下限");
                    mBottomLimit.setTextColor(Color.parseColor("#BDB76B"));
                    mBottomLimit.setLineWidth(1f);
                    mBottomLimit.setEnabled(true);
                    mBottomLimit.setLineColor(Color.parseColor("#BDB76B"));
                    // Dashes of 5 with gaps of 10 and no phase offset.
                    mBottomLimit.enableDashedLine(5f, 10f, 0f);
                    mBottomLimit.setTextSize(10f);
                    mChart.getAxisLeft().addLimitLine(mBottomLimit);
                }
            }

            if (!TextUtils.isEmpty(topLimit)) {
                float topLimitNew = 0;
                try {
                    topLimitNew = Float.valueOf(topLimit);
                } catch (Exception e){

                }
                // Likewise a zero top limit draws no top line, and the X and Y axis setup below
                // still runs.
                if (topLimitNew != 0){
                    mChart.getAxisLeft().setDrawLimitLinesBehindData(true);
                    LimitLine mTopLimit = new LimitLine(topLimitNew, "上限");
                    mTopLimit.setTextColor(Color.RED);
                    mTopLimit.setLineWidth(1f);
                    mTopLimit.setEnabled(true);
                    mTopLimit.setLineColor(Color.RED);
                    mTopLimit.enableDashedLine(5f, 10f, 0f);
                    mTopLimit.setTextSize(10f);
                    mChart.getAxisLeft().addLimitLine(mTopLimit);
                }
            }

        }
        //获取x轴
        XAxis mXAxis = mChart.getXAxis();
        //设置x轴显示的位置
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        mXAxis.setTextSize(10f);
        // Rotation in degrees comes straight from the caller; 0 keeps labels horizontal.
        mXAxis.setLabelRotationAngle(labelRotationAngle);
        // Granularity 1 keeps labels on whole x values, which are the indices that refreshData's
        // formatter turns into xAxisValues entries.
        mXAxis.setGranularity(1f);
        // One flag controls both the axis line and the vertical grid lines, though the axis line
        // is made transparent just below.
        mXAxis.setDrawAxisLine(drawAxisLine);
        mXAxis.setDrawGridLines(drawAxisLine);
        mXAxis.setDrawLabels(true);
        mXAxis.setAxisLineColor(Color.TRANSPARENT);
        //获取Y轴
        YAxis mYAxis = mChart.getAxisLeft();
        //设置Y轴显示的位置
        mYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置Y轴的字体大小
        mYAxis.setTextSize(10f);
        mYAxis.setDrawTopYLabelEntry(true);
        mYAxis.setDrawZeroLine(false);
        // Horizontal grid lines are dashed: 5 on, 5 off.
        mYAxis.enableGridDashedLine(5,5,0);
        mYAxis.setGridColor(Color.parseColor("#335566"));
    }


    /**
     * Needs initChart first for the renderer and the empty data. xAxisValues sets the zoom cap,
     * dataNames and colorList pair up by index for the legend, and yDataList carries one entry
     * list per series.
     */
    public static void setData(LineChart mChart, boolean drawLimitLines, String bottomLimit, String topLimit, ArrayList<String> xAxisValues, List<List<Entry>> yDataList, List<Integer> colorList, List<String> dataNames, boolean drawCircles, boolean showLegend) {

        int labelCount = xAxisValues.size();
        float size = ZOOM;
        float ratio = 1;
        // An integer label count over the float ZOOM divides as floats: 8 labels give ratio 1, and
        // 30 labels give 2.5.
        if (labelCount < size) {
            ratio = 1;
        } else {
            ratio = (labelCount / size);
        }

        // Scrolls back to the start before the zoom cap and reset, so new data opens at its first
        // label.
        mChart.moveViewToX(0);
        mChart.getViewPortHandler().setMaximumScaleX(ratio);
        // A scale factor of 0 is clamped by the viewport to its minimum, so this undoes any
        // earlier pinch zoom.
        mChart.zoom(0, 1, 0, 0);

        //获取到呈现的图例,设置图标,字体大小等属性
        Legend mLegend = mChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        mLegend.setEnabled(showLegend);
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        mLegend.setWordWrapEnabled(true);
        // Only pairs with both a name and a colour get an entry: 3 names and 2 colours give 2
        // entries.
        int mLegendSize = dataNames.size() > colorList.size() ? colorList.size() : dataNames.size();
        List<LegendEntry> legendEntries = new ArrayList<>();
        for (int i = 0; i < mLegendSize; i++) {
            LegendEntry le = new LegendEntry();
            le.label = dataNames.get(i);
            le.formColor = colorList.get(i);
            legendEntries.add(le);
        }
        // The custom list replaces the legend built from the data sets, whose labels are empty.
        mLegend.setCustom(legendEntries);


        // The chart's own X axis is passed so that refreshData can install the label formatter on
        // it.
        refreshData(mChart, drawLimitLines, bottomLimit, topLimit, xAxisValues, yDataList, mChart.getXAxis(), colorList, drawCircles);

        // Redraws once, after the data and legend are in place.
        mChart.invalidate();

    }


    /**
     * Reuses existing data sets when the chart already has exactly as many as valList, updating
     * values in place; otherwise builds new sets and replaces the data.
     */
    public static void refreshData(LineChart mChart, boolean drawLimitLines, String bottomLimit, String topLimit, final ArrayList<String> xAxisValues, List<List<Entry>> valList, XAxis xAxis, List<Integer> colorList, boolean drawCircles) {

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        // Area fill is on only when there is exactly one series, or none.
        boolean drawFilled = true;
        if (valList.size() > 1) {
            drawFilled = false;
        }
        // Reuse needs the counts to match: a chart holding 2 sets given 3 lists rebuilds all 3.
        // After initChart the count is 0, so an empty valList takes this branch and changes
        // nothing.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() == valList.size()) {
            for (int i = 0; i < valList.size(); i++) {
                // Existing sets must be LineDataSet. Their colours and styles stay as first built.
                LineDataSet set = (LineDataSet) mChart.getData().getDataSetByIndex(i);
                set.setValues(valList.get(i));

                // The same formatter is set once per series, and the last one installed is the one
                // used.
                xAxis.setValueFormatter(new IAxisValueFormatter() {

                    @Override
                    public int getDecimalDigits() {
                        return 0;
                    }

                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        try {
                            // The cast truncates, so 2.7 shows label 2. A value equal to size
                            // passes this check, but get throws and the catch turns that into an
                            // empty label; values below 0 also show "".
                            if (value <= xAxisValues.size() && value >= 0) {
                                return String.valueOf(xAxisValues.get((int) value));
                            }
                        } catch (Exception e) {

                        }
                        return "";
                    }

                });


                // The data recomputes its min and max from the new values, then the chart
                // recomputes axes and offsets, before the caller invalidates.
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            }

        } else {
            // colorList must hold at least as many colours as valList has series, or get throws.
            for (int i = 0; i < valList.size(); i++) {
                xAxis.setValueFormatter(new IAxisValueFormatter() {

                    @Override
                    public int getDecimalDigits() {
                        return 0;
                    }

                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        try {
                            if (value <= xAxisValues.size() && value >= 0) {
                                return String.valueOf(xAxisValues.get((int) value));
                            }
                        } catch (Exception e) {

                        }
                        return "";
                    }

                });

                // Sets get an empty label because setData supplies a custom legend.
                LineDataSet dataSet = new LineDataSet(valList.get(i), "");
                dataSet.setCubicIntensity(0.2f);
                dataSet.setDrawFilled(drawFilled);
                dataSet.setFillColor(colorList.get(i));
                dataSet.setDrawCircles(drawCircles);
                // Point values are not printed. Only the line is drawn, plus its points when
                // drawCircles is set.
                dataSet.setDrawValues(false);
                //    设置线的宽度
                dataSet.setLineWidth(1f);
                dataSet.setHighLightColor(colorList.get(i));

                dataSet.setColor(colorList.get(i));
                dataSet.setCircleColor(colorList.get(i));

                dataSet.setMode(LineDataSet.Mode.LINEAR);

                sets.add(dataSet);

            }

            // Replaces the whole data object, dropping any sets built before. No redraw happens
            // here.
            mChart.setData(new LineData(sets));
        }
    }



    /*************************************************** 饼图  ***************************************************/



    public static void initPiechart(PieChart mChart, String centerText) {
        mChart.setUsePercentValues(false);//设置是否使用百分比值.如果磨人为true,则内部的所有y值总和乘以100%.这意味着该项将只显示百分比值
        mChart.setDrawEntryLabels(false);//在图表中是否显示名称
        mChart.setDrawSliceText(false); //在图表显示各个扇形的百分比值
        Description description = new Description();
        description.setText("");  //图表描述信息 默认在图表右下角
        mChart.setDescription(description);
        mChart.setCenterText(centerText);
        mChart.setCenterTextSize(14);
        mChart.setExtraOffsets(5, 5, 5, 5); //设置饼图与图表上下左右四周的距离,如果饼图太小,字体太大而影响到美观,则自己设置此值,字体大小可设为默认值的一半

        mChart.setDrawHoleEnabled(true);//中间的实心圆是否显示
        mChart.setHoleColor(Color.WHITE);          //设置饼纸中间圆圈的颜色
        mChart.setTransparentCircleColor(Color.YELLOW);
        mChart.setTransparentCircleAlpha(110);
        // The translucent yellow ring runs from the hole edge at 60 out to 61, one percent of the
        // radius.
        mChart.setTransparentCircleRadius(61f);
        mChart.setHoleRadius(60f);              //设置饼图换心部分占图表可用部分的比例,范围[0,100]
        mChart.setEntryLabelColor(Color.WHITE);     //设置是描述信息   饼纸上面显示的名字，例如：A，B T-SHIRTS / S 33，C

        //饼图显示的文字
        mChart.setEntryLabelTextSize(0);              //设置馅饼图文本描述圆圈上的文字大小
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(20);            //首个扇形起点偏移量
        mChart.setRotationEnabled(true);        //能否手动旋转图表

        Legend mLegend = mChart.getLegend();     //图列
        //设置显示位置
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        // The legend is hidden, so the position and form settings around it take effect only if it
        // is enabled elsewhere.
        mLegend.setEnabled(false);
        mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        mLegend.setForm(Legend.LegendForm.SQUARE);     //设置图例的形态，SQUARE样式是方形;CIRCLE是圆形;LINE是线条
        mLegend.setFormSize(8);                   //设置图例标签大小
        mLegend.setFormToTextSpace(4);              //设置每个图例实体中标签和形状之间的间距
        mLegend.setXEntrySpace(6f);



        // Slices grow in over 1400 ms with ease-in-out.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);  //设置动画效果
    }


    /**
     * 设置饼图数据
     *
     * @param dataNameList 数据名字
     * @param dataList     数据list
     * @param colorList    颜色list
     */
    public static void setPieData(Context context, PieChart mChart, List<String> dataNameList, List<Float> dataList, List<Integer> colorList) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // Slice count is the shorter of values and names: 4 values with 3 names give 3 slices.
        // colorList may be any length and is applied cyclically.
        int sliceCount = dataList.size() > dataNameList.size() ? dataNameList.size() : dataList.size();

        for (int i = 0; i < sliceCount; i++) {
            // Each slice carries its value, its name and the same avatar drawable as its icon.
            entries.add(new PieEntry(dataList.get(i), dataNameList.get(i), context.getResources().getDrawable(R.drawable.defalut_user_avatar)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        //设置饼块之间的间隔
        dataSet.setSliceSpace(3f);
        //设置饼块被选中时，饼块的便宜量
        dataSet.setSelectionShift(5f);

        // 添加不同饼状图区块的颜色
        dataSet.setColors(colorList);

        // 设置饼图 显示百分比 数值 颜色
        PieData data = new PieData(dataSet);
        // Values get the percent formatter, but text size 0 keeps them from showing.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(0f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any slice left highlighted from earlier data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }








    /***************************************************** 混合线图  ***************************************************/



    public static void initCombinedChart(CombinedChart mChart, ArrayList<String> xAxisValues, List<Entry> lineEntries, List<BarEntry> barEntries) {

        // Same zoom cap as in setData. Touch is turned off below, so the cap matters only for
        // programmatic zoom.
        int labelCount = xAxisValues.size();
        float size = ZOOM;
        float ratio = 1;
        if (labelCount < size) {
            ratio = 1;
        } else {
            ratio = (labelCount / size);
        }

        mChart.moveViewToX(0);
        mChart.getViewPortHandler().setMaximumScaleX(ratio);
        // This first disables the legend. It is enabled again further down, and that later call
        // wins.
        mChart.getLegend().setEnabled(false);
        mChart.setDrawBorders(false);
        mChart.animateXY(2000, 2000);       //设置动画
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.getDescription().setEnabled(false);        //设置图表描述
        mChart.setExtraBottomOffset(9);
        // Touch is off, so the user cannot scroll or pinch the chart.
        mChart.setTouchEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.rgb(255, 255, 255));

        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });


        Legend mLegend = mChart.getLegend();
        // A custom two-entry legend names the bars and the line, using the same colours the data
        // sets use.
        mLegend.setEnabled(true);
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        List<LegendEntry> legendEntries = new ArrayList<>();
        LegendEntry le1 = new LegendEntry();
        le1.label = "销售额/元";
        le1.formColor = Color.parseColor("#EB7237");
        legendEntries.add(le1);
        LegendEntry le2 = new LegendEntry();
        le2.label = "环比增长率/%";
        le2.formColor = Color.parseColor("#5DA263");
        legendEntries.add(le2);
        mLegend.setCustom(legendEntries);

        //设置Y轴
        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setDrawGridLines(false);
        // The right axis carries the growth-rate line and bottoms out at -100.
        rightAxis.setAxisMinimum(-100);

        // Exactly 9 labels, evenly spaced from -100 up to the axis maximum.
        rightAxis.setLabelCount(9, true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        rightAxis.setTextSize(10f);
        rightAxis.setDrawTopYLabelEntry(true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setTextColor(Color.parseColor("#666666"));
        rightAxis.enableGridDashedLine(5,5,0);
        rightAxis.setGridColor(Color.parseColor("#335566"));

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels round up to whole percents: 12.3 shows 13%, and -12.3 shows -12%.
                return String.valueOf((int) Math.ceil(value))+"%";
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        //设置Y轴显示的位置
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setTextSize(10f);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setDrawZeroLine(false);
        // Bars on the left axis start from 0.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setLabelCount(9, true);
        leftAxis.setTextColor(Color.parseColor("#666666"));
        leftAxis.enableGridDashedLine(5,5,0);
        leftAxis.setGridColor(Color.parseColor("#335566"));


        //获取x轴
        XAxis mXAxis = mChart.getXAxis();
        //设置x轴显示的位置
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setTextSize(10f);
        mXAxis.setLabelRotationAngle(0);
        mXAxis.setGranularity(1f);
        mXAxis.setDrawAxisLine(false);
        mXAxis.setDrawGridLines(false);
        mXAxis.setDrawLabels(true);
        // Asks for one fewer label than there are values, without forcing it: 7 values request 6
        // labels.
        mXAxis.setLabelCount(xAxisValues.size()-1, false);
        mXAxis.setAxisLineColor(Color.TRANSPARENT);
        mXAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // Same index-to-label mapping and bounds behaviour as in refreshData.
                    if (value <= xAxisValues.size() && value >= 0) {
                        return String.valueOf(xAxisValues.get((int) value));
                    }
                } catch (Exception e) {

                }
                return "";
            }

        });

        // Line data follows the right axis and bar data the left. Building the bars also sets the
        // X axis range.
        CombinedData mCombinedData = new CombinedData();
        mCombinedData.setData(generateLineData(lineEntries));
        mCombinedData.setData(generateBarData(mXAxis, barEntries));
        mChart.setData(mCombinedData);
        mChart.invalidate();
    }

    /**
     * Builds the single green growth-rate line, drawn without points or values.
     */
    private static LineData generateLineData(List<Entry> lineEntries) {

        LineData d = new LineData();

        LineDataSet set = new LineDataSet(lineEntries, "");
        set.setLineWidth(1f);
        set.setCubicIntensity(0.2f);

        set.setCircleColor(Color.parseColor("#5DA263"));//设置圆点圆环的颜色
        //折线
        set.setColor(Color.parseColor("#5DA263"));
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setValueTextSize(10f);
        //表示要显示在比例轴的右标签而不是左侧的线。
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        d.addDataSet(set);

        return d;
    }

    /**
     * Besides building bars, this sets the X axis range around the bar indices, so it changes the
     * axis passed in.
     */
    private static BarData generateBarData(XAxis xAxisBar, List<BarEntry> yData) {

        BarDataSet set = new BarDataSet(yData, "");

        //   设置单条柱子颜色
        set.setColors(Color.parseColor("#EB7237"));
        //   不显示顶部数值
        set.setValueTextSize(10f);
        set.setDrawValues(false);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        xAxisBar.setAxisMinimum(-0.5f);
        // With 5 bars the range is -0.5 to 4.5, so bars at indices 0 to 4 keep half a unit of
        // margin at each end.
        xAxisBar.setAxisMaximum((float) (yData.size() - 0.5));

        BarData d = new BarData(set);
        //   设置单条形宽度
        d.setBarWidth(0.4f);
        return d;
    }



    /**
     * Sets up a read-only, single-axis line chart like initChart, but without limit lines or
     * border. Touch is disabled, y starts at 0 and labels are amount-formatted; refreshData can
     * then fill it.
     */
    public static void initLineChart(LineChart mChart) {

        mChart.setDrawBorders(false);
        mChart.getAxisRight().setEnabled(false);          //不显示右侧Y轴
        mChart.animateXY(2000, 2000);       //设置动画
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.getDescription().setEnabled(false);        //设置图表描述
        mChart.setExtraBottomOffset(9);
        mChart.setTouchEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.rgb(255, 255, 255));

        mChart.setXAxisRenderer(new CustomXAxisRenderer(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));

        mChart.setData(new LineData());

        //获取x轴
        XAxis mXAxis = mChart.getXAxis();
        //设置x轴显示的位置
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        mXAxis.setTextSize(10f);
        mXAxis.setLabelRotationAngle(0);
        mXAxis.setGranularity(1f);
        mXAxis.setDrawAxisLine(false);
        mXAxis.setDrawGridLines(false);
        mXAxis.setDrawLabels(true);
        mXAxis.setAxisLineColor(Color.TRANSPARENT);

        //获取Y轴
        YAxis mYAxis = mChart.getAxisLeft();
        //设置Y轴显示的位置
        mYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置Y轴的字体大小
        mYAxis.setTextSize(10f);
        mYAxis.setDrawTopYLabelEntry(true);
        mYAxis.setDrawZeroLine(false);
        //设置Y轴最小值
        mYAxis.setAxisMinimum(0f);
        mYAxis.setAxisLineColor(Color.TRANSPARENT);
        // Exactly 5 y labels, evenly spaced from 0 to the axis maximum.
        mYAxis.setLabelCount(5, true);
        mYAxis.setTextColor(Color.parseColor("#666666"));
        mYAxis.enableGridDashedLine(5,5,0);
        mYAxis.setGridColor(Color.parseColor("#335566"));

        mYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each y label is the tick value passed through StringUtils.string2Amount.
                return StringUtils.string2Amount(value);
            }
        });
    }

}
