/*
 * Provides a login prompt through ARouter: showLogin displays a centred dialog whose button closes
 * it and navigates to the /app/login route, and tapping outside also closes it.
 */
package com.zenralix.teagarden.support.service;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class LoginService implements IProvider {

    /**
     * Required by IProvider; the service needs no setup.
     */
    @Override
    public void init(Context context) {

    }


    /**
     * Shorthand for showing the prompt with no dismiss listener.
     */
    public void showLogin(Context context){
        showLogin(context,null);
    }

    public void showLogin(Context context, DialogInterface.OnDismissListener listener){
        QMUIDialog qmuiDialog = new EvayCommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setContent("现在还没有登录，是否去登录？")
                .setGravity(Gravity.CENTER)
                .setBtntext("去登录")
                .setCanceledOnTouchOutside(true)
                .setCallback(dialog -> {
                    dialog.dismiss();
                    //跳转登录界面
                    ARouter.getInstance().build("/app/login").navigation();
                })
                .create(R.style.FFDialogTheme);
        // The wrapper lets listener be null and runs on every dismissal, including the one the
        // login button makes.
        qmuiDialog.setOnDismissListener(dialog -> {
            if (listener != null){
                listener.onDismiss(dialog);
            }
        });
        qmuiDialog.show();
    }
}
