/*
 * Signs the user in. The trimmed user name and the password go to EvayService.login. A successful
 * result that carries a payload is then saved: the returned user info and the password go into
 * AppMetaData, and the response cache is emptied. MainActivity then starts as the root of a fresh
 * task and this screen finishes.
 */
package com.zenralix.teagarden.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.helper.RxCacheHelper;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.zenralix.teagarden.R;

/**
 * 登录：保存用户与密码后进入主页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Assigned in initView and read by login on each tap of the button.
     */
    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initTopBar(QMUITopBarLayout topBarLayout) {
        topBarLayout.setTitle("登录");
    }

    @Override
    public void initView() {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        Button btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // Unlike the user name, the password is not trimmed, so spaces typed in it are sent and
        // saved as entered.
        String password = etPassword.getText().toString();
        showProgress("登录中...");
        // RxLife.asOnMain ties the subscription to this activity's lifecycle and delivers results
        // on the main thread.
        EvayService.login(username, password).compose(RxHelper.handleThread()).as(RxLife.asOnMain(this)).subscribe(result -> {
            hideProgress();
            // A success flag without a payload also counts as a failure, because the saves below
            // dereference getResult().
            if (!result.isSuccess() || result.getResult() == null) {
                showErrorMessage(result.getMsg());
                return;
            }
            AppMetaData.get().saveUserInfo(result.getResult().getUserInfo());
            AppMetaData.get().savePassword(password);
            // the ended session's cached answers (a "log in again" among them) must not be replayed
            RxCacheHelper.get().getCache().clear();
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes this screen and anything below it, so Back on the
            // main page does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }, throwable -> {
            hideProgress();
            // Network or parsing errors show a fixed text; the server's message appears only for a
            // returned failure result.
            showErrorMessage("登录失败");
        });
    }
}
