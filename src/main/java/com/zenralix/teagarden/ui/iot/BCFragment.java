/*
 * Shows one park's B- or C-type monitoring devices and the data of the device the user picks. The
 * device list is fetched first, and the first device is picked automatically. Picking a device
 * loads its records page by page into a horizontal list, its readings and control states into two
 * grids and, for type "c", a count summary and a line chart over the chosen interval. All
 * per-device loads go through refreshSbView, which resets the shared paging state (page,
 * existNextPage, infoItems, detailRequest) before each new device. Tapping a record fills the
 * image and text block above the list, and scrolling to the end of the list fetches the next page.
 */
package com.zenralix.teagarden.ui.iot;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.IOTItemViewBinder;
import com.zenralix.teagarden.adapter.IOTPestViewBinder;
import com.zenralix.teagarden.utils.ImageLoaderUtils;
import com.zenralix.teagarden.utils.charts.ChartsUtil;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.utils.DateUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.DictItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestChartItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestDetailItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestItem;
import com.quarobex.datasourcelib.net.evay.bean.IOTPestPanelItem;
import com.quarobex.datasourcelib.net.evay.bean.MapToListItem;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 智慧生产 设备B/C类
 */
public class BCFragment extends BaseFragment {


    /**
     * Cached root view: onCreateView builds and loads it only once, so recreating the fragment's
     * view reuses the same hierarchy and the data already shown.
     */
    private View rootView;
    @BindView(R.id.layout_body)
    LinearLayout layoutBody;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.tv_title_c)
    TextView tvTitleC;
    @BindView(R.id.tv_title_b)
    TextView tvTitleB;
    @BindView(R.id.tv_sb)
    TextView tvSb;
    @BindView(R.id.imageview)
    QMUIRadiusImageView imageview;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.tv_chart_none)
    TextView tvChartNone;
    @BindView(R.id.layout_jcqs)
    LinearLayout layoutJcqs;
    @BindView(R.id.layout_charts)
    LinearLayout layoutCharts;
    @BindView(R.id.rv_pest)
    RecyclerView recyclerViewPest;
    @BindView(R.id.rv_sbjc)
    RecyclerView recyclerViewSbjc;
    @BindView(R.id.rv_sbkz)
    RecyclerView recyclerViewSbkz;

    /**
     * Type "b" or "c" selects the titles and sections in loadData. Any other value skips both
     * branches there, and getSbList then requests the "spore" category.
     */
    public static BCFragment newInstance(String parkId, String type) {
        BCFragment fragment = new BCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parkId", parkId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * parkId and type come from the arguments. deviceId is the selected device's id, null until a
     * device is picked, and every per-device request reads it.
     */
    private String parkId, type;
    private String deviceId;

    /**
     * iotPestItems keeps the device list in picker order, so a picker position indexes it
     * directly. iotPestDetailItems holds only the latest page's records, which refreshList then
     * appends to infoItems.
     */
    private List<IOTPestItem> iotPestItems = new ArrayList<>();
    private List<IOTPestDetailItem> iotPestDetailItems = new ArrayList<>();
    /**
     * Each adapter wraps one of the list fields by reference. The lists are filled in place and
     * the adapter is then notified, so the list fields must not be reassigned.
     */
    private MultiTypeAdapter adapter,adapterPest,adapterSbjc,adapterSbkz;
    /**
     * Records of every page loaded so far for the current device; refreshSbView clears it when the
     * device changes.
     */
    private Items infoItems;
    /**
     * Number of the last requested page, starting at 1.
     */
    private int page = 1;
    /**
     * Line colours, cycled by series index in getChartList.
     */
    List<Integer> locationColors = new ArrayList<>();

    /**
     * Chart interval in days, kept as a string and parsed with Integer.valueOf in getChartList.
     * intervalList feeds the interval picker.
     */
    private String dictValue;
    private List<DictItem> intervalList = new ArrayList<>();
    /**
     * Backing lists for the count summary grid, the readings grid and the control-state grid.
     */
    private List<MapToListItem> mapToListItems = new ArrayList<>();
    private List<MapToListItem> sbjcList = new ArrayList<>();
    private List<MapToListItem> sbkzList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads. Later calls return the same root without
        // reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_iot_bch, container, false);
            // Binding must come before initView, which sets listeners and layout managers on the
            // bound views.
            ButterKnife.bind(this, rootView);
            initView();

            // The arguments are read after initView but before loadData, which needs type and
            // parkId. Missing arguments become empty strings.
            parkId = getArguments() != null ? getArguments().getString("parkId") : "";
            type = getArguments() != null ? getArguments().getString("type") : "";
            loadData();
        }

        // Runs on every call, including when the cached root is returned.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        // Without a context, no listener, layout manager or palette is set up.
        if (getContext() == null) {
            return;
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers the direction of the last scroll movement, so the end-of-list check only
            // fires when the user moved toward the end.
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because initView gives this list a horizontal
                // LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的itemposition
                    int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    // Example: with 10 records, index 9 fully visible after scrolling toward the
                    // end triggers the next page.
                    int itemCount = manager.getItemCount();

                    // 判断是否滑动到了最后一个item，并且是向左滑动
                    if (lastItemPosition == (itemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if(existNextPage) {
                            // page is advanced before the request, and getDetailList always reads
                            // the current page field; a failed page steps it back.
                            page++;
                            getDetailList(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only dx matters because the list is horizontal. A stop or a backward scroll
                // clears the flag, so coming back to the end by scrolling backwards loads nothing.
                if (dx > 0) {
                    //大于0表示，正在向右滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向左滚动
                    isSlidingToLast = false;
                }
            }
        });

        tvSwitch.setOnClickListener(v -> {
            switchInterval();
        });

        tvSb.setOnClickListener(v -> {
            // Until the device list has loaded with at least one device, tapping does nothing.
            if(iotPestItems.size()==0){
                return;
            }
            EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), false)
                    .setTitle("请选择");
            // Names are added in iotPestItems order, so the clicked position is a valid index for
            // refreshSbView.
            for (IOTPestItem item : iotPestItems) {
                builder.addItem(item.getName());
            }
            builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
                dialog.dismiss();
                refreshSbView(position);
            });
            QMUIBottomSheet dialog = builder.build();
            dialog.show();
        });

        // Horizontal orientation is what the scroll listener above relies on when it reads dx.
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ms);

        // The count summary uses 3 columns; the readings and controls grids use 2 each.
        GridLayoutManager gms = new GridLayoutManager(getContext(), 3);
        recyclerViewPest.setLayoutManager(gms);

        GridLayoutManager gmsb = new GridLayoutManager(getContext(), 2);
        recyclerViewSbjc.setLayoutManager(gmsb);

        GridLayoutManager gmsk = new GridLayoutManager(getContext(), 2);
        recyclerViewSbkz.setLayoutManager(gmsk);

        // Series 0 gets the first colour, series 1 the second, and so on.
        locationColors.add(Color.parseColor("#308BFF"));
        locationColors.add(Color.parseColor("#30C1C0"));
        locationColors.add(Color.parseColor("#43C360"));
        locationColors.add(Color.parseColor("#F8CB2B"));
        locationColors.add(Color.parseColor("#EC4A68"));
        locationColors.add(Color.parseColor("#8343DE"));
    }

    /**
     * 曲线列表
     */
    private void getChartList() {
        // On the first load no device is picked yet, so this returns at once. refreshSbView and
        // switchInterval call it again later.
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        // The start date is dictValue days before today and the end date is today. With "1",
        // afterDay receives -1.
        EvayService.getIOTPestChart(deviceId,
                DateUtils.afterDay(-1*Integer.valueOf(dictValue), DateUtils.getCurrentDateToDate(DateUtils.FORMAT_TYPE_4), DateUtils.FORMAT_TYPE_4),
                DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_4))
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();

                    // The placeholder is shown and the summary cleared first, so a response
                    // missing the total, the y list or the x list leaves the chart hidden.
                    tvChartNone.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    mapToListItems.clear();
                    if(result!=null && result.getResult()!=null){
                        if(result.isSuccess()) {
                            //虫情测报列表
                            if(result.getResult().getTotal()!=null
                                    && result.getResult().getYlist()!=null
                                    && result.getResult().getXlist()!=null) {
                                tvChartNone.setVisibility(View.GONE);
                                lineChart.setVisibility(View.VISIBLE);

                                // The i-th key of the total map is paired with the i-th value to
                                // form one summary cell.
                                List<String> keyList = new ArrayList(result.getResult().getTotal().keySet());
                                List<String> valueList = new ArrayList<>(result.getResult().getTotal().values());
                                for (int i=0;i<keyList.size();i++){
                                    mapToListItems.add(new MapToListItem(keyList.get(i), valueList.get(i)));
                                }
                                adapterPest.notifyDataSetChanged();
                                //曲线
                                ArrayList<String> locationList = new ArrayList<>();
                                locationList.addAll(result.getResult().getXlist());
                                List<List<Entry>> listLiens = new ArrayList<>();
                                List<Integer> locationColor = new ArrayList<>();
                                List<String> locationNames = new ArrayList<>();
                                // Each y series becomes one line with its own name and colour.
                                for (int i = 0; i < result.getResult().getYlist().size(); i++) {
                                    IOTPestChartItem.YlistDTO ylistDTO = result.getResult().getYlist().get(i);
                                    List<Entry> locationEntry = new ArrayList<>();
                                    for (int k = 0; k < ylistDTO.getData().size(); k++) {
                                        // Each point's x is its index in the series, so x value k
                                        // lines up with label k of the x list.
                                        locationEntry.add(new Entry(k, ylistDTO.getData().get(k)));
                                    }
                                    listLiens.add(locationEntry);
                                    // Example: with 7 series, the seventh gets index 6 % 6 = 0,
                                    // the first colour again.
                                    locationColor.add(locationColors.get(i % locationColors.size()));
                                    locationNames.add(ylistDTO.getName());
                                }

                                // The chart is configured first, and then the labels, lines,
                                // colours and names are set on it.
                                ChartsUtil.initChart(getContext(), lineChart, true, "", "",
                                        false, true, false, 5);
                                ChartsUtil.setData(lineChart, false, "", "",
                                        locationList, listLiens, locationColor, locationNames, false, false);
                            }
                        }
                    }
                }, throwable -> {
                    hideProgress();
                    throwable.printStackTrace();
                });
    }

    @Override
    public void loadData() {

        // Defaults to one day, which matches the only interval entry added here.
        dictValue = "1";
        intervalList.add(new DictItem("今日", "1"));

        // Type "b" hides the trend section. Type "c" shows it and calls getChartList, which
        // returns early until a device is picked.
        if("b".equals(type)){
            tvTitleB.setVisibility(View.VISIBLE);
            tvTitleC.setVisibility(View.GONE);

            layoutJcqs.setVisibility(View.GONE);

        }else if("c".equals(type)){
            tvTitleB.setVisibility(View.GONE);
            tvTitleC.setVisibility(View.VISIBLE);

            layoutJcqs.setVisibility(View.VISIBLE);
            getChartList();
        }

        // The record adapter is created only once. The three grid adapters are rebuilt on each
        // call.
        if(infoItems==null){
            infoItems = new Items();
            adapter = new MultiTypeAdapter();
            adapter.setItems(infoItems);
            // Tapping a record fills the detail block above the list with that record.
            adapter.register(IOTPestDetailItem.class, new IOTPestViewBinder(position -> {
                refeshDetailView(position);
            }));
            recyclerView.setAdapter(adapter);
        }

        adapterPest = new MultiTypeAdapter();
        adapterPest.setItems(mapToListItems);
        adapterPest.register(MapToListItem.class, new IOTItemViewBinder());
        recyclerViewPest.setAdapter(adapterPest);

        adapterSbjc = new MultiTypeAdapter();
        adapterSbjc.setItems(sbjcList);
        adapterSbjc.register(MapToListItem.class, new IOTItemViewBinder());
        recyclerViewSbjc.setAdapter(adapterSbjc);

        adapterSbkz = new MultiTypeAdapter();
        adapterSbkz.setItems(sbkzList);
        adapterSbkz.register(MapToListItem.class, new IOTItemViewBinder());
        recyclerViewSbkz.setAdapter(adapterSbkz);

        // Called last, after all adapters exist, because its success path calls refreshSbView,
        // which notifies them.
        getSbList();
    }

    private void getSbList() {
        showProgress(getString(R.string.load_wait));
        // Type "c" requests "insectPestSituation"; every other type requests "spore".
        EvayService.getIOTPestList(parkId, "c".equals(type) ? "insectPestSituation" : "spore")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if(result!=null && result.getResult()!=null){
                        if(result.isSuccess()) {
                            // On success the device list is replaced, not merged.
                            iotPestItems.clear();
                            iotPestItems.addAll(result.getResult());

                            if(iotPestItems.size()>0){
                                // The first device is picked automatically, which starts the
                                // per-device loads.
                                refreshSbView(0);

                                layoutContent.setVisibility(View.VISIBLE);
                                emptyView.hide();
                            }else{
                                layoutContent.setVisibility(View.GONE);
                                emptyView.show("暂无数据", null);
                                tvSb.setText("暂无设备");
                            }
                        }else{
                            showErrorMessage("获取失败");
                        }
                    }else{
                        showErrorMessage("获取失败");
                    }
                }, throwable -> {
                    hideProgress();
                    showErrorMessage("获取失败");
                    throwable.printStackTrace();
                });
    }

    private boolean existNextPage = true;
    private Disposable detailRequest;

    /**
     * Selecting a device cancels a page still loading, resets paging and clears the old records
     * before page 1 is fetched, so records from two devices never mix.
     */
    private void refreshSbView(int position){
        // position must be a valid index into iotPestItems, such as a picker position or 0 after a
        // non-empty load.
        deviceId = iotPestItems.get(position).getId();
        tvSb.setText(iotPestItems.get(position).getName());

        if (detailRequest != null) detailRequest.dispose();
        existNextPage = true;
        infoItems.clear();
        page = 1;
        // The first page shows the progress dialog. getIOTPanel's callback also hides it.
        getDetailList(true);
        getIOTPanel();

        if("c".equals(type)) {
            getChartList();
        }
    }

    /**
     * showLod is true only for a device's first page; pages loaded by scrolling fetch silently.
     */
    private void getDetailList(boolean showLod) {
        if(showLod) {
            showProgress(getString(R.string.load_wait));
        }
        // The page number is sent as text, over the range from 365 days before today to today. The
        // Disposable is kept so that picking another device can cancel it.
        detailRequest = EvayService.getIOTPestDetail(deviceId, ""+page,
                DateUtils.afterDay(-365, DateUtils.getCurrentDateToDate(DateUtils.FORMAT_TYPE_4), DateUtils.FORMAT_TYPE_4),
                DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_4))
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if(result!=null && result.getResult()!=null){
                        if(result.isSuccess()) {
                            // Holds only this page's records; refreshList appends them to
                            // infoItems.
                            iotPestDetailItems.clear();
                            iotPestDetailItems.addAll(result.getResult().getRecords());

                            // getPages is the server's total page count, which decides
                            // existNextPage.
                            refreshList(result.getResult().getPages());

                            // Only the first page auto-selects the first record. Later pages keep
                            // the detail currently shown.
                            if(page==1) {
                                if (infoItems.size() > 0) {
                                    refeshDetailView(0);
                                }
                            }
                        }else{
                            // A failed next page is asked for again by the next scroll.
                            if (page > 1) page--;
                            showErrorMessage(result.getMsg());
                        }
                    }else{
                        if (page > 1) page--;
                        showErrorMessage("获取失败");
                    }
                }, throwable -> {
                    hideProgress();
                    if (page > 1) page--;
                    throwable.printStackTrace();
                });
    }

    /**
     * 虫情测报信息
     */
    private void getIOTPanel(){
        // Fetches the selected device's current readings and control states.
        EvayService.getIOTPestPanel(deviceId)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if(result!=null && result.getResult()!=null){
                        if(result.isSuccess()) {
                            // Each reading becomes a name/value cell in the readings grid.
                            List<IOTPestPanelItem.ControlListDTO> dataInfoList = result.getResult().getDataInfo();
                            sbjcList.clear();
                            for(int i = 0; i < dataInfoList.size(); i++){
                                sbjcList.add(new MapToListItem(dataInfoList.get(i).getName(),
                                        dataInfoList.get(i).getValue()));
                            }
                            adapterSbjc.notifyDataSetChanged();

                            // Each control shows the opName of the option whose instruct equals
                            // its current value. If several options match, the last one wins; if
                            // none matches, the cell is empty. Example: value "1" with options
                            // ("0", Off) and ("1", On) shows On.
                            List<IOTPestPanelItem.ControlListDTO> controlList = result.getResult().getControlList();
                            sbkzList.clear();
                            for(int i = 0; i < controlList.size(); i++){
                                String opName = "";
                                List<IOTPestPanelItem.ControlListDTO.ControlDTO> controls = controlList.get(i).getControl();
                                for(IOTPestPanelItem.ControlListDTO.ControlDTO dto:controls){
                                    if(dto.getInstruct().equals(controlList.get(i).getValue())){
                                        opName = dto.getOpName();
                                    }
                                }
                                sbkzList.add(new MapToListItem(controlList.get(i).getName(), opName));
                            }
                            adapterSbkz.notifyDataSetChanged();

                        }else{
                            showErrorMessage(result.getMsg());
                        }
                    }else{
                        showErrorMessage("获取失败");
                    }
                }, throwable -> {
                    hideProgress();
                    throwable.printStackTrace();
                });
    }

    private void refreshList(int totalPages){
        // Appends this page to the accumulated records.
        infoItems.addAll(iotPestDetailItems);

        // The empty view appears only when no record has loaded across all pages.
        if(infoItems.size()==0){
            layoutContent.setVisibility(View.GONE);
            emptyView.show("暂无数据", null);
        }else{
            layoutContent.setVisibility(View.VISIBLE);
            emptyView.hide();
        }

        // Example: page 2 of 3 keeps paging on; page 3 of 3 stops it. A total of 0 on page 1 also
        // stops it.
        if(page<totalPages){
            existNextPage = true;
        }else{
            existNextPage = false;
        }
        adapter.notifyDataSetChanged();
    }

    private void refeshDetailView(int position){
        // position indexes infoItems. The cast holds because only IOTPestDetailItem objects are
        // added to it.
        IOTPestDetailItem item = (IOTPestDetailItem) infoItems.get(position);
        // The image loads before the dataInfo check, so it updates even when the text block is
        // hidden.
        Glide.with(this).load(ImageLoaderUtils.getUrl(item.getImgUrl()))
                .apply(ImageUtils.getRequestOptions(R.color.gray))
                .into(imageview);

        String dataInfo = "";
        List<IOTPestDetailItem.DataInfoDTO> dataInfoDTOList = item.getDataInfo();
        if(dataInfoDTOList==null){
            tvContent.setVisibility(View.GONE);
            return;
        }
        tvContent.setVisibility(View.VISIBLE);

        // Each entry becomes a "name：value" line. Example: A=1 and B=2 end as "A：1\nB：2" after the
        // final newline is trimmed.
        for(IOTPestDetailItem.DataInfoDTO dto : dataInfoDTOList){
            dataInfo += dto.getName()+"："+dto.getValue()+"\n";
        }
        // 去掉末尾换行
        tvContent.setText(dataInfo.isEmpty() ? dataInfo : dataInfo.substring(0, dataInfo.length()-1));
    }

    /**
     * Lists the labels from intervalList. Picking one updates the label and dictValue, then
     * fetches the chart again.
     */
    private void switchInterval() {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), false)
                .setTitle("时间段选择");
        for (DictItem item : intervalList) {
            builder.addItem(item.getDictLabel());
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
            tvSwitch.setText(intervalList.get(position).getDictLabel());
            dictValue = intervalList.get(position).getDictValue();
            getChartList();
            dialog.dismiss();
        });
        QMUIBottomSheet dialog = builder.build();
        dialog.show();


    }
}
