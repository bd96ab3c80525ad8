/*
 * Base for fragments. It registers with the bus on create and unregisters on destroy, and sends
 * page start and end tracking events with the subclass's simple name on resume and pause. A single
 * tip dialog field serves both the loading indicator and short messages, which close themselves
 * after 1500 ms.
 */
package com.quarobex.corelib.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quarobex.corelib.bus.RxBus2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * Shared by progress and messages. showMessage replaces a showing loading dialog, and
     * hideProgress also closes a message.
     */
    private QMUITipDialog mTipDialog;
    private QMUITopBarLayout mTopbar;
    private boolean isDestroy = false;

    //region 生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
        // Paired with unregister in onDestroy.
        RxBus2.get().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getContext is the host activity while the fragment is attached, which holds between
        // onResume and onPause.
        TCAgent.onPageStart(getContext(), getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Closes whichever dialog mTipDialog holds, whether loading or message.
        hideProgress();
        RxBus2.get().unregister(this);
    }
    //endregion

    /**
     * 加载视图数据
     */
    public void initView() {
    }

    /**
     * 加载业务数据
     */
    public void loadData() {
    }

    //region 显示加载指示器
    public void showProgress() {
        hideProgress();
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create();
        mTipDialog.show();
    }

    public void showProgress(String message) {
        hideProgress();
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        mTipDialog.show();
    }

    public void hideProgress() {
        if (mTipDialog != null) {
            mTipDialog.dismiss();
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

    private QMUITipDialog showMessage(String message, int iconType) {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(iconType)
                .setTipWord(message)
                .create();
        mTipDialog.show();
        // A local copy is used because mTipDialog may be reassigned by a later call before the
        // delayed close runs.
        QMUITipDialog tipDialog = mTipDialog;

        //延迟关闭（只关闭这一条消息）
        getActivity().getWindow().getDecorView().postDelayed(() -> {
            // After 1500 ms this message is closed unless the fragment was destroyed in the
            // meantime.
            if (!isDestroy && tipDialog != null) {
                tipDialog.dismiss();
            }
        }, 1500);
        return mTipDialog;
    }
    //endregion
}
