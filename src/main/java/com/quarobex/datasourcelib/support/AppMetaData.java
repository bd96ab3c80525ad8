/*
 * Keeps the signed-in user's profile and login password, writing each one to StorageHelper and
 * caching it in one process-wide instance. The getters reload a value from storage when the cached
 * field is empty, so saved values come back after a restart. clearAllinfo deletes both stored keys
 * and resets the cache.
 */
package com.quarobex.datasourcelib.support;

import android.text.TextUtils;

import com.quarobex.corelib.helper.StorageHelper;
import com.quarobex.datasourcelib.net.evay.bean.UserInfo;

public class AppMetaData {

    private static final String KEY_LOGIN_PASSWORD = "login_passowrd";

    private static final String KEY_USER_INFO = "user_info";

    private String password;
    private UserInfo userInfo;

    private AppMetaData() {

    }

    private static AppMetaData instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance; the other methods are
     * not synchronized.
     */
    public static synchronized AppMetaData get() {
        if (instance == null) {
            instance = new AppMetaData();
        }
        return instance;
    }

    public void savePassword(String password) {
        StorageHelper.put(KEY_LOGIN_PASSWORD, password);
        this.password = password;
    }

    public void saveUserInfo(UserInfo userInfo) {
        StorageHelper.put(KEY_USER_INFO, userInfo);
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        // Reads from storage only while the field is null, so if nothing is stored, every call
        // reads storage again.
        if (userInfo == null) {
            userInfo = StorageHelper.getParcelable(KEY_USER_INFO, UserInfo.class);
        }
        return userInfo;
    }

    public String getUserId() {
        if (userInfo == null) {
            userInfo = StorageHelper.getParcelable(KEY_USER_INFO, UserInfo.class);
        }
        return userInfo == null ? null : userInfo.getUserId();
    }

    public String getUsername() {
        if (userInfo == null) {
            userInfo = StorageHelper.getParcelable(KEY_USER_INFO, UserInfo.class);
        }
        return userInfo == null ? null : userInfo.getUserName();
    }

    public String getPassword() {
        // Checks isEmpty instead of null, so an empty saved password also causes a storage read on
        // each call.
        if (TextUtils.isEmpty(password)) {
            password = StorageHelper.getString(KEY_LOGIN_PASSWORD);
        }
        return password;
    }

    public String getLoginToken() {
        if (userInfo == null) {
            userInfo = StorageHelper.getParcelable(KEY_USER_INFO, UserInfo.class);
        }
        return userInfo == null ? null : userInfo.getToken();
    }

    public void clearAllinfo() {
        StorageHelper.remove(KEY_USER_INFO);
        StorageHelper.remove(KEY_LOGIN_PASSWORD);
        userInfo = null;
        password = null;
    }

    /**
     * True only when a profile exists and its token is non-empty; both calls may load the profile
     * from storage.
     */
    public boolean isLogin() {
        return getUserInfo() != null && !TextUtils.isEmpty(getLoginToken());
    }

}
