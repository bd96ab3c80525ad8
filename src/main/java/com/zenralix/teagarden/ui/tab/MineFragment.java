/*
 * Shows the user's tab: a header with the nickname and three counts when a session exists, or a
 * not-logged-in label otherwise, plus menu rows below it. onCreateView inflates and binds the
 * layout once, then initView reads the login state and user info from AppMetaData to fill the
 * header; later calls reuse that same root view. onViewClicked routes taps on the header and the
 * three menu rows to the login route, an update check or the phone dialer.
 */
package com.zenralix.teagarden.ui.tab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.AppUtils;
import com.zenralix.teagarden.utils.UIUtils;
import com.quarobex.corelib.base.BaseFragment;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class MineFragment extends BaseFragment {
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.tv_msg01)
    TextView tvMsg01;
    @BindView(R.id.tv_msg02)
    TextView tvMsg02;
    @BindView(R.id.tv_msg03)
    TextView tvMsg03;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_userrole)
    TextView tvUserrole;
    @BindView(R.id.tv_unlogin)
    TextView tvUnlogin;
    /**
     * Kept across onCreateView calls so the layout is inflated, bound and filled only once per
     * fragment instance.
     */
    private View rootView;
    /**
     * Number handed to the dialer by the third menu row; while it is empty, that tap does nothing.
     */
    private String servicePhone ="";
    private UserInfo userInfo;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and fills the views; a later call returns the same
        // tree, still showing the login state and counts read at that first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            loadData();
        }
        // Runs on every call, not just the first, so the dark status bar style is reapplied each
        // time the view is requested.
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        // Without a context the status bar height cannot be measured, so the views are left
        // untouched.
        if(getContext() == null){
            return;
        }
        // Pads the header by the status bar height so its content sits below the status bar rather
        // than under it.
        QMUIViewHelper.setPaddingTop(layoutTop, UIUtils.getStatusBarHeight(getContext()));
        if(AppMetaData.get().isLogin()){
            userInfo = AppMetaData.get().getUserInfo();
            tvUsername.setVisibility(View.VISIBLE);
            tvUsername.setText(userInfo.getNickName());
            tvUserrole.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.GONE);
            // String concatenation turns each count into text, so setText receives a string rather
            // than a number.
            tvMsg01.setText("" + AppMetaData.get().getUserInfo().getDkNum());
            tvMsg02.setText("" + AppMetaData.get().getUserInfo().getWorkerNum());
            tvMsg03.setText("" + AppMetaData.get().getUserInfo().getDeviceNum());
        } else {
            tvUsername.setVisibility(View.GONE);
            tvUserrole.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @OnClick({R.id.layout_user, R.id.tv_menu01, R.id.tv_menu02, R.id.tv_menu03})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_user:
                // The header opens login only when signed out; when signed in, the tap has no
                // effect.
                if (!AppMetaData.get().isLogin()) {
                    ARouter.getInstance().build("/app/login").navigation();
                }
                break;
            case R.id.tv_menu01:
                // This row opens the login route whatever the current login state is.
                ARouter.getInstance().build("/app/login").navigation();
                break;
            case R.id.tv_menu02:
                // 检查更新
                AppUtils.checkUpdate();
                break;
            case R.id.tv_menu03:
                // Returns instead of breaking, so no dial intent is built for an empty number.
                if(TextUtils.isEmpty(servicePhone)){
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
