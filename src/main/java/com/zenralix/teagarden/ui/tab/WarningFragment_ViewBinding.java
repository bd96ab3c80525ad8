/*
 * Connects WarningFragment to its layout: the constructor looks up each required view in the given
 * root, stores it in the fragment's fields, and routes clicks on the park and house rows to
 * onViewClicked. unbind clears those fields and removes both click listeners. It can run once per
 * binding; a second call throws.
 */
package com.zenralix.teagarden.ui.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WarningFragment_ViewBinding implements Unbinder {
    private WarningFragment target;

    /**
     * Kept so unbind can remove the click listeners it set here.
     */
    private View layoutParkView;
    private View layoutHouseView;

    public WarningFragment_ViewBinding(final WarningFragment target, View source) {
        this.target = target;

        // Each lookup throws when the view is missing or of another type; the description string
        // names the field in that error.
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.evay_topbar, "field 'topBarLayout'", QMUITopBarLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.layout_park, "method 'onViewClicked'");
        layoutParkView = view;
        // The debouncing listener ignores a quick repeated click, so a double tap opens one
        // picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_house, "method 'onViewClicked'");
        layoutHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WarningFragment target = this.target;
        // target is cleared first, so any later unbind fails here instead of clearing the views a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTop = null;
        target.topBarLayout = null;
        target.emptyView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvPark = null;
        target.tvHouse = null;

        layoutParkView.setOnClickListener(null);
        layoutParkView = null;
        layoutHouseView.setOnClickListener(null);
        layoutHouseView = null;
    }
}
