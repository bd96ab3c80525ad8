/*
 * Base for screens. On create it makes the status bar translucent with dark text and registers the
 * activity with ActvityManager and the bus. After onPostCreate it calls initView and then
 * loadData. setContentView hands a top bar with the evay_topbar id to initTopBar. Resume warns by
 * toast when offline and starts page tracking, and pause ends it. The class holds one progress
 * dialog and one auto-closing message dialog, and onDestroy closes both and undoes the
 * registrations.
 */
package com.quarobex.corelib.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.quarobex.corelib.R;
import com.quarobex.corelib.bus.RxBus2;
import com.quarobex.corelib.utils.NetworkUtils;
import com.quarobex.swipebacklib.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;

/**
 * @Description: Activity 基类
 */
public abstract class BaseActivity extends QMUIActivity {
    private QMUITipDialog mTipDialog;
    private QMUITipDialog mTipDialogProgress;
    /**
     * Set true in onDestroy so that a message close scheduled for later does nothing once the
     * activity is gone.
     */
    private boolean isDestroy = false;

    /**
     * 是否检测网络连接，默认true
     */
    private boolean isCheckNetWork = true;

    /**
     * Kept as a field because onDestroy must hand ActvityManager the same object that was added,
     * since removal matches by identity.
     */
    private WeakReference<Activity> reference;

    //region 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //通知栏透明
        QMUIStatusBarHelper.translucent(this);
        //状态栏字体黑色
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        isDestroy = false;
        reference = new WeakReference<>(this);
        ActvityManager.getInstance().addActivity(reference);

        // Paired with unregister in onDestroy; every subclass instance is registered as a bus
        // subscriber.
        RxBus2.get().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The top bar is optional, so initTopBar only runs for layouts that contain a view with
        // this id.
        QMUITopBarLayout topBarLayout = findViewById(R.id.evay_topbar);
        if (null != topBarLayout) {
            //设置topbar;
            initTopBar(topBarLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //需要检测网络
        if (isCheckNetWork) {
            boolean isConnected = NetworkUtils.isConnected();
            if (!isConnected) {
                // The toast is posted to the decor view, so it is shown from the main thread after
                // pending view work instead of during onResume itself.
                getWindow().getDecorView().post(() -> Toast.makeText(BaseActivity.this, "网络连接不可用，请检查网络连接！", Toast.LENGTH_SHORT).show());
            }
        }
        // Page tracking uses the concrete subclass's simple name, and onPause ends the same name,
        // so start and end events pair up per screen.
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate has returned, so views set there exist
        // when initView runs, and loadData always follows initView.
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        // The progress dialog is kept in a separate field from mTipDialog, so it is closed here on
        // its own.
        hideProgress();
        if (reference != null) {
            ActvityManager.getInstance().removeActivity(reference);
        }

        RxBus2.get().unregister(this);
    }

    //endregion

    /**
     * 初始化 TopBar
     */
    public void initTopBar(QMUITopBarLayout topBarLayout) {

    }

    /**
     * 是否检测网络
     */
    public void checkNetWork(boolean checkNetWork) {
        this.isCheckNetWork = checkNetWork;
    }

    /**
     * 加载视图数据，此方法在生命周期之后
     */
    public void initView() {
    }

    /**
     * 加载业务数据，此方法在生命周期之后
     */
    public void loadData() {
    }

    //region 显示加载指示器
    public void showCustomProgress(int contentRes) {
        // Each call dismisses the previous progress dialog before replacing it, so hideProgress
        // closes the only one left.
        hideProgress();
        mTipDialogProgress = new QMUITipDialog.CustomBuilder(this).setContent(contentRes).create();
        mTipDialogProgress.show();
    }

    public void showProgress() {
        hideProgress();
        mTipDialogProgress = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        mTipDialogProgress.show();
    }

    public void showProgress(String message) {
        hideProgress();
        mTipDialogProgress = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        mTipDialogProgress.show();
    }

    public void hideProgress() {
        if (mTipDialogProgress != null) {
            mTipDialogProgress.dismiss();
        }
    }
    //endregion

    //region 显示提示消息
    public QMUITipDialog showMessage(String message) {
        return showMessage(message, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    public QMUITipDialog showErrorMessage(String message) {
        return showMessage(message, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    public QMUITipDialog showSuccessMessage(String message) {
        return showMessage(message, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    /**
     * A message that is still showing is dismissed before the new one replaces mTipDialog. For
     * example, messages at 0 ms and 1000 ms: the second closes the first at 1000 ms. The first's
     * timer fires at 1500 ms on the already closed dialog, and the second closes at 2500 ms.
     */
    private QMUITipDialog showMessage(String message, int iconType) {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(message)
                .create();
        mTipDialog.show();
        QMUITipDialog tipDialog = mTipDialog;

        //延迟关闭（只关闭这一条消息）
        getWindow().getDecorView().postDelayed(() -> {
            if (!isDestroy && tipDialog != null) {
                tipDialog.dismiss();
            }
        }, 1500);
        return mTipDialog;
    }
    //endregion
}
