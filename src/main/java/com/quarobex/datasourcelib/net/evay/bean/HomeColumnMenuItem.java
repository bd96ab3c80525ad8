/*
 * Menu entry whose fields, including the login and share flags, are all strings. Most fields have
 * a plain getter and setter. getIconUrl derives its result from the icon field, not from iconUrl,
 * by trimming one leading slash.
 */
package com.quarobex.datasourcelib.net.evay.bean;

import android.text.TextUtils;

public class HomeColumnMenuItem {

    private String title;
    private String code;
    private String note;
    private String icon;
    private String scopeType;
    private String iconUrl;
    private String scopeUrl;
    /**
     * isCheckLogin, allowIn and isShare are strings, not booleans, and this class does not
     * interpret their contents.
     */
    private String isCheckLogin;
    private String allowIn;
    private String menuId;
    private String isShare;
    private String degradaUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    /**
     * For example, "/img/a.png" becomes "img/a.png". A lone "/", an empty string and null are
     * returned unchanged because of the length and emptiness checks. setIconUrl writes a different
     * field, so it has no effect on this result.
     */
    public String getIconUrl() {
        // 去掉图标路径开头的 "/"
        if (!TextUtils.isEmpty(icon) && icon.length() > 1 && icon.startsWith("/")) {
            return icon.substring(1);
        }
        return icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getScopeUrl() {
        return scopeUrl;
    }

    public void setScopeUrl(String scopeUrl) {
        this.scopeUrl = scopeUrl;
    }

    public String getIsCheckLogin() {
        return isCheckLogin;
    }

    public void setIsCheckLogin(String isCheckLogin) {
        this.isCheckLogin = isCheckLogin;
    }

    public String getAllowIn() {
        return allowIn;
    }

    public void setAllowIn(String allowIn) {
        this.allowIn = allowIn;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getDegradaUrl() {
        return degradaUrl;
    }

    public void setDegradaUrl(String degradaUrl) {
        this.degradaUrl = degradaUrl;
    }
}
