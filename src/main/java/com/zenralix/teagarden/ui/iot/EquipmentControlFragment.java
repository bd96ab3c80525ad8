/*
 * Shows the controllable devices of one house and sends taps to control screens or runs switch
 * operations. onCreateView inflates the layout once, reads parkId and houseId, sets the layout
 * manager and calls loadData. loadData builds the adapter and its callbacks only once, then calls
 * getList. getList fetches the list for houseId and the search key through a cache, refills
 * equipmentItems, which the adapter displays, and calls refreshList. The search key arrives
 * through an event-bus event and is reset by the clear button. Switch operations and status
 * refreshes finish by reloading with a success message, which skips the cache.
 */
package com.zenralix.teagarden.ui.iot;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.EquipmentControlViewBinder;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.corelib.bus.EventBean;
import com.quarobex.corelib.helper.RxCacheHelper;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.EquipmentControlItem;
import com.quarobex.datasourcelib.net.evay.bean.EvayResult;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.rxjava.rxlife.RxLife;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;
import com.zchu.rxcache.stategy.IStrategy;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class EquipmentControlFragment extends BaseFragment {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private MultiTypeAdapter adapter;

    /**
     * Created once in loadData and handed to the adapter; getList replaces its contents in place,
     * so the adapter keeps the same list reference.
     */
    private List<EquipmentControlItem> equipmentItems;

    /**
     * While false, every panel tap and switch tap shows the permission dialog instead of acting;
     * refresh taps and search are not checked.
     */
    private boolean operateFlag = true;//操作权限
    /**
     * Search filter sent with the list request and made part of the cache key; an empty string
     * means no filter.
     */
    private String key = "";
    private String parkId;
    private String houseId;

    private View rootView;

    /**
     * 获取实例
     *
     * @param parkId  果园id
     * @param houseId 温室id
     * @return
     */
    public static EquipmentControlFragment newInstance(String parkId, String houseId) {
        EquipmentControlFragment fragment = new EquipmentControlFragment();
        Bundle args = new Bundle();
        args.putString("parkId", parkId);
        args.putString("houseId", houseId);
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
            rootView = inflater.inflate(R.layout.fragment_equipment_control, container, false);
            ButterKnife.bind(this, rootView);

            // With no arguments both ids become empty strings; a missing key in the bundle gives
            // null instead.
            parkId = getArguments() != null ? getArguments().getString("parkId") : "";
            houseId = getArguments() != null ? getArguments().getString("houseId") : "";
            Log.i("qsq", "---Equipment-----parkId:" + parkId + ",houseId:" + houseId);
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

        //设备列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is set here, and loadData attaches the adapter later.
        recyclerView.setLayoutManager(layoutManager);
    }


    @OnClick({R.id.tv_search, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search: //搜索设备
                // Opens the search screen; the chosen key comes back through the refresh event
                // method.
                ARouter.getInstance().build("/iot/search").navigation();
                break;
            case R.id.iv_clear: //清空查询
                // Clears the key before reloading, so the request and the cache key both use an
                // empty filter.
                key = "";
                tvSearch.setText("");
                getList("");
                break;
        }
    }

    /**
     * 显示权限提示弹框
     */
    private void showPermissionDialog() {
        new EvayCommonDialog.CommonDialogBuilder(getContext())
                .setTitle("提示")
                .setContent("当前用户暂无操作权限")
                .setGravity(Gravity.CENTER)
                .setBtntext("确定")
                .setCanceledOnTouchOutside(true) //点击外部可取消
                .setCallback(dialog -> dialog.dismiss())
                .create(R.style.FFDialogTheme).show();
    }

    @Override
    public void loadData() {
        // This null check makes the adapter and callback setup run only on the first call; later
        // calls only reload the list.
        if (equipmentItems == null) {
            equipmentItems = new ArrayList<>();

            adapter = new MultiTypeAdapter();
            adapter.setItems(equipmentItems);
            EquipmentControlViewBinder binder = new EquipmentControlViewBinder();
            adapter.register(EquipmentControlItem.class, binder);

            //面板监听
            binder.showPanelOnclick(position -> {
                //水肥设备单独路由
                if ("water_fertilizer".equals(equipmentItems.get(position).getTypeclassify())) {//跳转水肥一体机
                    // Devices whose typeclassify is "water_fertilizer" open /iot/control with
                    // their id and name; all others open /iot/control/un with the whole item as a
                    // parcelable.
                    if (!operateFlag) {
                        showPermissionDialog();
                        return;
                    }

                    ARouter.getInstance().build("/iot/control")
                            .withString("id", equipmentItems.get(position).getId())
                            .withString("name", equipmentItems.get(position).getName())
                            .navigation();
                }else{
                    if (!operateFlag) {
                        showPermissionDialog();
                        return;
                    }
                    ARouter.getInstance().build("/iot/control/un")
                            .withParcelable("item", equipmentItems.get(position))
                            .navigation();
                }
            });

            //请求开关监听
            binder.setSwichOnclick((sbId, status, dto, type) -> {
                // Permission is checked before the type, so without permission even an empty type
                // shows the dialog; with permission an empty type does nothing.
                if (!operateFlag) {
                    showPermissionDialog();
                    return;
                }

                //获取信息
                String lastId = dto.getId();
                String lastName = dto.getAliasName();

                if (TextUtils.isEmpty(type)) {
                    return;
                }

                // "switch" devices are confirmed in a dialog and operated in place; any other
                // non-empty type opens /iot/control/single with the switch id, name, status and
                // item.
                if ("switch".equals(type)) { //继电器 不跳转
                    showOpDialog(sbId, lastId, lastName);
                } else{//其他
                    //跳转详情页面
                    ARouter.getInstance().build("/iot/control/single")
                            .withString("sbId", sbId)
                            .withString("sbName", lastName)
                            .withString("status", status)
                            .withParcelable("item", dto)
                            .navigation();
                }
            });

            //刷新设备状态后刷新列表
            binder.refreshOnclick((id) -> {
                showProgress(getString(R.string.load_wait));
                // After a successful status refresh the list reloads with a message, which skips
                // the cache and shows that message as a success notice.
                EvayService.getIOTStatus(id).compose(RxHelper.handleThread())
                        .as(RxLife.asOnMain(this))
                        .subscribe(result -> {
                            hideProgress();
                            // An expired session clears the stored user info and sends the user to
                            // the login route.
                            if (result.refreshToken()){
                                AppMetaData.get().clearAllinfo();
                                ARouter.getInstance().build("/app/login").navigation();
                                return;
                            }

                            if (result != null && result.getResult() != null) {
                                if (!result.isSuccess()) {
                                    return;
                                }
                                getList("刷新成功");
                            }

                        }, throwable -> {
                            hideProgress();
                            showErrorMessage("刷新失败");
                        });
            });

            recyclerView.setAdapter(adapter);
        }

        // Runs on every loadData call, not only the first.
        getList("");
    }

    /**
     * 开关执行弹窗
     *
     * @param sbId
     * @param switchId
     * @param name
     */
    private void showOpDialog(String sbId, String switchId, String name) {
        new EvayCommonDialog.CommonDialogBuilder(getContext())
                .setTitle("提示")
                .setContent("确认执行【" + name + "】操作？")
                .setGravity(Gravity.CENTER)
                .setBtntext("确定")
                .setCallback(Dialog::dismiss)
                .setCanceledOnTouchOutside(true) //点击外部可取消
                .setCancelable(true) //设置可取消
                .setCallback(dialog -> {
                    dialog.dismiss();

                    // The dialog is dismissed before the operation starts, so the progress
                    // indicator from operate shows without the dialog on top.
                    operate(sbId, switchId, name);
                })
                .create(R.style.FFDialogTheme).show();
    }

    /**
     * 执行开关操作
     *
     * @param sbId
     * @param switchId
     * @param name
     */
    private void operate(String sbId, String switchId, String name) {
        showProgress("正在执行...");
        EvayService.IOTOperate(sbId, switchId, "")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // An expired session hides the progress indicator, clears stored info and
                    // opens the login route.
                    if (result.refreshToken()){
                        hideProgress();
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }

                    // On success the progress indicator stays up: getList with a non-empty message
                    // shows no new one and hides this one when its result arrives.
                    if (result != null && result.isSuccess()) {
                        getList("执行成功");
                    } else {
                        hideProgress();
                        showErrorMessage("执行失败");
                    }
                }, throwable -> {
                    hideProgress();
                    showErrorMessage("执行失败");
                });
    }

    /**
     * 获取列表
     *
     * @param msg
     */
    private void getList(String msg) {
        // An empty msg marks a plain load (first load, search or clear): it shows a spinner and
        // uses cacheAndRemote. A non-empty msg follows an action whose caller already shows
        // progress, so no spinner is added and the cache is skipped to get fresh states.
        if (TextUtils.isEmpty(msg)) {
            showProgress();
        }

        //判断缓存策略
        IStrategy strategy;
        if (!TextUtils.isEmpty(msg)) {
            strategy = CacheStrategy.none();
        } else {
            // cacheAndRemote may deliver the cached copy before the network result, so the
            // subscriber can run more than once for one call.
            strategy = CacheStrategy.cacheAndRemote();
        }

        EvayService.getIOTList(houseId, key)
                .compose(RxCacheHelper.get().getCache().transformObservable("iot_list_" + houseId + "_" + key, new TypeToken<EvayResult<List<EquipmentControlItem>>>() {
                }.getType(), strategy))
                .map(new CacheResult.MapFunc<>())
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    // A null response or null payload shows a generic failure; a payload with a
                    // non-success flag shows the server's own message instead.
                    if (result != null && result.getResult() != null) {
                        if (!result.isSuccess()) {
                            showErrorMessage(result.getMsg());
                            return;
                        }
                        if (equipmentItems != null) {
                            equipmentItems.clear();
                            equipmentItems.addAll(result.getResult());
                        }
                        // The success notice appears only for reloads that follow an action.
                        if (!TextUtils.isEmpty(msg)) {
                            showSuccessMessage(msg);
                        }
                        refreshList();
                    } else {
                        showErrorMessage("获取失败");
                    }
                }, throwable -> {
                    hideProgress();
                    showErrorMessage("获取失败");
                });
    }

    /**
     * 刷新视图
     */
    private void refreshList() {
        // An empty list shows the empty-state view; otherwise the view is hidden before the
        // adapter is notified.
        if (equipmentItems.size() == 0) {
            emptyView.show("暂无设备管控数据", null);
        } else {
            emptyView.hide();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 执行搜索操作
     *
     * @param bean
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void refresh(EventBean bean) {
        // Only events of type "iot_search" react: their argument becomes the key, is shown in the
        // search box, and the list reloads with a spinner and the cache.
        if ("iot_search".equals(bean.getEventType())) {
            this.key = bean.getArg();
            tvSearch.setText(this.key);
            getList("");
        }
    }

}
