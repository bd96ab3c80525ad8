/*
 * Sends every back press through doOnBackPressed; onBackPressed is final, so subclasses change
 * back handling by overriding doOnBackPressed, whose default runs the platform behaviour.
 */
package com.quarobex.swipebacklib;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类：返回键统一交给 doOnBackPressed，子类可重写
 */
public class QMUIActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
