/*
 * Shows a paged list of past warning records whose rows have no actions. loadData fetches page 1
 * behind a progress dialog. Each load-more derives the next page from the row count and calls
 * getList. getList appends that page's records, shows or hides the empty view, and keeps load-more
 * enabled only while the loaded page is before the last one. An expired login clears the stored
 * user data and routes to login; other failures show a message and leave the list unchanged.
 */
package com.zenralix.teagarden.ui.warning;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.WarningViewBinder;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.WarningItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 历史预警：不在 24 小时列表中的预警（已反馈、已忽略或已过期），分页加载
 */
public class WarningHistoryActivity extends BaseActivity {
    private QMUIEmptyView emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Adapter's backing list; records are only appended and never cleared, so it grows page by
     * page.
     */
    private final Items infoItems = new Items();
    private MultiTypeAdapter adapter;
    /**
     * One-based page number sent as the last request argument; recomputed before every load-more.
     */
    private int page = 1;
    /** 每页条数：请求不带 size，服务端按默认的 10 条分页 */
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_history);
    }

    @Override
    public void initTopBar(QMUITopBarLayout topBarLayout) {
        super.initTopBar(topBarLayout);
        topBarLayout.setTitle("历史预警");
        topBarLayout.addLeftBackImageButton().setOnClickListener(view -> finish());
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.emptyView);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(infoItems);
        // 历史行没有操作按钮：不设置回调
        adapter.register(WarningItem.class, new WarningViewBinder());
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is off because no path clears infoItems; only appending loads are
        // offered.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // 下一页按已显示的条数求出，加载失败后再加载不会跳过一页
        refreshLayout.setOnLoadMoreListener(layout -> {
            // For example, 20 rows shown gives 20 / 10 + 1 = 3.
            page = infoItems.size() / PAGE_SIZE + 1;
            getList();
        });
    }

    @Override
    public void loadData() {
        // Only the first load shows the dialog; hideProgress in getList runs on every outcome
        // either way.
        showProgress(getString(R.string.load_wait));
        getList();
    }

    /**
     * Checks run in order: expired login, missing payload, then the failure flag; only a result
     * passing all three changes the list.
     */
    private void getList() {
        // 参数按位置依次为 yqId、dpId、sbId、current：不限园区、地块和设备
        EvayService.getWarningHistoryInfo(null, null, null, page + "")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    // Runs before the early returns below, so the footer stops on every outcome.
                    refreshLayout.finishLoadMore();
                    // Checked before the payload, so even a result without one sends the user to
                    // login.
                    if (result.refreshToken()) {
                        //登陆失效
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    if (result.getResult() == null) {
                        showErrorMessage("获取失败");
                        return;
                    }
                    if (!result.isSuccess()) {
                        showErrorMessage(result.getMsg());
                        return;
                    }
                    // Appending is correct because each page is requested only once the rows
                    // before it are shown.
                    infoItems.addAll(result.getResult().getRecords());
                    if (infoItems.isEmpty()) {
                        emptyView.show("暂无历史预警", null);
                    } else {
                        emptyView.hide();
                    }
                    // With pages = 3, loading page 2 keeps load-more on and loading page 3 turns
                    // it off.
                    refreshLayout.setEnableLoadMore(page < result.getResult().getPages());
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    hideProgress();
                    refreshLayout.finishLoadMore();
                    showErrorMessage("获取失败");
                });
    }
}
