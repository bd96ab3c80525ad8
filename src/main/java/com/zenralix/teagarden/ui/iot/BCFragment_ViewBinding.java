/*
 * Connects each @BindView field of BCFragment to its view in the inflated layout, and clears those
 * fields again on unbind. The constructor looks up each id under the given source view and casts
 * it to the field's declared type, naming the quoted field when the lookup fails. unbind may run
 * once; a second call throws.
 */
package com.zenralix.teagarden.ui.iot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.github.mikephil.charting.charts.LineChart;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class BCFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its null state is how a repeated unbind is
   * detected.
   */
  private BCFragment target;

  /**
   * Every field is filled in one pass. Fragment code can use them only after this has run through
   * ButterKnife.bind.
   */
  public BCFragment_ViewBinding(BCFragment target, View source) {
    this.target = target;

    target.layoutBody = Utils.findRequiredViewAsType(source, R.id.layout_body, "field 'layoutBody'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.tvTitleC = Utils.findRequiredViewAsType(source, R.id.tv_title_c, "field 'tvTitleC'", TextView.class);
    target.tvTitleB = Utils.findRequiredViewAsType(source, R.id.tv_title_b, "field 'tvTitleB'", TextView.class);
    target.tvSb = Utils.findRequiredViewAsType(source, R.id.tv_sb, "field 'tvSb'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", QMUIRadiusImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tvChartNone = Utils.findRequiredViewAsType(source, R.id.tv_chart_none, "field 'tvChartNone'", TextView.class);
    target.layoutJcqs = Utils.findRequiredViewAsType(source, R.id.layout_jcqs, "field 'layoutJcqs'", LinearLayout.class);
    target.layoutCharts = Utils.findRequiredViewAsType(source, R.id.layout_charts, "field 'layoutCharts'", LinearLayout.class);
    target.recyclerViewPest = Utils.findRequiredViewAsType(source, R.id.rv_pest, "field 'recyclerViewPest'", RecyclerView.class);
    target.recyclerViewSbjc = Utils.findRequiredViewAsType(source, R.id.rv_sbjc, "field 'recyclerViewSbjc'", RecyclerView.class);
    target.recyclerViewSbkz = Utils.findRequiredViewAsType(source, R.id.rv_sbkz, "field 'recyclerViewSbkz'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BCFragment target = this.target;
    // A second unbind finds target null and throws, not silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the fragment is already released once unbind starts
    // nulling.
    this.target = null;

    // After this, the fragment holds no reference to the old views, and any later access to these
    // fields sees null.
    target.layoutBody = null;
    target.layoutContent = null;
    target.emptyView = null;
    target.tvTitleC = null;
    target.tvTitleB = null;
    target.tvSb = null;
    target.imageview = null;
    target.tvContent = null;
    target.tvSwitch = null;
    target.recyclerView = null;
    target.lineChart = null;
    target.tvChartNone = null;
    target.layoutJcqs = null;
    target.layoutCharts = null;
    target.recyclerViewPest = null;
    target.recyclerViewSbjc = null;
    target.recyclerViewSbkz = null;
  }
}
