/*
 * Shows one of three task lists passed in the intent, chosen by a three-tab segment over
 * taskRecordList, scgljlDetailList and operationLogList. All tabs share one adapter over
 * taskDetailItems, and a tab click refills that list from the matching intent list and refreshes
 * the adapter. initView builds the tabs, while loadData creates the adapter and shows the first
 * list, so tab clicks depend on the adapter that loadData creates.
 */
package com.zenralix.teagarden.ui.task;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.TaskDetailViewBinder;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.datasourcelib.net.evay.bean.TaskDetailItem;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TaskDetailActivity extends BaseActivity {

    private MultiTypeAdapter adapter;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The single list the adapter shows. It is cleared and refilled in place on each tab change,
     * so the adapter keeps the same reference.
     */
    private List<TaskDetailItem> taskDetailItems = new ArrayList<>();

    @Autowired(name = "workDate")
    String workDate;

    @Autowired(name = "taskRecordList")
    ArrayList<TaskDetailItem> taskRecordList;

    @Autowired(name = "scgljlDetailList")
    ArrayList<TaskDetailItem> scgljlDetailList;

    @Autowired(name = "operationLogList")
    ArrayList<TaskDetailItem> operationLogList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTopBar(QMUITopBarLayout topBarLayout) {
        super.initTopBar(topBarLayout);
        topBarLayout.setTitle("查看详情");
        topBarLayout.addLeftBackImageButton()
                .setOnClickListener(
                        view -> finish()
                );
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Pull-to-refresh and load-more are both off, since all data comes from the intent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        initTab();

    }

    private void initTab() {
        if (mTabSegment != null) {
            // Drops any earlier tabs, so calling initTab again does not add a second set.
            mTabSegment.reset();
        }
        // Tab order fixes the indexes the click listener maps: 0 to taskRecordList, 1 to
        // scgljlDetailList and 2 to operationLogList.
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("农事任务").setColor(ContextCompat.getColor(this, R.color.color_font_app_light), ContextCompat.getColor(this, R.color.color_font_app)).build(this));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("农事记录").setColor(ContextCompat.getColor(this, R.color.color_font_app_light), ContextCompat.getColor(this, R.color.color_font_app)).build(this));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("设备使用记录").setColor(ContextCompat.getColor(this, R.color.color_font_app_light), ContextCompat.getColor(this, R.color.color_font_app)).build(this));
        // 20 dp converted to pixels, used both as item spacing and as the right padding of the
        // segment.
        int space = QMUIDisplayHelper.dp2px(this, 20);

        mTabSegment.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(this, R.drawable.ic_indicator), false, true));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setItemSpaceInScrollMode(space);

        mTabSegment.setPadding(0, 0, space, 0);
        // Starts on tab 0 to match loadData, which fills the list with taskRecordList.
        mTabSegment.selectTab(0);
        mTabSegment.setOnTabClickListener((tabView, index) -> {
            // Cleared first, so a tab whose list is null shows an empty list.
            taskDetailItems.clear();
            if (index == 0 && taskRecordList != null) {
                taskDetailItems.addAll(taskRecordList);
            } else if (index == 1 && scgljlDetailList != null) {
                taskDetailItems.addAll(scgljlDetailList);
            } else if (index == 2 && operationLogList != null) {
                taskDetailItems.addAll(operationLogList);
            }
            adapter.notifyDataSetChanged();
            // Returning false lets the segment go on and select the tapped tab.
            return false;
        });
    }


    @Override
    public void loadData() {
        super.loadData();
        adapter = new MultiTypeAdapter();
        // setItems takes the shared list, so later changes to it need only a notify.
        adapter.setItems(taskDetailItems);
        TaskDetailViewBinder binder = new TaskDetailViewBinder(workDate);
        binder.onClick((position, itemView) -> {

        });
        adapter.register(TaskDetailItem.class, binder);
        recyclerView.setAdapter(adapter);

        // Fills the list for tab 0, the tab that initTab selects.
        if (taskRecordList != null) {
            taskDetailItems.addAll(taskRecordList);
        }
        adapter.notifyDataSetChanged();
    }


}
