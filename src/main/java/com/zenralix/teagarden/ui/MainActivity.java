/*
 * Hosts the app's four bottom tabs. If the user is not logged in, onCreate routes to the login
 * screen and finishes before any layout is set. Otherwise initView builds one tab per title and
 * selects the first, and the listener calls showTab for it. showTab creates a tab's fragment on
 * its first selection and afterwards only hides and shows, so each fragment keeps its state while
 * switching; the fragments array and current are the state shared between calls. onActivityResult
 * turns the home tab's scan result into a trace detail page opened in the web content route.
 */
package com.zenralix.teagarden.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.constant.Constants;
import com.zenralix.teagarden.ui.tab.HomeFragment;
import com.zenralix.teagarden.ui.tab.MineFragment;
import com.zenralix.teagarden.ui.tab.TaskFragment;
import com.zenralix.teagarden.ui.tab.WarningFragment;

/**
 * 主页面：底部四个标签（首页、农事任务、预警信息、我的）；未登录时转到登录
 */
public class MainActivity extends BaseActivity {
    /**
     * The order fixes the indices used by createTab: 0 home, 1 tasks, 2 warnings, and 3 mine
     * through the default branch.
     */
    private static final String[] TAB_TITLES = {"首页", "农事任务", "预警信息", "我的"};
    /**
     * Same length as TAB_TITLES; a slot stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_TITLES.length];
    private QMUITabSegment tabSegment;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppMetaData.get().isLogin()) {
            ARouter.getInstance().build("/app/login").navigation();
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        tabSegment = findViewById(R.id.tab_main);
        // Covers a layout without the tab view, such as when onCreate returned before
        // setContentView.
        if (tabSegment == null) {
            return;
        }
        for (String title : TAB_TITLES) {
            tabSegment.addTab(tabSegment.tabBuilder().setText(title).setColor(ContextCompat.getColor(this, R.color.color_font_gray), ContextCompat.getColor(this, R.color.color_font_main)).build(this));
        }
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                showTab(index);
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
        // Applies the added tabs before selecting the first one; the onTabSelected callback of
        // that selection creates the home fragment.
        tabSegment.notifyDataChanged();
        tabSegment.selectTab(0);
    }

    /**
     * 首页扫码（请求码 1001）：扫出的商品编号打开溯源详情页，取消扫码则不处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned code comes in the "result" extra and is appended to TRACE_DETAIL; for
        // example, code 123 opens TRACE_DETAIL + "123".
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            ARouter.getInstance().build("/web/content")
                    .withString("url", Constants.TRACE_DETAIL + data.getStringExtra("result"))
                    .navigation(this);
        }
    }

    /**
     * Any index other than 0, 1 or 2 falls to default and yields the mine tab.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return TaskFragment.newInstance();
            case 2:
                return WarningFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    /**
     * 标签页第一次选中时创建，之后显示/隐藏
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous tab is hidden first; reselecting the same index never reaches here because
        // onTabReselected does nothing.
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.layout_main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Runs synchronously, so the fragment is attached before current changes, and does not
        // throw if state was already saved.
        transaction.commitNowAllowingStateLoss();
        current = index;
    }
}
