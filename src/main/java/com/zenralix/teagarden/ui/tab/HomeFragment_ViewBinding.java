/*
 * Butter Knife binding for HomeFragment. The constructor finds each annotated view in the inflated
 * layout, assigns it to the fragment's field, and wires the scan and more buttons to
 * onViewClicked. unbind reverses this by nulling those fields and detaching the listeners, and it
 * may run only once.
 */
package com.zenralix.teagarden.ui.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenralix.teagarden.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivScanView;
  private View tvMoreView;

  /**
   * Each lookup throws if the view is missing or has the wrong type, naming the field in the
   * message, so a layout change fails at bind time rather than on first use.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.tvTop01 = Utils.findRequiredViewAsType(source, R.id.tv_top_01, "field 'tvTop01'", TextView.class);
    target.tvTop02 = Utils.findRequiredViewAsType(source, R.id.tv_top_02, "field 'tvTop02'", TextView.class);
    target.tvTop03 = Utils.findRequiredViewAsType(source, R.id.tv_top_03, "field 'tvTop03'", TextView.class);
    target.tvWeatherAddress = Utils.findRequiredViewAsType(source, R.id.tv_weather_address, "field 'tvWeatherAddress'", TextView.class);
    target.tvWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.tv_weather_temperature, "field 'tvWeatherTemperature'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivWeatherIcon'", ImageView.class);
    target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    target.mBannerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_banner, "field 'mBannerIndicator'", InkPageIndicator.class);
    target.mBannerViewpager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'mBannerViewpager'", QMUIViewPager.class);
    target.tvIOT = Utils.findRequiredViewAsType(source, R.id.tv_iot, "field 'tvIOT'", TextView.class);
    target.layoutIOT = Utils.findRequiredViewAsType(source, R.id.layout_iot, "field 'layoutIOT'", LinearLayout.class);
    ivScanView = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks until a reset posted after the first one
    // runs, so a quick double tap does not start the scanner twice.
    ivScanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tvMoreView = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTop = null;
    target.tvTop01 = null;
    target.tvTop02 = null;
    target.tvTop03 = null;
    target.tvWeatherAddress = null;
    target.tvWeatherTemperature = null;
    target.tvWeather = null;
    target.ivWeatherIcon = null;
    target.tvUpdateInfo = null;
    target.mBannerIndicator = null;
    target.mBannerViewpager = null;
    target.tvIOT = null;
    target.layoutIOT = null;

    // The listeners are removed so the button views stop holding the fragment through the
    // anonymous classes.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
