/*
 * Shows a park and house picker above three tabbed pages, with tags "0", "1" and "2", each built
 * for the selected house. loadData fetches the park list; getParkInfo resolves parkSelectIndex and
 * houseSelectIndex from the routed ids, refreshHouseInfo copies the chosen ids into parkId and
 * houseId and fills the header, and initPageView adds the first page. Picking in a bottom sheet
 * runs refresh, which rebuilds the current tab's page with the new ids, while a tab change builds
 * that tab's page and showPage hides the others. currentIndex holds the shown tab's tag for the
 * scroll listener, tab callback and refresh.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.bus.EventBean;
import com.quarobex.corelib.bus.RxBus2;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.HouseItem;
import com.quarobex.datasourcelib.net.evay.bean.ParkItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

public class IOTMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Park list from the latest successful fetch; it is cleared and refilled on each success and
     * stays empty until then, which the click guards rely on.
     */
    List<ParkItem> parkItems = new ArrayList<>();
    /**
     * Index into parkItems of the selected park; houseSelectIndex indexes that park's dpList, and
     * both must be in range whenever refreshHouseInfo or switchHouse runs.
     */
    private int parkSelectIndex;
    private int houseSelectIndex;
    private HouseItem currentHouseItem;
    @BindView(R.id.tv_select01)
    TextView tvSelect01;
    @BindView(R.id.tv_select02)
    TextView tvSelect02;
    @BindView(R.id.tv01)
    TextView tv01;
    @BindView(R.id.tv02)
    TextView tv02;
    @BindView(R.id.tv03)
    TextView tv03;
    @BindView(R.id.tv04)
    TextView tv04;
    @BindView(R.id.tv05)
    TextView tv05;
    @BindView(R.id.tab0)
    RadioButton tab0;
    @BindView(R.id.tab1)
    RadioButton tab1;

    @BindView(R.id.tab2)
    RadioButton tab2;

    @BindView(R.id.iv_tab01)
    ImageView ivTab01;
    @BindView(R.id.iv_tab02)
    ImageView ivTab02;
    @BindView(R.id.iv_tab03)
    ImageView ivTab03;

    /**
     * Each page field stays null until its tab is first built, and it gets a new instance on every
     * switch to that tab or change of house; showPage skips null ones.
     */
    private EnvironmentalMonitorFragment environmentalMonitorFragment;
    private EquipmentControlFragment equipmentControlFragment;
    private VideoSurveillanceFragment videoSurveillanceFragment;

    private FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Tag of the tab in view, "0", "1" or "2"; compared with each tab's tag to ignore repeat
     * checks, and sent with load_more events.
     */
    private String currentIndex = "0";

    /**
     * Starts as the routed extra and is overwritten by refreshHouseInfo with the selected park's
     * id, so pages built afterwards get the current selection.
     */
    @Autowired
    String parkId;

    @Autowired
    String houseId;

    /**
     * Tab to open first: empty or "0", "1" or "2"; read only by initPageView.
     */
    @Autowired
    String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_main);
        ButterKnife.bind(this);
        // Fills parkId, houseId and type from the intent extras; getParkInfo and initPageView read
        // them.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        getParkInfo();
    }

    /**
     * 获取园区列表，并选中当前园区和库房
     */
    private void getParkInfo() {
        showProgress(getString(R.string.load_wait));
        // Fetches the parks of the stored user; RxLife.asOnMain ties the subscription to this
        // activity.
        EvayService.getParkData(AppMetaData.get().getUserId()).compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    // A token refresh signal clears the stored user data and goes to the login
                    // route instead of showing data; it comes with no result, so it is checked
                    // first.
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    // A null or failed result returns here without touching parkItems or the
                    // selection.
                    if (result == null || result.getResult() == null) return;
                    if (!result.isSuccess()) return;

                    parkItems.clear();
                    parkItems.addAll(result.getResult());

                    // Defaults for when no id matches: first park, first house.
                    parkSelectIndex = 0;
                    houseSelectIndex = 0;

                    //两个参数有值
                    if (!TextUtils.isEmpty(parkId) && !TextUtils.isEmpty(houseId)) {
                        // Scans every park, so the last matching park and the last house in its
                        // dpList whose id equals houseId win, and a missed house keeps index 0.
                        // Example: parkId at index 1 with house ids a, b and houseId b gives park
                        // 1, house 1.
                        for (int i = 0; i < parkItems.size(); i++) {
                            if (parkId.equals(parkItems.get(i).getId())) {
                                parkSelectIndex = i;
                                if (parkItems.get(i).getDpList() != null && parkItems.get(i).getDpList().size() > 0) {
                                    for (int j = 0; j < parkItems.get(i).getDpList().size(); j++) {
                                        if (parkItems.get(i).getDpList().get(j).getId().equals(houseId)) {
                                            houseSelectIndex = j;
                                        }
                                    }
                                }
                            }
                        }
                    } else {

                        parkSelectIndex = 0;
                        houseSelectIndex = 0;

                        //只有园区id：在该园区下选第一个库房
                        if (!TextUtils.isEmpty(parkId)) {
                            // Set once the routed park yields a non-null house; houseSelectIndex
                            // is then its first non-null house, and a park with a null or empty
                            // dpList keeps 0.
                            boolean isFind = false;
                            for (int i = 0; i < parkItems.size(); i++) {
                                if (parkId.equals(parkItems.get(i).getId())) {
                                    parkSelectIndex = i;
                                    if (isFind) break;
                                    //遍历查找房子
                                    for (int j = 0; parkItems.get(i).getDpList() != null && j < parkItems.get(i).getDpList().size(); j++) {
                                        //有房子就选择
                                        if (parkItems.get(i).getDpList().get(j) != null) {
                                            parkSelectIndex = i;
                                            houseSelectIndex = j;
                                            isFind = true;
                                            break;
                                        }
                                    }

                                }
                            }
                        } else {
                            // No routed park: takes the first park in list order holding a
                            // non-null house, e.g. parks whose dpLists are null and [h] give park
                            // 1, house 0; if none is found, both stay 0.
                            boolean isFind = false;
                            //遍历查找园区
                            for (int i = 0; i < parkItems.size(); i++) {
                                if (isFind) break;
                                //遍历查找房子
                                for (int j = 0; parkItems.get(i).getDpList() != null && j < parkItems.get(i).getDpList().size(); j++) {
                                    //遍历找到第一个房子，并退出循环的标示
                                    if (parkItems.get(i).getDpList().get(j) != null) {
                                        parkSelectIndex = i;
                                        houseSelectIndex = j;
                                        isFind = true;
                                        break;
                                    }
                                }

                            }
                        }

                    }

                    // Also writes the selected ids into parkId and houseId, unless the selected
                    // park has no houses.
                    refreshHouseInfo();

                    // Checked after refreshHouseInfo, which may have filled parkId and houseId
                    // from the selection, so a first page is also added when no ids were routed in
                    // but a house was found.
                    if (!TextUtils.isEmpty(parkId) && !TextUtils.isEmpty(houseId)) {
                        initPageView();
                    }
                }, t -> {
                    hideProgress();
                    showErrorMessage("获取失败");
                    t.printStackTrace();
                });
    }


    @Override
    public void initTopBar(QMUITopBarLayout defaultTopbar) {
        super.initTopBar(defaultTopbar);

        defaultTopbar.setTitle("物联设备");
        defaultTopbar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @Override
    public void initView() {
        // Fires load_more with the shown tab's tag only when scrolled exactly to the bottom; e.g.
        // content 2400 px tall in a 1600 px view fires at scrollY 800.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    Log.i("qsq", "TOP SCROLL");
                }
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("qsq", "BOTTOM SCROLL");
                    RxBus2.get().post(new EventBean("load_more", currentIndex));
                }
            }
        });
        // From here on, setChecked calls in initPageView and refresh also reach onCheckedChanged.
        tab0.setOnCheckedChangeListener(this);
        tab1.setOnCheckedChangeListener(this);
        tab2.setOnCheckedChangeListener(this);
    }

    /**
     * Adds the page for type and checks its tab and arrow; currentIndex is set first so the
     * onCheckedChanged that setChecked may trigger sees its own tag and builds no second page.
     * Example: type "1" checks tab1, shows the second arrow and adds an EquipmentControlFragment.
     */
    private void initPageView() {
        currentIndex = TextUtils.isEmpty(type) ? "0" : type;
        if (TextUtils.isEmpty(type) || "0".equals(type)) {
            tab0.setChecked(true);
            refreshArrow("0");
            environmentalMonitorFragment = EnvironmentalMonitorFragment.newInstance(parkId, houseId);
            // commitAllowingStateLoss lets the commit run even after the activity state was saved,
            // at the cost of losing it on restore.
            fragmentManager.beginTransaction().add(R.id.content_view, environmentalMonitorFragment, EnvironmentalMonitorFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else if ("1".equals(type)) {
            tab1.setChecked(true);
            refreshArrow("1");
            equipmentControlFragment = EquipmentControlFragment.newInstance(parkId, houseId);
            fragmentManager.beginTransaction().add(R.id.content_view, equipmentControlFragment, EquipmentControlFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else if ("2".equals(type)) {
            tab2.setChecked(true);
            refreshArrow("2");
            videoSurveillanceFragment = VideoSurveillanceFragment.newInstance(parkId, houseId);
            fragmentManager.beginTransaction().add(R.id.content_view, videoSurveillanceFragment, VideoSurveillanceFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }


    @OnClick({R.id.tv_select01, R.id.tv_select02, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select01:
                // Both pickers need a loaded list; the house picker also needs the selected park's
                // dpList.
                if (parkItems.size() == 0) return;
                switchPark();
                break;
            case R.id.tv_select02:
                if (parkItems.size() == 0 || parkItems.get(parkSelectIndex).getDpList() == null) return;
                switchHouse();
                break;
        }
    }


    /**
     * Lists every park name with the selected one checked; a pick resets the house to 0 and
     * rebuilds through getFirstHouse.
     */
    private void switchPark() {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(this, true).setTitle("请选择园区");
        builder.setCheckedIndex(parkSelectIndex);
        for (ParkItem userParkItem : parkItems) {
            builder.addItem(userParkItem.getName());
        }
        builder.setOnSheetItemClickListener((dialog, view, position) -> {
            parkSelectIndex = position;
            houseSelectIndex = 0;
            dialog.dismiss();
            getFirstHouse();
        });
        builder.build().show();
    }

    /**
     * Lists the houses of the selected park with the current one checked; a pick updates the
     * header and rebuilds the shown page for that house.
     */
    private void switchHouse() {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(this, true).setTitle("请选择");
        builder.setCheckedIndex(houseSelectIndex);
        for (HouseItem item : parkItems.get(parkSelectIndex).getDpList()) {
            builder.addItem(item.getName());
        }
        builder.setOnSheetItemClickListener((dialog, view, position) -> {
            houseSelectIndex = position;
            dialog.dismiss();
            refreshHouseInfo();
            refresh();
        });
        builder.build().show();
    }

    /**
     * After a park change, selects the new park's first house, then updates the header and
     * rebuilds the page.
     */
    private void getFirstHouse() {
        houseSelectIndex = 0;
        refreshHouseInfo();
        refresh();
    }

    /**
     * Copies the selection into currentHouseItem, parkId and houseId and writes the name and
     * counts into the header; an empty list or a park without houses returns early, keeping
     * earlier values.
     */
    private void refreshHouseInfo() {
        if (parkItems == null || parkItems.size() == 0) return;
        if (parkItems.get(parkSelectIndex).getDpList() == null || parkItems.get(parkSelectIndex).getDpList().size() == 0)
            return;
        currentHouseItem = parkItems.get(parkSelectIndex).getDpList().get(houseSelectIndex);
        parkId = parkItems.get(parkSelectIndex).getId();
        houseId = currentHouseItem.getId();
        tv01.setText(currentHouseItem.getName());
        // Empty or null counts show as "0": null gives "0", "12" gives "12".
        tv03.setText(TextUtils.isEmpty(currentHouseItem.getCollectNum()) ? "0" : currentHouseItem.getCollectNum());
        tv04.setText(TextUtils.isEmpty(currentHouseItem.getControlNum()) ? "0" : currentHouseItem.getControlNum());
        tv05.setText(TextUtils.isEmpty(currentHouseItem.getVideoNum()) ? "0" : currentHouseItem.getVideoNum());
        tvSelect01.setText(parkItems.get(parkSelectIndex).getName());
        tvSelect02.setText(currentHouseItem.getName());
    }


    /**
     * Shows only the arrow under the given tab; any other index leaves all three as they were.
     */
    private void refreshArrow(String index) {
        if ("0".equals(index)) {
            ivTab01.setVisibility(View.VISIBLE);
            ivTab02.setVisibility(View.INVISIBLE);
            ivTab03.setVisibility(View.INVISIBLE);
        } else if ("1".equals(index)) {
            ivTab01.setVisibility(View.INVISIBLE);
            ivTab02.setVisibility(View.VISIBLE);
            ivTab03.setVisibility(View.INVISIBLE);
        } else if ("2".equals(index)) {
            ivTab01.setVisibility(View.INVISIBLE);
            ivTab02.setVisibility(View.INVISIBLE);
            ivTab03.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In one transaction, shows the page for index, adding it first if the manager does not hold
     * it yet, and hides the other two; null pages are skipped, so a tab with no built page shows
     * nothing.
     */
    private void showPage(String index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if ("0".equals(index)) {
            if (environmentalMonitorFragment != null) {
                if (!environmentalMonitorFragment.isAdded()) {
                    transaction.add(R.id.content_view, environmentalMonitorFragment, EnvironmentalMonitorFragment.class.getSimpleName());
                }
                transaction.show(environmentalMonitorFragment);
            }
            if (equipmentControlFragment != null) transaction.hide(equipmentControlFragment);
            if (videoSurveillanceFragment != null) transaction.hide(videoSurveillanceFragment);
        } else if ("1".equals(index)) {
            if (environmentalMonitorFragment != null) transaction.hide(environmentalMonitorFragment);
            if (equipmentControlFragment != null) {
                if (!equipmentControlFragment.isAdded()) {
                    transaction.add(R.id.content_view, equipmentControlFragment, EquipmentControlFragment.class.getSimpleName());
                }
                transaction.show(equipmentControlFragment);
            }
            if (videoSurveillanceFragment != null) transaction.hide(videoSurveillanceFragment);
        } else if ("2".equals(index)) {
            if (environmentalMonitorFragment != null) transaction.hide(environmentalMonitorFragment);
            if (equipmentControlFragment != null) transaction.hide(equipmentControlFragment);
            if (videoSurveillanceFragment != null) {
                if (!videoSurveillanceFragment.isAdded()) {
                    transaction.add(R.id.content_view, videoSurveillanceFragment, VideoSurveillanceFragment.class.getSimpleName());
                }
                transaction.show(videoSurveillanceFragment);
            }
        }
        refreshArrow(index);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Rebuilds the current tab's page for the new parkId and houseId, then scrolls back to the
     * top.
     */
    private void refresh() {
        // The shown page of the old plot is removed, or it would stay shown above the new one.
        Fragment old = "0".equals(currentIndex) ? environmentalMonitorFragment : "1".equals(currentIndex) ? equipmentControlFragment : videoSurveillanceFragment;
        if (old != null) fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
        // setChecked reaches onCheckedChanged with the current tag, which it ignores, so the page
        // is built here and showPage adds it because it is not yet added.
        if ("0".equals(currentIndex)) {
            tab0.setChecked(true);
            // A new instance replaces the field.
            environmentalMonitorFragment = EnvironmentalMonitorFragment.newInstance(parkId, houseId);
        } else if ("1".equals(currentIndex)) {
            tab1.setChecked(true);
            equipmentControlFragment = EquipmentControlFragment.newInstance(parkId, houseId);
        } else if ("2".equals(currentIndex)) {
            tab2.setChecked(true);
            videoSurveillanceFragment = VideoSurveillanceFragment.newInstance(parkId, houseId);
        }
        showPage(currentIndex);
        scrollView.scrollTo(0, 0);
    }

    /**
     * Acts only on the check of a tab other than currentIndex; the old tab's uncheck and repeat
     * checks are ignored. Each tab needs a non-null tag, since toString is called on it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("qsq", "------" + buttonView.getTag() + "------" + isChecked);
        String tag = buttonView.getTag().toString();
        if (!currentIndex.equals(tag) && isChecked) { // 防止重复创建
            // A new page is built for the current parkId and houseId on every switch; showPage
            // adds it because it is new.
            switch (tag) {
                case "0":
                    environmentalMonitorFragment = EnvironmentalMonitorFragment.newInstance(parkId, houseId);
                    break;
                case "1":
                    equipmentControlFragment = EquipmentControlFragment.newInstance(parkId, houseId);
                    break;
                case "2":
                    videoSurveillanceFragment = VideoSurveillanceFragment.newInstance(parkId, houseId);
                    break;
            }
            // Updated before showPage so later scroll events and refresh see the new tab.
            currentIndex = tag;
            showPage(tag);
        }
    }
}
