/*
 * Login result bundling the token, UserInfo and the password-change flag, all read-only through
 * getters.
 */
package com.quarobex.datasourcelib.net.evay.bean;

public class LoginInfo {

    private boolean changePwd;// 是否需要修改密码
    private UserInfo userInfo;
    private String token;

    public boolean isChangePwd() {
        return changePwd;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

}
