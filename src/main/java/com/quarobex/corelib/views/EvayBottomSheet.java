/*
 * Wraps QMUI's bottom list sheet builder so callers get a three-argument click callback and
 * setters that return the subclass, keeping chained calls typed as BottomListChooseSheetBuilder.
 */
package com.quarobex.corelib.views;

import android.content.Context;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * 底部选择列表
 */
public class EvayBottomSheet {

    /**
     * 可标记当前选中项的列表，点击回调为 (dialog, itemView, position)
     */
    public static class BottomListChooseSheetBuilder extends QMUIBottomSheet.BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position);
        }

        public BottomListChooseSheetBuilder(Context context, boolean needRightMark) {
            super(context, needRightMark);
        }

        /**
         * Overridden only to narrow the return type; super's return value is dropped and this is
         * returned.
         */
        public BottomListChooseSheetBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public BottomListChooseSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            // The adapter drops QMUI's tag argument and forwards dialog, item view and position; a
            // null listener fails only when an item is clicked.
            super.setOnSheetItemClickListener((dialog, itemView, position, tag) -> listener.onClick(dialog, itemView, position));
            return this;
        }
    }
}
