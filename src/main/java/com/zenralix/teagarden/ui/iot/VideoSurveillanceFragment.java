/*
 * Lists the house's cameras in a two-column grid. The list is loaded through a per-house cache and
 * then from the network, and each load replaces the items shown by the adapter. A tap opens a live
 * view whose route and checks depend on the camera's supplier. A response that asks for a token
 * refresh clears the stored app info and routes to the login screen.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.VideoSurveillanceViewBinder;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.helper.RxCacheHelper;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.EvayResult;
import com.quarobex.datasourcelib.net.evay.bean.VideoSurveillanceItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.rxjava.rxlife.RxLife;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 视频监控
 */
public class VideoSurveillanceFragment extends BaseFragment {
    /**
     * The inflated layout is reused on later calls, which then skip binding and loading.
     */
    private View rootView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The adapter holds this same list object, so the list is filled in place with clear and
     * addAll and is never reassigned.
     */
    private List<VideoSurveillanceItem> videoItems;

    public static VideoSurveillanceFragment newInstance(String parkId, String houseId) {
        VideoSurveillanceFragment fragment = new VideoSurveillanceFragment();
        Bundle args = new Bundle();
        args.putString("parkId", parkId);
        args.putString("houseId", houseId);
        fragment.setArguments(args);
        return fragment;
    }

    private String parkId, houseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_surveillance, container, false);
            ButterKnife.bind(this, rootView);
            // With no arguments the ids become empty strings, and the house id also forms the
            // cache key.
            this.parkId = getArguments() != null ? getArguments().getString("parkId") : "";
            this.houseId = getArguments() != null ? getArguments().getString("houseId") : "";
            Log.i("qsq", "---Video-----parkId:" + parkId + ",houseId:" + houseId);
            initView();
            loadData();
        }
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        if (getContext() == null) {
            return;
        }
        // The grid shows two cameras per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        // The adapter and its click handler are created only once. A later call just fetches the
        // list again.
        if (videoItems == null) {
            videoItems = new ArrayList<>();
            adapter = new MultiTypeAdapter();
            adapter.setItems(videoItems);
            VideoSurveillanceViewBinder viewBinder = new VideoSurveillanceViewBinder();
            viewBinder.onClick(i -> {
                // The click passes an adapter position, which is used as an index into videoItems.
                VideoSurveillanceItem item = videoItems.get(i);
                String url = item.getUrl();
                // For this supplier, status "1" is required and both token and url must be
                // non-empty, while appkey is passed through without being checked.
                if ("yingshiyun".equals(item.getInterSupplier())) {
                    String status = item.getStatus();
                    if ("1".equals(status)) {
                        String appKey = item.getAppkey();
                        String token = item.getToken();
                        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(url)) {
                            showErrorMessage("参数错误");
                            return;
                        }
                        ARouter.getInstance().build("/app/live")
                                .withString("token", token)
                                .withString("url", url)
                                .withString("appkey", appKey)
                                .withString("secondType", item.getSecondType())
                                .withString("id", item.getSbid())
                                .navigation();
                    } else {
                        showErrorMessage("当前设备已离线");
                    }
                } else if ("lechengyun".equals(item.getInterSupplier())) {
                    ARouter.getInstance().build("/web/camera/live")
                            .withString("url", url)
                            .withString("secondType", item.getSecondType())
                            .withString("id", item.getSbid())
                            .navigation();
                }
            });
            adapter.register(VideoSurveillanceItem.class, viewBinder);
            recyclerView.setAdapter(adapter);
        }
        getList();
    }

    private void getList() {
        showProgress();
        // The cacheAndRemote strategy with a per-house key can emit a cached result and then the
        // remote one. The handler below may therefore run twice, and each run replaces the list.
        EvayService.getCameraList(houseId).compose(RxCacheHelper.get().getCache()
                .transformObservable("monitor_list_" + houseId, new TypeToken<EvayResult<List<VideoSurveillanceItem>>>() {
                }.getType(), CacheStrategy.cacheAndRemote())).map(new CacheResult.MapFunc<>()).compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    String errorMsg = "获取失败";
                    if (null == result || result.getResult() == null) {
                        // The server's message is preferred, and the generic text is used when it
                        // is empty.
                        showErrorMessage(!TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : errorMsg);

                        return;
                    }
                    if (!result.isSuccess()) {
                        showErrorMessage(!TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : errorMsg);
                        return;
                    }
                    // An empty list replaces the previous items too, so the empty placeholder
                    // shows when all cameras were removed.
                    if (result.getResult() != null) {
                        videoItems.clear();
                        videoItems.addAll(result.getResult());
                        refreshList();
                    }
                }, e -> {
                    hideProgress();
                    // A failed request keeps the previous items and shows only the generic text.
                    showErrorMessage("获取失败");
                });
    }

    private void refreshList() {
        // The placeholder shows when the list is empty and hides otherwise, then the whole grid is
        // redrawn.
        if (videoItems.size() == 0) {
            emptyView.show("暂无监控数据", null);
        } else {
            emptyView.hide();
        }
        adapter.notifyDataSetChanged();
    }
}
