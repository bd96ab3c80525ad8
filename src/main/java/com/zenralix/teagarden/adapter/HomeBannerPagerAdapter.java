/*
 * Pages a fixed list of prebuilt ImageViews for the home banner, one view per page. The view for a
 * position is handed out as is, added to the pager when shown and removed when the pager drops it,
 * so each ImageView has only one parent at a time.
 */
package com.zenralix.teagarden.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.QMUIPagerAdapter;

import java.util.List;

/**
 * 首页轮播图，每页一张图片
 */
public class HomeBannerPagerAdapter extends QMUIPagerAdapter {
    private final List<ImageView> imageViews;

    public HomeBannerPagerAdapter(Context context, List<ImageView> imageViews) {
        // Keeps the caller's list itself; getCount reads its size on each call, so the page count
        // follows that list.
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    protected Object hydrate(ViewGroup container, int position) {
        // Returns the same prebuilt view for a position each time, so page identity in
        // isViewFromObject holds.
        return imageViews.get(position);
    }

    @Override
    protected void populate(ViewGroup container, Object item, int position) {
        View view = (View) item;
        // addView throws if the view already has a parent, so a view that is still attached is not
        // added again.
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void destroy(ViewGroup container, int position, Object object) {
        // Detaching the view lets populate add it again when the page comes back.
        container.removeView((View) object);
    }
}
