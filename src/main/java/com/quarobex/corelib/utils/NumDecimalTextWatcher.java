/*
 * Cuts input after the second decimal digit and forwards edits to the listener set through
 * onclick; editText is both the field whose focus is checked and the one the listener receives.
 */
package com.quarobex.corelib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数字输入框：小数最多保留两位；用户输入（输入框有焦点时）的改动通知监听
 */
public class NumDecimalTextWatcher implements TextWatcher {
    private static final int DECIMAL_DIGITS = 2;
    private final EditText editText;
    private OnEditListener listener;

    public interface OnEditListener {
        void onEdit(EditText editText);
    }

    public NumDecimalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public NumDecimalTextWatcher onclick(OnEditListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        // For "3.14159" dot is 1 and five digits follow, so characters from index 4 on are
        // deleted, leaving "3.14"; only the first dot counts.
        if (dot >= 0 && s.length() - dot - 1 > DECIMAL_DIGITS) {
            s.delete(dot + DECIMAL_DIGITS + 1, s.length());
            // The delete makes afterTextChanged run again on the shortened text, and that pass
            // notifies the listener, so returning here avoids a second notification.
            return;
        }
        if (listener != null && editText.hasFocus()) {
            listener.onEdit(editText);
        }
    }
}
