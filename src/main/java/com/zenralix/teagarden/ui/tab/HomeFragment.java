/*
 * Home tab screen that builds its view once and then fills it from three sources. A one-picture
 * banner is set up locally. A home-data request supplies the area figures and a grid of station
 * readings. A location lookup triggers a weather request once it yields both a city and a
 * district. The inflated root view is kept in a field, so later onCreateView calls only reapply
 * the dark status bar. Banner auto-scrolling is one Handler runnable, started by refreshBanner and
 * onResume and cancelled by onPause.
 */
package com.zenralix.teagarden.ui.tab;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.ScanActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zenralix.maplib.LocationUtils;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.HomeBannerPagerAdapter;
import com.zenralix.teagarden.utils.UIUtils;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.helper.RxCacheHelper;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.utils.DateUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.corelib.utils.StringUtils;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.EvayResult;
import com.quarobex.datasourcelib.net.evay.bean.HomeColumnMenuItem;
import com.quarobex.datasourcelib.net.evay.bean.HomeItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.google.gson.reflect.TypeToken;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout is inflated, bound and loaded only on the first
     * call.
     */
    private View rootView;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.tv_top_01)
    TextView tvTop01;
    @BindView(R.id.tv_top_02)
    TextView tvTop02;
    @BindView(R.id.tv_top_03)
    TextView tvTop03;
    @BindView(R.id.tv_weather_address)
    TextView tvWeatherAddress;
    @BindView(R.id.tv_weather_temperature)
    TextView tvWeatherTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.iv_weather_icon)
    ImageView ivWeatherIcon;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;

    @BindView(R.id.indicator_banner)
    InkPageIndicator mBannerIndicator;
    @BindView(R.id.banner_viewpager)
    QMUIViewPager mBannerViewpager;

    @BindView(R.id.tv_iot)
    TextView tvIOT;
    @BindView(R.id.layout_iot)
    LinearLayout layoutIOT;
    private HomeBannerPagerAdapter mBannerAdapter;
    private List<ImageView> bannerImageList;
    /**
     * Created with the looper of the thread that constructs the fragment; the scroll runnable is
     * posted here and removed by stopViewPagerScroll.
     */
    private Handler viewPagerHandler = new Handler();
    /**
     * Non-null while an auto-scroll loop is scheduled; startViewPagerScroll treats it as the
     * already-running flag.
     */
    private Runnable viewPagerRunnable;
    /**
     * The last successful home-data payload; refreshBody reads it and pads its station value lists
     * in place.
     */
    private HomeItem homeItem;
    private String province;
    private String city;
    private String district;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the existing view and skip binding, location lookup and loading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            //定位
            getLocation();
            //获取数据
            loadData();

        }
        // Runs on every call, not just the first, so the status bar style is reapplied whenever
        // the view is handed back.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }


    @Override
    public void initView() {
        // Without a context the status-bar height and the banner width cannot be measured.
        if (getContext() == null)
            return;
        QMUIViewHelper.setPaddingTop(layoutTop, UIUtils.getStatusBarHeight(getContext()));

        //顶部轮播固定为1张本地图片
        HomeColumnMenuItem item = new HomeColumnMenuItem();
        List<HomeColumnMenuItem> list = new ArrayList<>();
        list.add(item);
        refreshBanner(list);
        mBannerViewpager.setEnableLoop(true);

        // Posted so the resize runs later on the UI thread, after the current setup. The height is
        // (screen width minus 24dp) times 0.279202279. On a 1080px screen at density 3 that is
        // (1080 - 72) * 0.279202279 = 281.4, truncated to 281px.
        mBannerViewpager.post(() -> {
            ViewGroup.LayoutParams layoutParams = mBannerViewpager.getLayoutParams();
            int bannerWidth = QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(getContext(), 24);
            layoutParams.height = (int) (bannerWidth * 0.279202279f);
            mBannerViewpager.setLayoutParams(layoutParams);
        });

    }

    @Override
    public void loadData() {
        super.loadData();
        getHomeData();
    }

    private void getLocation() {
        LocationUtils.initLocation(getContext(),
                (bdLocation, isSuccess) -> {
                    if (isSuccess) {
                        province =  TextUtils.isEmpty(bdLocation.getProvince()) ? "" : bdLocation.getProvince();
                        // The city suffix is removed, so "济南市" shows as "济南"; replace removes that
                        // character anywhere in the name, not only at the end.
                        city =  !TextUtils.isEmpty(bdLocation.getCity()) ? bdLocation.getCity().replace("市", "") : "";
                        // The district is stored as returned and may be null; the check below then
                        // skips the weather request.
                        district = bdLocation.getDistrict();
                    } else {
                        // 定位失败默认济南
                        province = "山东省";
                        city = "济南";
                        district ="历下区";
                    }
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                        getWeather(city, district);
                    }
                });
    }

    private void getHomeData() {

        // The progress dialog is hidden again in both the success and the error handler.
        showProgress(getString(R.string.load_wait));


        // The cache key includes the user id, so each account keeps its own copy. With
        // cacheAndRemote the subscriber can be called first with cached data and then with the
        // network result, so refreshBody may run twice.
        EvayService.getHomeData()
                .compose(RxCacheHelper.get().getCache().transformObservable("homedata_" + AppMetaData.get().getUserId(),
                        new TypeToken<EvayResult<HomeItem>>() {
                        }.getType(), CacheStrategy.cacheAndRemote()))
                .map(new CacheResult.MapFunc<>())
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    // A refresh-token result clears all stored account info and routes to the
                    // login page without updating any view.
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance()
                                .build("/app/login")
                                .navigation();


                    } else {
                        // A result that reports failure shows the server message; a null result or
                        // a null payload shows a generic failure text.
                        if (null != result && null != result.getResult()) {
                            if (!result.isSuccess()) {
                                showErrorMessage(result.getMsg());
                            } else {
                                homeItem = result.getResult();
                                refreshBody();
                            }
                        } else {
                            showErrorMessage("获取失败");
                        }
                    }

                }, throwable -> {
                    hideProgress();

                    showErrorMessage("获取失败");
                });
    }


    private void refreshBody() {

        // The counts are written into the user info held by AppMetaData before any view is
        // updated.
        AppMetaData.get().getUserInfo().setDkNum(homeItem.getDkNum());
        AppMetaData.get().getUserInfo().setWorkerNum(homeItem.getWorkerNum());
        AppMetaData.get().getUserInfo().setDeviceNum(homeItem.getDeviceNum());

        // Area values are formatted by StringUtils.string2Amount and given the mu unit; the third
        // tile is fixed text.
        tvTop01.setText(StringUtils.string2Amount(homeItem.getYqArea()) + "亩");
        tvTop02.setText(StringUtils.string2Amount(homeItem.getDpxxUseArea()) + "亩");
        tvTop03.setText("茶树");

        tvIOT.setText("气象站");
        // Old station views are cleared first so a second delivery, cached and then remote, does
        // not duplicate them. With no stations the section stays empty under its title.
        layoutIOT.removeAllViews();
        if (null == homeItem.getStationList() || homeItem.getStationList().size() == 0) {
            return;
        }
        for (int i = 0; i < homeItem.getStationList().size(); i++) {
            HomeItem.StationListDTO stationListDTO = homeItem.getStationList().get(i);
            // Each station gets its own inflated block, whose child layout receives the reading
            // rows; the block is added to layoutIOT only after its rows are built.
            View view = View.inflate(getContext(), R.layout.view_home_iot, null);
            TextView tvIotName = view.findViewById(R.id.tv_iot_name);
            tvIotName.setText(stationListDTO.getName());
            LinearLayout layOutChild = view.findViewById(R.id.layout_child);
            View viewLine = view.findViewById(R.id.view_line);
            // Only the last station hides its divider line.
            if (i == homeItem.getStationList().size() - 1) {
                //移除last 分隔符
                viewLine.setVisibility(View.GONE);
            }
            List<HomeItem.StationListDTO.ValuesDTO> values = stationListDTO.getValues();
            if (null == values || values.size() == 0) {
                // A station with no readings is skipped entirely, so its name block is never added
                // to the screen.
                continue;
            }
            // These two checks pad the list in place to a multiple of three so every row has three
            // cells. With 4 readings, 3 % 3 == 0 matches the first check and two blanks are added,
            // giving 6. With 5, only the second matches and one blank is added, giving 6. A list
            // of 1 or 2 becomes 3. A size already divisible by three is left alone.
            if ((values.size() - 1) % 3 == 0) {
                HomeItem.StationListDTO.ValuesDTO valuesDTO = new HomeItem.StationListDTO.ValuesDTO();
                values.add(valuesDTO);
                HomeItem.StationListDTO.ValuesDTO valuesDTO1 = new HomeItem.StationListDTO.ValuesDTO();
                values.add(valuesDTO1);
            }
            if ((values.size() - 2) % 3 == 0) {
                HomeItem.StationListDTO.ValuesDTO valuesDTO = new HomeItem.StationListDTO.ValuesDTO();
                values.add(valuesDTO);
            }

            LinearLayout llRow = null;
            for (int j = 0; j < values.size(); j++) {
                // A new horizontal row with a 16dp top margin starts at every third reading; j ==
                // 0 always opens the first row, so llRow is set before it is used.
                if (j % 3 == 0) {
                    llRow = new LinearLayout(getContext());
                    llRow.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams linParamsRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linParamsRow.setMargins(0, QMUIDisplayHelper.dp2px(getContext(), 16), 0, 0);
                    llRow.setLayoutParams(linParamsRow);
                    layOutChild.addView(llRow);
                }
                View itemView = View.inflate(getContext(), R.layout.view_home_iot_item, null);
                // Zero width with the same weight of 2 on every cell splits each row into three
                // equal columns.
                LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                itemView.setLayoutParams(linParams);
                TextView tvLabel = itemView.findViewById(R.id.tv_label);
                TextView tvValue = itemView.findViewById(R.id.tv_value);
                if (null != values.get(j)) {
                    tvLabel.setText(values.get(j).getLabal());
                    // A dash is shown only when the value is empty and the label is not; an entry
                    // empty in both keeps its empty value.
                    tvValue.setText(TextUtils.isEmpty(values.get(j).getValue()) && !TextUtils.isEmpty(values.get(j).getLabal()) ? "--" : values.get(j).getValue());
                }
                llRow.addView(itemView);
            }

            LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(linParams);
            layoutIOT.addView(view);
        }
    }


    private void getWeather(String city, String district) {
        // The update time and the city label are set before the request, so they change even if
        // the weather call fails.
        tvUpdateInfo.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_16) + "更新");
        tvWeatherAddress.setText(city);
        EvayService.getWeather(city, district)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if (null != result && null != result.getResult() && result.isSuccess()) {
                        // An empty weather description leaves the previous temperature, text and
                        // icon unchanged.
                        if (TextUtils.isEmpty(result.getResult().getWeather())) {
                            return;
                        }
                        // The degree sign is stripped, so "23℃" is shown as "23".
                        String temperature = TextUtils.isEmpty(result.getResult().getTemperature()) ? "" : result.getResult().getTemperature().replace("℃", "");
                        String weather = TextUtils.isEmpty(result.getResult().getWeather()) ? "" : result.getResult().getWeather();
                        tvWeatherTemperature.setText(temperature);
                        tvWeather.setText(weather);
                        UIUtils.showWeatherIcon(getActivity(), weather, ivWeatherIcon);
                    }
                }, throwable -> {
                    hideProgress();
                    throwable.printStackTrace();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause; startViewPagerScroll ignores the call while a loop is already
        // scheduled.
        startViewPagerScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopViewPagerScroll();
    }

    /**
     * 刷新Banner
     */
    private void refreshBanner(List<HomeColumnMenuItem> list) {

        // A null or empty list, or a detached fragment, hides the pager and leaves the earlier
        // images and adapter as they were.
        if (getContext() == null || list == null || list.size() <= 0) {
            mBannerViewpager.setVisibility(View.GONE);
            return;
        }
        mBannerViewpager.setVisibility(View.VISIBLE);

        //fillData
        if (bannerImageList != null) {
            bannerImageList.clear();
        } else {
            bannerImageList = new ArrayList<>();
        }


        // The page dots are shown only when there is more than one image.
        if (list.size() > 1) {
            mBannerIndicator.setVisibility(View.VISIBLE);
        } else {
            mBannerIndicator.setVisibility(View.GONE);
        }

        for (HomeColumnMenuItem item : list) {
            ImageView imageView = new ImageView(getContext());

            // Images load asynchronously through Glide, with request options built from the
            // bg_home_banner drawable.
            Glide.with(getContext()).load(UIUtils.getUrl(item.getIconUrl()))
                    .apply(ImageUtils.getRequestOptions(R.drawable.bg_home_banner))
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerImageList.add(imageView);
        }

        if (mBannerViewpager != null) {
            if (mBannerAdapter != null) {
                mBannerAdapter.notifyDataSetChanged();
            } else {
                mBannerAdapter = new HomeBannerPagerAdapter(getContext(), bannerImageList);
                mBannerViewpager.setAdapter(mBannerAdapter);
            }
            // The indicator is reattached every time. If a scroll loop is already scheduled, the
            // start call below does nothing and the loop keeps the page count it captured earlier.
            mBannerIndicator.setViewPager(mBannerViewpager);
            startViewPagerScroll();
        }
    }


    /**
     * ViewPager自动轮播
     */
    private void startViewPagerScroll() {
        if (mBannerAdapter == null) {
            return;
        }

        // Guards against double scheduling: refreshBanner and onResume both call this, and two
        // runnables would move the pager twice on each tick.
        if (viewPagerRunnable != null) {
            return;
        }

        // The page count is captured once. Each tick moves one page forward and wraps at the end;
        // with 3 pages, on page 2 the next index 3 is >= 3, so it goes back to page 0.
        final int count = mBannerAdapter.getCount();
        viewPagerRunnable = () -> {
            if (mBannerViewpager == null) {
                return;
            }
            int nextItem = mBannerViewpager.getCurrentItem() + 1;
            if (nextItem >= count) {
                mBannerViewpager.setCurrentItem(0, true);
            } else {
                mBannerViewpager.setCurrentItem(nextItem, true);
            }
            // The runnable reposts itself, so the loop repeats every TIME milliseconds until
            // stopViewPagerScroll removes it.
            viewPagerHandler.postDelayed(viewPagerRunnable, TIME);
        };

        viewPagerHandler.postDelayed(viewPagerRunnable, TIME);
    }

    /**
     * Auto-scroll interval in milliseconds, which is 10 seconds.
     */
    private static final int TIME = 10000;

    /**
     * 停止ViewPager自动轮播
     */
    private void stopViewPagerScroll() {
        if (viewPagerHandler != null) {
            // Passing null removes every pending callback and message on this handler; clearing
            // the runnable lets the next start schedule a fresh loop.
            viewPagerHandler.removeCallbacksAndMessages(null);
            viewPagerRunnable = null;
        }
    }


    @OnClick({R.id.iv_scan,R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // The camera permission is requested on every tap; a denial does nothing.
                new RxPermissions(this).request(Manifest.permission.CAMERA)
                        .as(RxLife.asOnMain(this))
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(getActivity(), ScanActivity.class);
                                // Started from the host activity with request code 1001, so the
                                // scan result goes to the activity's onActivityResult, not to this
                                // fragment.
                                getActivity().startActivityForResult(intent, 1001);
                            }

                        });
                break;
            case R.id.tv_more:
                // Opens the page registered under the "/iot/main" route.
                ARouter.getInstance()
                        .build("/iot/main")
                        .navigation();
                break;
            default:
                break;
        }
    }
}
