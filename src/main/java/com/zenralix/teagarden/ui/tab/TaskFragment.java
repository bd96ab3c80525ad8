/*
 * Shows the farming task screen for one selected greenhouse. A left tab lists current tasks that
 * can be claimed or completed, and a right tab lists history records within a date range. loadData
 * builds both adapters, then fetches the park list and the crop names. getParkInfo picks a park
 * and house index, refreshHouseInfo turns them into parkId, houseId and currentHouseItem and
 * reloads both lists, and getTabInfo fetches the farming types used by the add button. The shared
 * selection fields carry state between these calls, and modId keeps the same house selected after
 * a reload.
 */
package com.zenralix.teagarden.ui.tab;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.TaskLeftViewBinder;
import com.zenralix.teagarden.adapter.TaskRightViewBinder;
import com.zenralix.teagarden.support.view.CropTipDialog;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.zenralix.teagarden.utils.UIUtils;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.bus.EventBean;
import com.quarobex.corelib.helper.RxCacheHelper;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.utils.DateUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.EvayResult;
import com.quarobex.datasourcelib.net.evay.bean.FarmingOpsTabsItem;
import com.quarobex.datasourcelib.net.evay.bean.HouseItem;
import com.quarobex.datasourcelib.net.evay.bean.MatterNamesItem;
import com.quarobex.datasourcelib.net.evay.bean.ParkItem;
import com.quarobex.datasourcelib.net.evay.bean.TaskItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 任务
 */
public class TaskFragment extends BaseFragment {

