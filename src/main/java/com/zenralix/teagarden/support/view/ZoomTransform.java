/*
 * Shrinks and fades ViewPager pages as they leave the centre, pulling side pages toward it.
 */
package com.zenralix.teagarden.support.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ZoomTransform implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;//当前页宽度缩放比例
    private static final float MIN_ALPHA = 0.5f;//当前页显示透明度

    @Override
    public void transformPage(@NonNull View view, float position) {
        if (position >= -1 || position <= 1) {
            int height = view.getHeight();
            // Scale is 1 at position 0 and reaches its 0.85 floor from position 0.15. For example,
            // width 1000 and height 800 at the floor give translateX 75 and translate 60, so a
            // left page moves 45 to the right.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));//取position函数，保证显示范围
            float translate = height * (1 - scale) / 2;//（1 - scale）图片缩小量
            float translateX = view.getWidth() * (1 - scale) / 2;
            view.setPivotY(height * 0.5f);//设置图片的中心位置
            if (position < 0) {
                view.setTranslationX(translateX - translate / 2);
            } else {
                view.setTranslationX(-translateX + translate / 2);
            }

            view.setScaleX(scale);
            view.setScaleY(scale);

            // Alpha follows scale linearly: 0.85 gives 0.5, and 0.9 gives about 0.67.
            view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
