/*
 * Shows the active warnings for one selected park and house as a paged list and lets the user
 * ignore a warning, send feedback on it, or open the device screen for its house. onCreateView
 * binds the views once and calls initView and loadData. loadData builds the adapter and then
 * getParkInfo, which picks the first park that has a house. refreshHouseInfo then resets the list
 * to page 1 and calls getList, whose reply refreshList appends. Load-more, the park and house
 * pickers and successful submits all feed this same path through the shared fields infoItems,
 * page, parkId/houseId and the two selection indices.
 */
package com.zenralix.teagarden.ui.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.WarningViewBinder;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.zenralix.teagarden.utils.UIUtils;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.HouseItem;
import com.quarobex.datasourcelib.net.evay.bean.ParkItem;
import com.quarobex.datasourcelib.net.evay.bean.WarningItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class WarningFragment extends BaseFragment {

    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.evay_topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.tv_park)
    TextView tvPark;
    @BindView(R.id.tv_house)
    TextView tvHouse;

    /**
     * Backs the adapter and holds every row loaded for the current house. It is created once in
     * loadData, cleared by refreshHouseInfo, grown by refreshList and shrunk by submit.
     */
    private Items infoItems;
    private MultiTypeAdapter adapter;
    private View rootView;
    /**
     * One-based page number sent to the server: reset to 1 by refreshHouseInfo and recomputed from
     * the row count by load-more.
     */
    private int page = 1;
    /** Alarms a page holds: the list request sends no size, so the server answers its default, 10. */
    private static final int PAGE_SIZE = 10;
    /**
     * Set only by refreshHouseInfo; getList sends parkId and houseId and compares houseId against
     * the value it captured.
     */
    private HouseItem currentHouseItem;
    private String parkId;
    private String houseId;
    /**
     * Replaced on each park reply; parkSelectIndex indexes this list and houseSelectIndex the
     * selected park's house list.
     */
    private List<ParkItem> parkItems = new ArrayList<>();
    private int parkSelectIndex;  //当前选择的园区位置
    private int houseSelectIndex;  //当前选择的大棚位置
    /**
     * Scratch buffer for the rows of the latest reply that are new, emptied on every successful
     * list reply.
     */
    private List<WarningItem> warningItems = new ArrayList<>();

    public static WarningFragment newInstance(){
        return new WarningFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflating, binding and the first load happen
        // once per fragment instance; later calls return the same view with its loaded list.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_warning, container, false);
            ButterKnife.bind(this,rootView);
            initView();
            loadData();
        }

        // Runs on every call, not only the first, so the status bar style is set again whenever
        // the view is handed out.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());

        return rootView;
    }

    @Override
    public void initView() {
        // Without a context the list and top bar stay unconfigured, and loadData would then attach
        // the adapter to a list with no layout manager.
        if (getContext() == null){
            return;
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more asks for the page that holds the first alarm not shown yet, counted from the
        // rows shown, so a failed load-more or a handled (removed) row skips no alarm. refreshList
        // appends the result to infoItems, and the footer is switched off once the last page is
        // reached.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Worked example: with 23 rows shown, 23 / 10 + 1 = 3, so page 3 is requested; with
            // exactly 20 rows it is also page 3.
            page = infoItems.size() / PAGE_SIZE + 1;
            getList();
        }
        );

        // Pads the header by the status bar height so its content starts below the status bar.
        QMUIViewHelper.setPaddingTop(layoutTop, UIUtils.getStatusBarHeight(getContext()));

        // topbar
        topBarLayout.setTitle("预警信息");

        // The generated id only keeps the button distinct; its click opens the warning history
        // route.
        Button button = topBarLayout.addRightTextButton("历史预警", QMUIViewHelper.generateViewId());
        button.setTextColor(getResources().getColor(R.color.white));
        button.setTextSize(14);
        button.setOnClickListener(v -> {
            ARouter.getInstance().build("/warning/history").navigation();
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        // The null check makes adapter creation and binder registration happen once; a repeated
        // loadData only fetches the parks again.
        if (infoItems == null) {
            infoItems = new Items();
            adapter = new MultiTypeAdapter();
            adapter.setItems(infoItems);
            WarningViewBinder warningViewBinder = new WarningViewBinder();
            // position is the adapter position, which matches the index in infoItems because the
            // adapter shows that list directly. Type 1 asks to confirm ignoring, type 2 asks for
            // feedback text, and type 3 opens the device screen for the row's park and house.
            warningViewBinder.onClick((type, position) -> {
                    if (type == 1){
                        // 忽略预警
                        EvayCommonDialog.CommonDialogBuilder builder = new EvayCommonDialog.CommonDialogBuilder(getContext());
                        builder.setTitle("提示")
                                .setContent("是否忽略此预警？")
                                .setGravity(Gravity.CENTER)
                                .setBtntext("忽略")
                                .setCallback(dialog -> {
                                    dialog.dismiss();
                                    // Status "3" marks the warning ignored, with an empty feedback
                                    // text.
                                    submit(position, "3", "");
                                })
                        .create(R.style.FFDialogTheme).show();

                    }else if(type == 2){
                        // 反馈预警
                        EvayCommonDialog.CommonDialogBuilder builder = new EvayCommonDialog.CommonDialogBuilder(getContext());
                        builder.setTitle("提示")
                                .setContent("提交后将进入预警历史记录")
                                .setGravity(Gravity.CENTER)
                                .setInputHint("请输入反馈内容")
                                .setBtntext("提交")
                                .setCallback2((dialog, input) -> {
                                    dialog.dismiss();
                                    // Status "2" sends the typed feedback with the warning.
                                    submit(position, "2", input);
                                })
                                .create(R.style.FFDialogTheme).show();

                    }else if(type == 3){
                        //人工干预
                        ARouter.getInstance().build("/iot/main")
                                .withString("parkId", ((WarningItem)infoItems.get(position)).getYqId())
                                .withString("houseId", ((WarningItem)infoItems.get(position)).getDpId())
                                .navigation();
                    }
            });

            adapter.register(WarningItem.class, warningViewBinder);
            recyclerView.setAdapter(adapter);
        }

        getParkInfo();
    }

    /**
     * 提交预警处理状态
     * @param index position
     * @param status 2 反馈 3 忽略
     * @param feedback 反馈内容
     */
    private void submit(int index, String status, String feedback){
        // The row is taken now, so a list reset or shrunk before the reply arrives loses no other
        // row.
        WarningItem item = (WarningItem) infoItems.get(index);
        // Arguments go as id, feedback, then status; the order differs from submit's own
        // parameters.
        EvayService.updateStatus(item.getId(), feedback,status)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(handleStatusResult -> {
                    hideProgress();
                    finishLoadMore();
                    // An expired login clears the stored account data, opens the login screen and
                    // skips the rest of the handling.
                    if (handleStatusResult.refreshToken()) {
                        //登陆失效
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }

                    if (handleStatusResult == null || handleStatusResult.getResult() == null){
                        showErrorMessage("提交失败");
                        return;
                    }
                    if (!handleStatusResult.isSuccess()) {
                        showErrorMessage(handleStatusResult.getMsg());
                        return;
                    }
                    showSuccessMessage("操作成功");
                    // On success the row leaves the active list without a refetch. The server's
                    // pages then shift by one; load-more counts the rows left, so it skips no item.
                    infoItems.remove(item);
                    // A full rebind keeps the positions the binder reports in step with infoItems
                    // after the removal.
                    adapter.notifyDataSetChanged();

                }, throwable -> {
                    hideProgress();
                    finishLoadMore();
                    showErrorMessage("提交失败");

                });
    }

    private void getList() {
        // Captured at request time so the reply can tell whether the user switched house
        // meanwhile.
        String listHouseId = houseId;
        EvayService.getWarningInfo(parkId, houseId, page + "")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    finishLoadMore();
                    if (result.refreshToken()) {
                        //登陆失效
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    // A late reply for a house no longer shown is dropped.
                    if (!TextUtils.equals(listHouseId, houseId)) {
                        return;
                    }

                    if (result == null || result.getResult() == null) {
                        showErrorMessage("获取失败");
                        return;
                    }

                    if (!result.isSuccess()) {
                        showErrorMessage(result.getMsg());
                        return;
                    }

                    // warningItems holds only the latest page, less its first rows that are shown
                    // already (rows handled here left the server's list, so the pages shifted).
                    // refreshList appends it to infoItems, which accumulates every page loaded so
                    // far.
                    List<WarningItem> records = result.getResult().getRecords();
                    warningItems.clear();
                    // Worked example: 20 rows were loaded from pages 1 and 2, then one was
                    // handled, leaving 19. Load-more asks for page 19 / 10 + 1 = 2, and 19 % 10 =
                    // 9, so the first 9 records of that page, already shown, are dropped and only
                    // the rest is added. After a reset infoItems is empty, the offset is 0 and the
                    // whole page is kept; Math.min caps the offset for a short page.
                    warningItems.addAll(records.subList(Math.min(infoItems.size() % PAGE_SIZE, records.size()), records.size()));
                    refreshList(result.getResult().getPages());

                }, throwable -> {
                    hideProgress();
                    finishLoadMore();
                    showErrorMessage("获取失败");
                });

    }

    private void refreshList(int pages) {
        infoItems.addAll(warningItems);
        // The empty view depends on the whole accumulated list, not on the latest page alone.
        if (infoItems.size() == 0) {
            emptyView.show("暂无预警数据", null);
        } else {
            emptyView.hide();
        }

        // pages is the server's page count: page 2 of 3 keeps load-more on, while page 3 of 3
        // turns it off.
        if (page < pages) {
            refreshLayout.setEnableLoadMore(true);
        }else{
            refreshLayout.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void finishLoadMore() {
        // Only stops the footer when a load-more is running, so the replies to a first load or a
        // submit leave it alone.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    // 获取园区数据
    private void getParkInfo() {
        // The dialog shown here is hidden by this request's reply or error.
        showProgress(getString(R.string.load_wait));
        EvayService.getParkData(AppMetaData.get().getUserId())
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    // A missing body ends the load silently, leaving the selection and list
                    // unchanged.
                    if (result == null || result.getResult() == null) {
                        return;
                    }

                    if (result.refreshToken()) {
                        //登陆失效
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }

                    if (!result.isSuccess()) {
                        return;
                    }
                    parkItems.clear();
                    parkItems.addAll(result.getResult());
                    boolean hasChoose = false;

                    // This selects the first park whose house list has a non-null entry, plus that
                    // entry's index. If none qualifies, the indices keep their previous values.
                    // A park whose house list is null is skipped.
                    for (int i = 0; i < parkItems.size(); i++) {
                        if (hasChoose){
                            break;
                        }
                        for (int j = 0; parkItems.get(i).getDpList() != null && j < parkItems.get(i).getDpList().size(); j++) {
                            if (parkItems.get(i).getDpList().get(j) != null){
                                parkSelectIndex = i;
                                houseSelectIndex = j;
                                hasChoose = true;
                                break;
                            }
                        }
                    }

                    // Reads the chosen indices; if no park qualified it returns early and no list
                    // request is made.
                    refreshHouseInfo();
                }, throwable -> {
                    hideProgress();
                    throwable.printStackTrace();
                    showErrorMessage("获取失败");
                });
    }

        // 选择园区
    private void switchPark(){
        // Parks are added in parkItems order, so the clicked position is directly an index into
        // parkItems.
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), true);
        builder.setTitle("请选择园区");
        builder.setCheckedIndex(parkSelectIndex);
        for (ParkItem parkItem: parkItems){
            builder.addItem(parkItem.getName());
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
            parkSelectIndex = position;
            // The house index goes back to 0 because the previous index may not exist in the newly
            // chosen park.
            houseSelectIndex = 0;
            dialog.dismiss();
            refreshHouseInfo();
        });

        builder.build().show();
    }

    // 选择大棚
    private void switchHouse(){
        // A park whose house list is null has no house to pick.
        if (parkItems.get(parkSelectIndex).getDpList() == null) {return;}
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(), true);
        builder.setTitle("请选择");
        builder.setCheckedIndex(houseSelectIndex);
        // Houses are added in list order, so the clicked position indexes the same house list
        // refreshHouseInfo reads.
        for (HouseItem houseItem: parkItems.get(parkSelectIndex).getDpList()){
            builder.addItem(houseItem.getName());
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
            houseSelectIndex = position;
            dialog.dismiss();
            refreshHouseInfo();
        });
        builder.build().show();
    }

    private void refreshHouseInfo(){
        // With no parks or no houses in the selected park it returns without a request, leaving
        // the labels, ids and list as they were.
        if (parkItems == null || parkItems.size() == 0 || parkItems.get(parkSelectIndex).getDpList() == null
                || parkItems.get(parkSelectIndex).getDpList().size() == 0){ return;}
        // houseSelectIndex must be within this park's house list; the pickers and getParkInfo only
        // set it from that list.
        currentHouseItem = parkItems.get(parkSelectIndex).getDpList().get(houseSelectIndex);
        parkId = parkItems.get(parkSelectIndex).getId();
        houseId = currentHouseItem.getId();
        tvPark.setText(parkItems.get(parkSelectIndex).getName());
        tvHouse.setText(currentHouseItem.getName());
        // Clearing before the request makes the skip offset in getList zero, so the first reply
        // fills the list from scratch.
        infoItems.clear();
        page = 1;
        getList();

    }

    @OnClick({R.id.layout_park, R.id.layout_house})
    public void onViewClicked(View view) {
        // Both pickers open only after the parks have loaded, since they index into parkItems.
        switch (view.getId()) {
            case R.id.layout_park:
                if (parkItems.size() == 0) {return;}
                switchPark();
                break;
            case R.id.layout_house:
                if (parkItems.size() == 0) {return;}
                switchHouse();
                break;

        }
    }
}