    @BindView(R.id.tv_calendar)
    TextView tvDate;
    @BindView(R.id.layout_calendar)
    LinearLayout layoutCalendar;
    @BindView(R.id.tv_park)
    TextView tvPark;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tab_left)
    RadioButton tabLeft;
    @BindView(R.id.tab_right)
    RadioButton tabRight;
    @BindView(R.id.rv_list_left)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.rv_list_right)
    RecyclerView recyclerViewRight;
    @BindView(R.id.refreshLayout_left)
    SmartRefreshLayout refreshLayoutLeft;
    @BindView(R.id.refreshLayout_right)
    SmartRefreshLayout refreshLayoutRight;
    @BindView(R.id.emptyView_left)
    QMUIEmptyView emptyViewLeft;
    @BindView(R.id.emptyView_right)
    QMUIEmptyView emptyViewRight;
    @BindView(R.id.evay_topbar)
    QMUITopBarLayout topBarLayout;

    // 顶部
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_top_01)
    TextView tvTop01;
    @BindView(R.id.tv_top_02)
    TextView tvTop02;
    @BindView(R.id.tv_top_03)
    TextView tvTop03;
    @BindView(R.id.tv_plant_flag)
    TextView tvPlantFlag;
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.layout_right)
    LinearLayout layoutRigth;
    @BindView(R.id.iv_crop_avatar)
    QMUIRadiusImageView ivCropAvatar;
    /**
     * Inflated once and reused, so onCreateView returns the same view tree when the fragment's
     * view is recreated.
     */
    private View rootView;

    /**
     * Backing list given to adapterLeft. It is null until loadData runs, and loadData uses that
     * null as its one-time setup check. reloadLeft clears it before each fresh fetch, because
     * refreshLeftList only appends.
     */
    private Items infoItemsLeft;
    private MultiTypeAdapter adapterLeft;
    /**
     * Holds only the most recent task list returned by getLeftList; refreshLeftList copies it into
     * infoItemsLeft.
     */
    private List<TaskItem.TaskListDTO> itemsLeft = new ArrayList<>();
    /**
     * Page counter for the left list: reset to 1 by reloadLeft, incremented by the load-more
     * listener, and compared with the totalpage argument in refreshLeftList.
     */
    private int pageLeft = 1;

    /**
     * Backing list for adapterRight, cleared by reloadRight and by the farming add event before a
     * refetch, since refreshRightList appends.
     */
    private Items infoItemsRight;
    private MultiTypeAdapter adapterRight;
    private List<TaskItem.RecordListDTO> itemsRight = new ArrayList<>();
    /**
     * Page counter for the history list, with the same reset and increment pattern as pageLeft.
     */
    private int pageRight = 1;

    /**
     * Instance used for the two chained date pickers in onViewClicked.
     */
    private DateUtils dateUtils = new DateUtils();
    /**
     * Date range for the history list, shown by refreshDate and sent by getRightList.
     */
    private String startTime, endTime;
    private List<ParkItem> parkItems = new ArrayList<>();
    /**
     * Indexes into parkItems and into the selected park's dpList. refreshHouseInfo reads both, so
     * they must be in range whenever it runs with a non-empty house list.
     */
    private int parkSelectIndex,houseSelectIndex;
    /**
     * Ids of the current selection, set in refreshHouseInfo and sent with the list, tab and bind
     * requests.
     */
    private String parkId, houseId;
    /**
     * The selected house; null until the first park load that finds a house, and the add button
     * returns early while it is null.
     */
    private HouseItem currentHouseItem;
    /**
     * Crop and breed options for the bind dialog. It stays null until getMatterNames succeeds, and
     * both places that open the dialog return early while it is null.
     */
    private List<MatterNamesItem> cropItems;
    /**
     * House id to reselect on the next getParkInfo. It is set to the current houseId after a bind,
     * after ending planting, and on a stage update event.
     */
    private String modId;
    /**
     * Farming types for the current house, replaced by getTabInfo; if it is empty the add button
     * shows an error instead of the type sheet.
     */
    private List<FarmingOpsTabsItem> opsTabs  =new ArrayList<>();

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes inflation, binding, initView and loadData run once per fragment
        // instance; only the status bar mode is reapplied on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task,container,false);
            ButterKnife.bind(this,rootView);
            initView();
            loadData();
        }
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        if (getContext() == null){
            return;
        }
        //沉浸式状态栏
        QMUIViewHelper.setPaddingTop(layoutTop, UIUtils.getStatusBarHeight(getContext()));
        topBarLayout.setTitle("农事任务");
        String rightText = "添加农事";
        // Top bar button that starts adding a farming record for the current house.
        Button addTextButton = topBarLayout.addRightTextButton(rightText, QMUIViewHelper.generateViewId());
        addTextButton.setTextColor(getResources().getColor(R.color.white));
        addTextButton.setTextSize(14);
        addTextButton.setOnClickListener(v -> {
            // Two paths. A house with no crop or breed must first be bound through the bind
            // dialog, which waits silently for cropItems. Otherwise the user picks a farming type,
            // which needs opsTabs and shows an error while it is empty.
            if (currentHouseItem == null){
                return;
            }
            if (TextUtils.isEmpty(currentHouseItem.getCrop()) || TextUtils.isEmpty(currentHouseItem.getBreedName())){
                if (cropItems == null){
                    return;
                }
                showBindDialog();
            }else{
                if (opsTabs == null || opsTabs.size() == 0){
                    showErrorMessage("请先前往PC端维护农事类型");
                    return;
                }

                showFarmingType();
            }
        });

        // Each listener acts only when its own button becomes checked, showing its layout and
        // hiding the other.
        tabLeft.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                layoutLeft.setVisibility(View.VISIBLE);
                layoutRigth.setVisibility(View.GONE);
            }
        });
        tabRight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                layoutLeft.setVisibility(View.GONE);
                layoutRigth.setVisibility(View.VISIBLE);
            }
        });
        // Checking the left tab after the listeners are attached fires the left listener, so the
        // task layout starts visible and the history layout hidden.
        tabLeft.setChecked(true);

        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayoutLeft.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off; only the footer's load-more is used, and it increments the page
        // before requesting.
        refreshLayoutLeft.setEnableRefresh(false);
        refreshLayoutLeft.setOnLoadMoreListener(refreshLayout -> {
            pageLeft++;
            getLeftList(false);
        });

        recyclerViewRight.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayoutRight.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayoutRight.setEnableRefresh(false);
        refreshLayoutRight.setOnLoadMoreListener(refreshLayout -> {
            pageRight++;
            getRightList(false);
        });

        // endTime is today and startTime is 30 days earlier, both in the same DateUtils format,
        // then the range label is filled in.
        endTime = DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_14);
        startTime = DateUtils.afterDay(-30,DateUtils.getCurrentDateToDate(DateUtils.FORMAT_TYPE_14),DateUtils.FORMAT_TYPE_14);
        refreshDate();

    }

    /**
     * Opens the crop picker built from cropItems. The chosen crop and breed ids go to bindCrop
     * along with the dialog, so it is dismissed only after a successful bind.
     */
    private void showBindDialog() {
        CropTipDialog.CommonDialogBuilder builder = new CropTipDialog.CommonDialogBuilder(getActivity(),getContext(),cropItems);
        builder.setCallback((dialog, type, cropId, breedId) -> bindCrop(dialog,cropId,breedId)).create(R.style.FFDialogTheme).show();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The adapters and their click handlers are created only on the first call. The park and
        // crop requests at the end run on every call.
        if (infoItemsLeft == null){
            TaskLeftViewBinder viewBinder = new TaskLeftViewBinder();
            viewBinder.onClick((clickAction, clickItemPositon) -> {
                // The position indexes infoItemsLeft, which the adapter is registered to show as
                // TaskListDTO entries, so the cast matches the tapped row.
                TaskItem.TaskListDTO item = (TaskItem.TaskListDTO) infoItemsLeft.get(clickItemPositon);
                // Action 1 and action 2 each ask for confirmation, then call submit with status
                // "1" or "2" for the tapped task's id; other actions do nothing.
                if (clickAction == 1){
                    EvayCommonDialog.CommonDialogBuilder dialogBuilder = new EvayCommonDialog.CommonDialogBuilder(getContext());
                    dialogBuilder.setTitle("提示").setContent("是否领取当前任务？").setGravity(Gravity.CENTER).setBtntext("确定").setCallback(dialog -> {
                        dialog.dismiss();
                        submit(item.getId(),"1");
                    }).create(R.style.FFDialogTheme).show();
                }else  if (clickAction == 2){
                    EvayCommonDialog.CommonDialogBuilder dialogBuilder = new EvayCommonDialog.CommonDialogBuilder(getContext());
                    dialogBuilder.setTitle("提示").setContent("确定完成当前任务？").setGravity(Gravity.CENTER).setBtntext("确定").setCallback(dialog -> {
                        dialog.dismiss();
                        submit(item.getId(),"2");
                    }).create(R.style.FFDialogTheme).show();
                }
            });
            infoItemsLeft =new Items();
            adapterLeft = new MultiTypeAdapter();
            adapterLeft.setItems(infoItemsLeft);
            adapterLeft.register(TaskItem.TaskListDTO.class,viewBinder);
            recyclerViewLeft.setAdapter(adapterLeft);
        }

        if (infoItemsRight == null){
            TaskRightViewBinder viewBinder = new TaskRightViewBinder();
            viewBinder.onClick((clickAction, clickItemPositon) -> {
                // Action 1 opens the task detail route with the record's three lists and its work
                // date as extras.
                TaskItem.RecordListDTO item = (TaskItem.RecordListDTO) infoItemsRight.get(clickItemPositon);
                if (clickAction == 1){
                    ARouter.getInstance().build("/task/detail")
                            .withParcelableArrayList("taskRecordList",item.getTaskRecordList())
                            .withParcelableArrayList("operationLogList",item.getOperationLogList())
                            .withParcelableArrayList("scgljlDetailList",item.getScgljlDetailList())
                            .withString("workDate",item.getWorkDate()).navigation();
                }
            });
            infoItemsRight =new Items();
            adapterRight = new MultiTypeAdapter();
            adapterRight.setItems(infoItemsRight);
            adapterRight.register(TaskItem.RecordListDTO.class,viewBinder);
            recyclerViewRight.setAdapter(adapterRight);
        }

        // getParkInfo shows progress and, on success, selects a house, which in turn reloads both
        // lists and the farming tabs.
        getParkInfo(true);
        getMatterNames();
    }

    /**
     * status is the status string passed through to updateNsStatus unchanged.
     */
    private void submit(String id, String status) {
        // On success the left list is reloaded from page 1 so the changed task shows its new
        // state. A failed result shows the server message, and a missing result or an error shows
        // a generic failure.
        showProgress(getString(R.string.load_wait));
        EvayService.updateNsStatus(id,status).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            hideProgress();
            finishLeftLoadMore();
            // refreshToken is checked first. When it is set, stored app info is cleared and the
            // login route opened, and no list or message is updated.
            if (evayResult.refreshToken()){
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            } else {
                if (evayResult == null || evayResult.getResult()== null){
                    showErrorMessage("操作失败");
                }else {
                    if (!evayResult.isSuccess()){
                        showErrorMessage(evayResult.getMsg());
                        return;
                    }else {
                        reloadLeft(false);
                    }
                }
            }
        }, throwable -> {
            hideProgress();
            finishLeftLoadMore();
            showErrorMessage("操作失败");
        });
    }

    /**
     * 获取左侧列表数据
     * @param showProgress
     */
    private void getLeftList(boolean showProgress) {
        if (showProgress){
            showProgress(getString(R.string.load_wait));
        }
        // Requests the current tasks for parkId and houseId with no page argument. The result
        // replaces itemsLeft, and refreshLeftList appends it to infoItemsLeft, so callers wanting
        // a fresh list clear infoItemsLeft first, as reloadLeft does.
        EvayService.getNsTaskList(parkId,houseId).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            hideProgress();
            finishLeftLoadMore();
            if (evayResult.refreshToken()){
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            } else {
                if (evayResult == null || evayResult.getResult()== null){
                    showErrorMessage("获取失败");
                }else {
                    if (!evayResult.isSuccess()){
                        showErrorMessage(evayResult.getMsg());
                        return;
                    }else {
                        itemsLeft.clear();
                        itemsLeft.addAll(evayResult.getResult().getTaskDetailList());
                        refreshLeftList(0);

                        // The same response carries the greenhouse use info whose image fills the
                        // crop avatar, with request options built from the default crop drawable.
                        Glide.with(this).load(UIUtils.getUrl(evayResult.getResult().getDpxxUse().getAppImg())).apply(ImageUtils.getRequestOptions(R.drawable.defalut_crop_avatar)).into(ivCropAvatar);
                    }
                }
            }
        }, throwable -> {
            hideProgress();
            finishLeftLoadMore();
            showErrorMessage("获取失败");
        });
    }

    /**
     * 刷新左侧列表数据
     */
    private void refreshLeftList(int totalpage) {
        // Appends rather than replaces: the shown list is whatever infoItemsLeft already held plus
        // the latest fetch. The empty view follows the combined size.
        infoItemsLeft.addAll(itemsLeft);
        if (infoItemsLeft.size() == 0){
            emptyViewLeft.show("暂无农事任务",null);
        }else {
            emptyViewLeft.hide();
        }

        // Both list loads pass 0 as totalpage, so with the page counter at 1 or more this takes
        // the else branch. For example, 1 < 0 is false, and load-more is disabled after each load.
        if (pageLeft < totalpage){
            refreshLayoutLeft.setEnableLoadMore(true);
        }else {
            refreshLayoutLeft.setEnableLoadMore(false);
        }
        adapterLeft.notifyDataSetChanged();
    }

    /**
     * Ends the footer animation only while a load-more is running; loads started with a progress
     * dialog skip it.
     */
    private void finishLeftLoadMore() {
        if (refreshLayoutLeft.isLoading()){
            refreshLayoutLeft.finishLoadMore();
        }
    }

    /**
     * 获取右侧列表数据
     * @param showProgress
     */
    private void getRightList(boolean showProgress) {
        if (showProgress){
            showProgress(getString(R.string.load_wait));
        }
        // The range is sent with each "/" replaced by "-". The result replaces itemsRight and is
        // appended to infoItemsRight by refreshRightList, so a refetch without a prior clear adds
        // to the shown records.
        EvayService.getNsTaskHistoryList(parkId,houseId,startTime.replace("/","-"),endTime.replace("/","-")).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            hideProgress();
            finishRightLoadMore();
            if (evayResult.refreshToken()){
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            } else {
                if (evayResult == null || evayResult.getResult()== null){
                    showErrorMessage("获取失败");
                }else {
                    if (!evayResult.isSuccess()){
                        showErrorMessage(evayResult.getMsg());
                    }else {
                        itemsRight.clear();
                        itemsRight.addAll(evayResult.getResult().getRecordList());
                        refreshRightList(0);
                    }
                }
            }
        }, throwable -> {
            hideProgress();
            finishRightLoadMore();
            showErrorMessage("获取失败");
        });
    }

    /**
     * 刷新右侧列表数据
     */
    private void refreshRightList(int totalpage) {
        // Same append rule as the left list; reloadRight and the farming add event clear
        // infoItemsRight beforehand.
        infoItemsRight.addAll(itemsRight);
        if (infoItemsRight.size() == 0){
            emptyViewRight.show("暂无历史记录",null);
        }else {
            emptyViewRight.hide();
        }

        // Called with 0 as totalpage, so load-more is turned off here just as for the left list.
        if (pageRight < totalpage){
            refreshLayoutRight.setEnableLoadMore(true);
        }else {
            refreshLayoutRight.setEnableLoadMore(false);
        }
        adapterRight.notifyDataSetChanged();
    }

    private void finishRightLoadMore() {
        if (refreshLayoutRight.isLoading()){
            refreshLayoutRight.finishLoadMore();
        }
    }

    /**
     * 刷新日期
     */
    private void refreshDate() {
        tvDate.setText(startTime+"至"+endTime);
    }


    //-------------------------------------------------------------园区大棚数据--------------------------------------------------
    private void getParkInfo(boolean showProgress) {
        if (showProgress){
            showProgress(getString(R.string.load_wait));
        }
        // Loads every park with its houses for the logged-in user, then picks a selection. A null
        // result only hides the progress.
        EvayService.getParkData(AppMetaData.get().getUserId()).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            hideProgress();
            if (evayResult == null || evayResult.getResult()== null){
                return;
            }
            if (evayResult.refreshToken()){
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            }else {
                if (evayResult.isSuccess()){
                    parkItems.clear();
                    parkItems.addAll(evayResult.getResult());

                    // With no modId, the first park that has a non-null house in its dpList is
                    // chosen; a park whose dpList is null is skipped. If none is found,
                    // parkSelectIndex and houseSelectIndex keep their previous values.
                    boolean findFlag = false;
                    if (TextUtils.isEmpty(modId)){
                        for (int i = 0; i < parkItems.size(); i++) {
                            if (findFlag){
                                break;
                            }
                            for (int j = 0; parkItems.get(i).getDpList() != null && j < parkItems.get(i).getDpList().size(); j++) {
                                HouseItem houseItem = parkItems.get(i).getDpList().get(j);
                                if (houseItem != null){
                                    parkSelectIndex = i;
                                    houseSelectIndex = j;
                                    findFlag = true;
                                    break;
                                }
                            }
                        }
                    }else {
                        // With a modId, the loops look for the house with that id. The break
                        // leaves only the inner loop, so later parks are still scanned and a later
                        // match would overwrite the indexes. If nothing matches, the previous
                        // indexes stay.
                        for (int i = 0; i < parkItems.size(); i++) {
                            for (int j = 0; parkItems.get(i).getDpList() != null && j < parkItems.get(i).getDpList().size(); j++) {
                                HouseItem houseItem = parkItems.get(i).getDpList().get(j);
                                if (TextUtils.equals(modId,houseItem.getId())){
                                    parkSelectIndex = i;
                                    houseSelectIndex = j;
                                    break;
                                }
                            }
                        }
                    }

                    // No progress dialog is shown for the lists, and currentHouseItem is re-read
                    // from the new indexes. The tab fetch then uses the houseId that was just set.
                    refreshHouseInfo(false,true);
                    getTabInfo();
                }
            }
        }, throwable -> {
            hideProgress();
            throwable.printStackTrace();
            showErrorMessage("获取失败");
        });
    }

    /**
     * 切换园区
     */
    private void switchPark() {
        // Park names are added in parkItems order, so the clicked position is a valid
        // parkSelectIndex.
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(
                getContext(), true)
                .setTitle("请选择园区");
        builder.setCheckedIndex(parkSelectIndex);

        for (ParkItem parkItem : parkItems) {
            builder.addItem(parkItem.getName());
        }

        builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
            // The house index resets to 0 because the new park may have fewer houses. If the new
            // park has none, refreshHouseInfo returns at its guard, and the ids, labels and lists
            // keep the previous house's values.
            parkSelectIndex = position;
            houseSelectIndex = 0;
            dialog.dismiss();
            refreshHouseInfo(true,true);
            getTabInfo();
        });
        builder.build().show();
    }

    /**
     * 切换大棚
     */
    private void switchHouse() {
        // A park whose house list is null has no house to pick.
        if (parkItems.get(parkSelectIndex).getDpList() == null) return;
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(
                getContext(), true)
                .setTitle("请选择");
        builder.setCheckedIndex(houseSelectIndex);

        for (HouseItem houseItem : parkItems.get(parkSelectIndex).getDpList()) {
            builder.addItem(houseItem.getName());
        }

        builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
            // position is the index in the selected park's dpList, matching the order the names
            // were added.
            houseSelectIndex = position;
            dialog.dismiss();
            refreshHouseInfo(true,true);
            getTabInfo();
        });
        builder.build().show();
    }

    private void refreshHouseInfo(boolean isShwoProgress,boolean isrefreshHouse) {
        // Returns without changes when there are no parks or the selected park has no houses;
        // parkSelectIndex itself must already be in range.
        if (parkItems == null || parkItems.size() == 0 || parkItems.get(parkSelectIndex).getDpList() == null || parkItems.get(parkSelectIndex).getDpList().size() == 0){
            return;
        }

        // When isrefreshHouse is false the existing currentHouseItem is kept; every call in this
        // class passes true.
        if (isrefreshHouse){
            currentHouseItem = parkItems.get(parkSelectIndex).getDpList().get(houseSelectIndex);
        }

        parkId = parkItems.get(parkSelectIndex).getId();
        houseId = currentHouseItem.getId();

        tvPark.setText(parkItems.get(parkSelectIndex).getName());
        tvHouse.setText(currentHouseItem.getName());

        // A crop counts as planted only when both crop name and breed name are present. The tag
        // "1" or "0" set here decides which branch a plant flag click takes in onViewClicked.
        if (!TextUtils.isEmpty(currentHouseItem.getCropName()) && !TextUtils.isEmpty(currentHouseItem.getBreedName())){
            tvTop01.setText(currentHouseItem.getCropName());
            tvTop02.setText(currentHouseItem.getBreedName());
            tvTop03.setText("当前阶段："+currentHouseItem.getZzjdName());
            tvPlantFlag.setText("结束种植");
            tvPlantFlag.setTag("1");
        }else {
            tvTop01.setText("暂无种植作物");
            tvTop02.setText("");
            tvTop03.setText("当前阶段：——");
            tvPlantFlag.setText("开始种植");
            tvPlantFlag.setTag("0");
        }

        // Both lists restart from page 1 for the new house; only the left one may show progress.
        reloadLeft(isShwoProgress);
        reloadRight(false);
    }

    private void reloadLeft(boolean isShwoProgress) {
        pageLeft = 1;
        // Clearing before the fetch is what makes the appending refreshLeftList show just the new
        // result.
        infoItemsLeft.clear();
        getLeftList(isShwoProgress);
    }

    private void reloadRight(boolean isShwoProgress) {
        infoItemsRight.clear();
        pageRight = 1;
        getRightList(isShwoProgress);
    }

    //获取品种
    private void getMatterNames() {
        // The key is fixed, so one cached copy is shared whatever house is selected.
        String cacheKey = "matterNames_twoLevel_list";
        Type resultType = new TypeToken<EvayResult<List<MatterNamesItem>>>(){}.getType();
        // With the cache-and-remote strategy the subscriber can run once for a cached copy and
        // again for the network result. Each successful result replaces cropItems, and errors are
        // only printed.
        EvayService.getMatterTwoNames().compose(RxCacheHelper.get().getCache().transformObservable(cacheKey,resultType, CacheStrategy.cacheAndRemote())).map(new CacheResult.MapFunc<>()).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            if (evayResult == null || evayResult.getResult()== null){
                return;
            }
            if (evayResult.refreshToken()){
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            }else {
                if (evayResult.isSuccess()){
                    cropItems = evayResult.getResult();
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    /**
     * 绑定作物
     */
    private void bindCrop(QMUIDialog dialog, String cropId, String breedId) {
        showProgress(getString(R.string.load_wait));

        // Binds the chosen crop and breed to the current house's use record. On success the dialog
        // closes and the parks reload with modId set, so the same house stays selected and shows
        // its new crop.
        EvayService.bindCrop(houseId,cropId,breedId,currentHouseItem.getDpUseId()).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            if (evayResult.refreshToken()){
                hideProgress();
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            }else {
                if (evayResult == null || evayResult.getResult()== null){
                    hideProgress();
                    showErrorMessage("绑定失败");
                }else {
                    if (!evayResult.isSuccess()){
                        hideProgress();
                        showErrorMessage(TextUtils.isEmpty(evayResult.getMsg()) ? "操作失败" : evayResult.getMsg());
                        return;
                    }else {
                        //关闭弹窗
                        dialog.dismiss();

                        modId = houseId;
                        // hideProgress is not called on this path; the progress from the start
                        // stays up until the getParkInfo response hides it.
                        getParkInfo(false);
                    }
                }
            }
        }, throwable -> {
            hideProgress();
            showErrorMessage("操作失败");
        });
    }

    @OnClick({R.id.layout_calendar, R.id.layout_park, R.id.layout_house,R.id.tv_plant_flag,R.id.tv_top_03})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Two pickers run in a row. The start date is stored as soon as it is picked; the
            // label and the history reload wait until an end date is picked.
            case R.id.layout_calendar:
                String format = "/";
                dateUtils.showDatePickerDialogWithResult(getActivity(), format, startDate -> {
                    startTime = startDate;
                    dateUtils.showDatePickerDialogWithResult(getActivity(), format, endDate -> {
                        endTime = endDate;
                        refreshDate();
                        reloadRight(true);
                    });
                });
                return;
            case R.id.layout_park:
                // The park and house sheets need parkItems to be loaded first.
                if (parkItems.size() == 0) return;
                switchPark();
                break;
            case R.id.layout_house:
                if (parkItems.size() == 0) return;
                switchHouse();
                break;
            case R.id.tv_plant_flag:
                Object plantFlag = tvPlantFlag.getTag();
                // The tag set by refreshHouseInfo picks the branch: "0" opens the bind dialog and
                // "1" asks to end planting. A null tag, before any house is shown, matches
                // neither.
                if ("0".equals(plantFlag)){
                    // As for the add button, the bind dialog needs cropItems loaded first.
                    if (cropItems == null) return;
                    showBindDialog();
                }else if ("1".equals(plantFlag)){
                    EvayCommonDialog.CommonDialogBuilder dialogBuilder = new EvayCommonDialog.CommonDialogBuilder(getContext());
                    // The callback in the last setCallback call dismisses the dialog and then
                    // calls netRequest.
                    dialogBuilder.setTitle("提示").setContent("是否结束当前种植").setGravity(Gravity.CENTER).setBtntext("确定").setCallback(Dialog::dismiss).setCanceledOnTouchOutside(true).setCancelable(true).setCallback(dialog -> {
                        dialog.dismiss();
                        netRequest();
                    }).create(R.style.FFDialogTheme).show();
                }
                break;
            case R.id.tv_top_03:
                // Opens the crop stage screen, passing the current house as a parcelable extra.
                ARouter.getInstance().build("/crop/stage").withParcelable("house",currentHouseItem).navigation();
                break;
        }
    }

    /**
     * 获取农事tab
     */
    private void getTabInfo() {
        // Without a houseId there is no house to fetch farming types for.
        if (TextUtils.isEmpty(houseId)){
            return;
        }
        // The key includes the house id, so each house's tabs are cached apart; with the
        // remote-only strategy the data comes from the network.
        String cacheKey = houseId+"farming_ops_tab";
        Type resultType = new TypeToken<EvayResult<List<FarmingOpsTabsItem>>>(){}.getType();
        EvayService.getFarmingOpsTab(houseId).compose(RxCacheHelper.get().getCache().transformObservable(cacheKey,resultType, CacheStrategy.onlyRemote())).map(new CacheResult.MapFunc<>()).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            hideProgress();
            if (evayResult.refreshToken()){
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            }else {
                if (evayResult == null || evayResult.getResult()== null){
                    return;
                }
                // On a failed or empty response opsTabs keeps its old contents, which may be the
                // previous house's types.
                if (!evayResult.isSuccess()){
                    return;
                }

                opsTabs.clear();
                opsTabs.addAll(evayResult.getResult());
            }
        }, throwable -> {
            hideProgress();
        });
    }

    private void showFarmingType() {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(getContext(),false)
                .setTitle("请选择农事类型");
        // Sheet items are added in opsTabs order, so the clicked position indexes opsTabs
        // directly.
        for (FarmingOpsTabsItem item : opsTabs) {
            builder.addItem(item.getKey());
        }
        builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
            // Opens the add screen with the type's value and key, the house's park id, houseId,
            // dpUseId and an empty id.
            ARouter.getInstance().build("/task/farmingops/add").withString("tabType", opsTabs.get(position).getValue()).withString("yqId",currentHouseItem.getYqid()).withString("tabTypeStr", opsTabs.get(position).getKey()).withString("houseId",houseId).withString("dpUseId",currentHouseItem.getDpUseId()).withString("id", "").navigation();
            dialog.dismiss();
        });
        builder.build().show();
    }

    //-------------------------------------------Rxbus--------------------------------------------------
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void refresh(EventBean event) {
        // A stage update refetches the tabs and reloads the parks with progress, keeping the
        // current house through modId. A farming add clears the history list and refetches it with
        // progress, without resetting pageRight.
        if ("stage_update".equals(event.getEventType())) {
            getTabInfo();
            modId = houseId;
            getParkInfo(true);
        } else if ("farming_ops_add".equals(event.getEventType())) {
            infoItemsRight.clear();
            getRightList(true);
        }
    }

    //--------------------------------------------------网络请求----------------------------------------------------------
    private void netRequest() {
        showProgress(getString(R.string.load_wait));
        // Sends an add-farming request for the current house use, with today's date in hyphen
        // form, the code "005", and fixed or empty values for every other argument. This is the
        // end-planting action confirmed in onViewClicked.
        EvayService.addFarming("","","","","","","","","","",currentHouseItem.getDpUseId(), DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9).replace("/","-"), "005",
                "","","","","","","","","","","0","0","","",
                "","","","1","").compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(evayResult -> {
            String msg = "操作失败";
            if (evayResult == null || evayResult.getResult() == null) {
                hideProgress();
                showErrorMessage("操作失败");
                return;
            }
            if (evayResult.refreshToken()) {
                hideProgress();
                AppMetaData.get().clearAllinfo();
                ARouter.getInstance().build("/app/login").navigation();
            } else {
                if (!evayResult.isSuccess()) {
                    hideProgress();
                    showErrorMessage(!TextUtils.isEmpty(evayResult.getMsg()) ? evayResult.getMsg() : msg);
                    return;
                }

                String data = evayResult.getResult();
                // The result is a string that counts as success only if it equals "true" after
                // trimming. Then the parks reload with modId kept, so the labels follow the new
                // data; any other result only hides the progress.
                if ("true".equals(data.trim())){
                    modId = houseId;
                    getParkInfo(false);
                }else {
                    hideProgress();
                }
            }
        }, throwable -> {
            showErrorMessage("操作失败");
            hideProgress();
        });
    }
}
