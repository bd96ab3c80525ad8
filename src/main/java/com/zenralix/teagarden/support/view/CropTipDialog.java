/*
 * Shows a two-level picker over a list of crops and their child varieties, built through the
 * nested builder. Tapping the crop or variety label opens a bottom sheet of names, and the chosen
 * index is stored in the static positions that also drive the labels. Choosing a crop resets the
 * variety to that crop's first child. Confirm passes the selected ids to the caller's callback,
 * and cancel only dismisses.
 */
package com.zenralix.teagarden.support.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralix.teagarden.R;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.bean.MatterNamesItem;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

import java.util.List;

/**
 * Adds nothing to QMUIDialog; layout and behaviour come from CommonDialogBuilder.
 */
public class CropTipDialog extends QMUIDialog {
    /**
     * The selections are static, shared by every dialog built from this class; each new dialog
     * starts them at the first entry.
     */
    private static int parentPosition;
    private static int childPosition;

    public CropTipDialog(Context context) {
        super(context);
    }

    public CropTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Holds the items and callback that onCreateContent wires into the inflated layout.
     */
    public static class CommonDialogBuilder extends QMUIDialogBuilder<CommonDialogBuilder> {
        private int gravity = Gravity.LEFT;
        /**
         * Must be set before Confirm is tapped, since the confirm listener calls it without a null
         * check.
         */
        private CommonCallback mCallback;

        public Activity activity;

        /**
         * The initial labels accept null, but the crop, variety and confirm listeners call methods
         * on the list, so those taps need it non-null.
         */
        private List<MatterNamesItem> items;

        public CommonDialogBuilder(Activity activity,Context context, List<MatterNamesItem> items) {
            super(context);
            this.activity = activity;
            this.items = items;
        }

        public CommonDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        //应该在这里对所有参数做出判断，若必须参数没有设置则抛出异常或日志
        public CommonDialogBuilder setCallback(CommonCallback callback) {
            mCallback = callback;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
            // Inflated with a null parent, so layout params on the layout's root view are not
            // applied.
            View root = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_crop_tip, null);

            TextView tvCrop = root.findViewById(R.id.tv02);
            TextView tvVariety = root.findViewById(R.id.tv03);
            TextView tvCancel = root.findViewById(R.id.tv04);
            TextView tvConfirm = root.findViewById(R.id.tv05);

            // The labels and the saved positions start at the first entry.
            parentPosition = 0;
            childPosition = 0;
            // For example, items [A with children B and C] show A and B; if A has no children, the
            // variety label keeps the layout's text.
            if (items!=null&&items.size()>0) {
                tvCrop.setText(items.get(0).getName());
                if (items.get(0).getChildList()!=null&&items.get(0).getChildList().size()>0) {
                    tvVariety.setText(items.get(0).getChildList().get(0).getName());
                }
            }

            tvCrop.setOnClickListener(v -> switchParent(context, tvCrop, tvVariety));

            tvVariety.setOnClickListener(v ->  switchChild(context, tvVariety));

            tvCancel.setOnClickListener(v -> dialog.dismiss());


            // Confirming reads the saved positions; with no crop, or a crop with no child entries,
            // the missing id is passed as null. The dialog is left open for the callback to close.
            tvConfirm.setOnClickListener(v -> {
                // For example, parentPosition 1 and childPosition 2 give the second crop's id and
                // the third child's id; reloadUrl is passed as an empty string.
                String parentId = items.isEmpty() ? null : items.get(parentPosition).getId();
                String childId = items.isEmpty() || items.get(parentPosition).getChildList() == null || items.get(parentPosition).getChildList().isEmpty() ? null : items.get(parentPosition).getChildList().get(childPosition).getId();
                mCallback.callback(dialog, "", parentId, childId);
            });

            return root;
        }

        /**
         * Adds crop names in list order, so a sheet position is also an index into items.
         */
        private void switchParent(Context context, TextView tvCrop, TextView tvVariety){
            EvayBottomSheet.BottomListChooseSheetBuilder sheetBuilder = new EvayBottomSheet.BottomListChooseSheetBuilder(context, false);
            sheetBuilder.setTitle("请选择种植作物");

            for (MatterNamesItem item : items) {
                sheetBuilder.addItem(item.getName());
            }

            sheetBuilder.setOnSheetItemClickListener((bs, itemView, position) -> {
                parentPosition = position;
                tvCrop.setText(items.get(parentPosition).getName());
                // Resetting to 0 keeps childPosition inside the new crop's child list, which may
                // be shorter; a crop without children shows a dash.
                childPosition = 0;
                if (items.get(parentPosition).getChildList()!=null&&items.get(parentPosition).getChildList().size()>0) {
                    tvVariety.setText(items.get(parentPosition).getChildList().get(childPosition).getName());
                }else {
                    tvVariety.setText("——");

                }

                // Closes only the sheet; the dialog stays open.
                bs.dismiss();
            });

            sheetBuilder.build().show();
        }

        private void switchChild(Context context, TextView tvVariety){
            // With no crop, or a crop whose child list is null, there is no variety to pick.
            if (items.isEmpty() || items.get(parentPosition).getChildList() == null) {
                return;
            }

            // An empty, non-null child list still opens a sheet, just with no entries.
            EvayBottomSheet.BottomListChooseSheetBuilder sheetBuilder = new EvayBottomSheet.BottomListChooseSheetBuilder(context,false);
            sheetBuilder.setTitle("请选择种植品种");

            for (MatterNamesItem item : items.get(parentPosition).getChildList()) {
                sheetBuilder.addItem(item.getName());
            }

            sheetBuilder.setOnSheetItemClickListener((bs, itemView, position) -> {
                childPosition = position;
                tvVariety.setText(items.get(parentPosition).getChildList().get(childPosition).getName());
                bs.dismiss();

            });

            sheetBuilder.build().show();
        }


        /**
         * Receives the dialog, the reloadUrl string, and the chosen crop and variety ids, either
         * of which may be null.
         */
        public interface CommonCallback{
            void callback(QMUIDialog dialog,String reloadUrl,String parentId,String childId);
        }

    }
}
