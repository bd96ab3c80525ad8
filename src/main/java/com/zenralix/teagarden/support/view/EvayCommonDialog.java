/*
 * Builds a dialog with an optional title, a message, an optional text input, and submit and cancel
 * buttons. The input hint sets the mode: with no hint the input is hidden and submit calls the
 * plain callback; with a hint the input is shown and submit passes its text to the second
 * callback. Cancel dismisses before notifying its optional callback, while submit leaves closing
 * to the caller.
 */
package com.zenralix.teagarden.support.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

public class EvayCommonDialog extends QMUIDialog {
    public EvayCommonDialog(Context context) {
        super(context);
    }

    public EvayCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Setters only store values; onCreateContent reads them when the dialog content is built.
     */
    public static class CommonDialogBuilder extends QMUIDialogBuilder<CommonDialogBuilder> {
        private String mTitle;
        private String mContent;
        private String mInputHint;
        private String mBtntext;
        private int gravity = Gravity.LEFT;
        private CommonCallback mCallback;
        private CommonCallback2 mCallback2;
        private CancelCallback mCancelCallback;

        public CommonDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public CommonDialogBuilder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public CommonDialogBuilder setContent(String content) {
            mContent = content;
            return this;
        }

        public CommonDialogBuilder setInputHint(String inputHint) {
            mInputHint = inputHint;
            return this;
        }

        public CommonDialogBuilder setBtntext(String btntext) {
            mBtntext = btntext;
            return this;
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

        public CommonDialogBuilder setCallback2(CommonCallback2 callback2) {
            mCallback2 = callback2;
            return this;
        }

        public CommonDialogBuilder setCancelCallback(CancelCallback cancelCallback) {
            mCancelCallback = cancelCallback;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
            View root = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_common_dialog, null);
            TextView tvTitle = root.findViewById(R.id.tv_title);
            TextView tvContent = root.findViewById(R.id.tv_content);
            EditText tvInput = root.findViewById(R.id.tv_input);

            // TextUtils.isEmpty covers both null and "", so either one hides the title view.
            if (TextUtils.isEmpty(mTitle)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(mTitle);
                tvTitle.setVisibility(View.VISIBLE);
            }
            // A null message shows as empty text; gravity defaults to Gravity.LEFT.
            tvContent.setText(mContent);
            tvContent.setGravity(gravity);

            if (TextUtils.isEmpty(mInputHint)) {
                tvInput.setVisibility(View.GONE);
            } else {
                tvInput.setHint(mInputHint);
                tvInput.setVisibility(View.VISIBLE);
            }


            TextView submitBtn = root.findViewById(R.id.button);
            // A null button text leaves the button blank.
            submitBtn.setText(mBtntext);

            // The callback follows the input's visibility: with no hint, mCallback runs; with a
            // hint, typing 12 gives callback2(dialog, "12"). Neither is null-checked, so the
            // matching one must be set.
            submitBtn.setOnClickListener(v -> {
                if (TextUtils.isEmpty(mInputHint)) {
                    mCallback.callback(dialog);
                } else {
                    mCallback2.callback2(dialog, tvInput.getText().toString());
                }

            });

            TextView cancelBtn = root.findViewById(R.id.cancel);
            // Dismisses before notifying, so the cancel callback receives an already dismissed
            // dialog.
            cancelBtn.setOnClickListener(v -> {
                dialog.dismiss();
                if (mCancelCallback != null) {
                    mCancelCallback.cancelCallback(dialog);

                }
            });

            return root;
        }


        /**
         * Submit when there is no input field.
         */
        public interface CommonCallback {
            void callback(QMUIDialog dialog);
        }

        /**
         * Submit with the input's current text, which may be empty.
         */
        public interface CommonCallback2 {
            void callback2(QMUIDialog dialog, String etString);
        }

        /**
         * Called after cancel has dismissed the dialog.
         */
        public interface CancelCallback {
            void cancelCallback(QMUIDialog dialog);
        }
    }
}
