/*
 * Builds Glide RequestOptions that show the same resource while loading and after a failed load.
 */
package com.quarobex.corelib.utils;

import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {
    /**
     * Glide 加载选项：加载中与失败时显示给定的图片或颜色资源
     */
    public static RequestOptions getRequestOptions(int resId) {
        return new RequestOptions().placeholder(resId).error(resId);
    }
}
