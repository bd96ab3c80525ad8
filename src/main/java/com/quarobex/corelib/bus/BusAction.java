/*
 * Collects the string action names used to tag events on the bus. A poster and a subscriber must
 * use the same constant to match, since each value is a distinct literal.
 */
package com.quarobex.corelib.bus;

public class BusAction {
    /** App更新阶段Action */
    public static final String UPDATE_STAGE = "stage_update";

    /** 作业新增 */
    public static final String FARMING_OPS_ADD = "farming_ops_add";

    /** IOT搜索到数据 */
    public static final String IOT_SEARCH = "iot_search";

    /** 网页关闭后返回列表刷新 */
    public static final String WEB_FINISH = "web_finish";
    /** 列表加载更多列表 */
    public static final String LOAD_MORE = "load_more";
    /** 分享成功 */
    public static final String SHARE_SUCCESS = "share_success";
    /** 商品审核拒绝 */
    public static final String GOODS_REJECT = "goods_reject";
}
