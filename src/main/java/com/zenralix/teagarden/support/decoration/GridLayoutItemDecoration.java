/*
 * Spaces grid items: every item gets a bottom gap, and a left gap unless it is first in its row,
 * which gets the gap on its right instead.
 */
package com.zenralix.teagarden.support.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private int mLeftSpacingPx;
    private int mBottomSpacingPx;
    private int mGridSize;

    public GridLayoutItemDecoration(int mLeftSpacingPx, int mBottomSpacingPx, int mGridSize) {
        this.mLeftSpacingPx = mLeftSpacingPx;
        this.mBottomSpacingPx = mBottomSpacingPx;
        this.mGridSize = mGridSize;
    }



    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = mLeftSpacingPx;
        outRect.bottom = mBottomSpacingPx;
        // mGridSize must be nonzero; with 3, positions 0, 3 and 6 get left 0 and right
        // mLeftSpacingPx.
        if(parent.getChildLayoutPosition(view) % mGridSize == 0){
            outRect.right = mLeftSpacingPx;
            outRect.left = 0;
        }
    }
}
