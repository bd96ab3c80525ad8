/*
 * Hosts a four-tab strip and swaps a child fragment into content_view to match the selected tab.
 * onCreateView inflates and binds the layout only on its first run. It then reads parkId and
 * houseId from the arguments and calls initView, which builds the tabs and adds a SoilFragment as
 * the first page. Selecting a tab creates a fresh child for that index and stores it in the
 * matching field. showPage then replaces the container's content with that child. Children go
 * through the child fragment manager, so they are attached to this fragment rather than to the
 * activity.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenralix.teagarden.R;
import com.quarobex.corelib.base.BaseFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

/**
 * Describe: 环境监测
 */
public class EnvironmentalMonitorFragment extends BaseFragment {

    /**
     * Assigned by the binding class when ButterKnife.bind runs and set back to null when the
     * bindings are cleared.
     */
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    /**
     * Passed to every child page; it is an empty string when the fragment has no arguments.
     */
    private String parkId;
    /**
     * Only the soil and weather station pages receive this; the two BCFragment pages get a letter
     * instead.
     */
    private String houseId;

    /**
     * Cached inflated view, so later onCreateView calls reuse it instead of inflating, binding and
     * building the tabs again.
     */
    private View rootView;

    /**
     * Set in initView; showPage uses it, so no tab change can be handled before initView has run
     * with a non-null context.
     */
    private FragmentManager fragmentManager;

    //底部控制类
    private SoilFragment soilFragment; //传感器数据
    /**
     * Each of these fields holds the instance last created for its tab; showPage reads the field
     * that matches the index, so the field must be assigned before showPage runs.
     */
    private WeatherStationFragment weatherStationFragment; //气象站
    private BCFragment pestAnalyzeFragment; //虫情分析
    private BCFragment cInstrumentFragment; //孢子仪

    /**
     * 获取实例
     *
     * @param parkId 果园id
     * @param houseId 温室id
     * @return
     */
    public static EnvironmentalMonitorFragment newInstance(String parkId, String houseId) {
        // The ids travel in the arguments bundle, which the framework restores when it recreates
        // the fragment; constructor parameters would not survive that.
        EnvironmentalMonitorFragment fragment = new EnvironmentalMonitorFragment();
        Bundle args = new Bundle();
        args.putString("parkId", parkId);
        args.putString("houseId",houseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_environment_monitor, container, false);
            ButterKnife.bind(this, rootView);

            // With no arguments both ids become empty strings; if the bundle lacks a key,
            // getString gives null instead.
            parkId = getArguments() != null ? getArguments().getString("parkId") : "";
            houseId = getArguments() != null ? getArguments().getString("houseId") : "";
            Log.i("qsq", "---Environmental-----parkId:"+ parkId+",houseId:"+ houseId);
            initView();
            loadData();
        }

        // This runs on every onCreateView, including when the cached view is returned.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        // Without a context, neither the tabs nor the first page are set up, and fragmentManager
        // stays null.
        if(getContext()==null){
            return;
        }

        initTab();

        soilFragment= SoilFragment.newInstance(parkId,houseId);
        fragmentManager = getChildFragmentManager();
        // The first page is added directly because selecting tab 0 in initTab happens before the
        // listener exists, so it does not trigger showPage.
        fragmentManager.beginTransaction().add(com.zenralix.teagarden.R.id.content_view, soilFragment, SoilFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void loadData() {

    }

    /**
     * Adds the four tabs, each with the same selected colour, then styles the strip, selects tab 0
     * and registers the listener that switches pages.
     */
    private void initTab() {
        //加载tab
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("传感器").setSelectColor(ContextCompat.getColor(getContext(), com.zenralix.teagarden.R.color.color_font_main)).build(getContext()));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("气象站").setSelectColor(ContextCompat.getColor(getContext(), com.zenralix.teagarden.R.color.color_font_main)).build(getContext()));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("虫情监测").setSelectColor(ContextCompat.getColor(getContext(), com.zenralix.teagarden.R.color.color_font_main)).build(getContext()));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("孢子监测").setSelectColor(ContextCompat.getColor(getContext(), com.zenralix.teagarden.R.color.color_font_main)).build(getContext()));

        // 16dp converted to pixels for the current screen density, e.g. 32px at density 2.0; it is
        // used both as the item spacing and as the left and right padding.
        int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true));
        // The item spacing set next applies in scroll mode.
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setPadding(space, 0, space, 0);
        // The listener is added only afterwards, so this initial selection does not reach
        // showPage.
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();

        // Only onTabSelected acts; the unselect, reselect and double-tap callbacks are empty, so
        // tapping the current tab again does nothing.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                switch (index) {
                    case 0:
                        // A new instance is built on every selection, so a page does not keep its
                        // earlier state when the user returns to its tab.
                        soilFragment= SoilFragment.newInstance(parkId,houseId);
                        break;
                    case 1:
                        weatherStationFragment= WeatherStationFragment.newInstance(parkId,houseId);
                        break;
                    case 2:
                        // Both BCFragment pages receive parkId but not houseId, and they differ
                        // only in the second argument: "c" for index 2 and "b" for index 3.
                        pestAnalyzeFragment= BCFragment.newInstance(parkId,"c");
                        break;
                    case 3:
                        cInstrumentFragment= BCFragment.newInstance(parkId,"b");
                        break;
                }

                // The index is turned into a string, e.g. 2 becomes "2", to match the string
                // comparisons in showPage.
                showPage(index + "");
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    /**
     * replace removes whatever is in content_view and adds the chosen child. An index outside 0 to
     * 3 commits an empty transaction. Both BCFragment pages use the same tag, so looking them up
     * by tag cannot tell them apart.
     */
    private void showPage(String index) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if ("0".equals(index)) {
            fragmentTransaction.replace(com.zenralix.teagarden.R.id.content_view, soilFragment, SoilFragment.class.getSimpleName());
        }else if ("1".equals(index)) {
            fragmentTransaction.replace(com.zenralix.teagarden.R.id.content_view, weatherStationFragment, WeatherStationFragment.class.getSimpleName());
        }else if ("2".equals(index)) {
            fragmentTransaction.replace(com.zenralix.teagarden.R.id.content_view, pestAnalyzeFragment, BCFragment.class.getSimpleName());
        }else if ("3".equals(index)) {
            fragmentTransaction.replace(com.zenralix.teagarden.R.id.content_view, cInstrumentFragment, BCFragment.class.getSimpleName());
        }

        // commitAllowingStateLoss does not throw if the state is already saved; the change may
        // then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }


}
