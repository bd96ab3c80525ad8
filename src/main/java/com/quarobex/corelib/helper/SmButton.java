/*
 * Drops repeated clicks so that onSmClick runs only when at least 500 ms have passed since the
 * last accepted click.
 */
package com.quarobex.corelib.helper;

import android.view.View;

public class SmButton {
    public static abstract class OnSmClickListener implements View.OnClickListener {
        private static final int MIN_CLICK_DELAY_TIME = 500;
        /**
         * Static, so the window is shared by every listener: after a click at 1000, a click on any
         * button at 1300 is ignored, one at 1500 passes.
         */
        private static long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSmClick(v);
            }

        }

        public abstract void onSmClick(View v);
    }


}
