/*
 * Pairs two StageItem values, stage and nowStage, with a showMsg flag, all read-only through
 * getters.
 */
package com.quarobex.datasourcelib.net.evay.bean;

public class StageCheckItem {

    private StageItem stage;
    private boolean showMsg;
    private StageItem nowStage;

    public StageItem getStage() {
        return stage;
    }

    public StageItem getNowStage() {
        return nowStage;
    }

    public boolean isShowMsg() {
        return showMsg;
    }
}
