/*
 * Registers group "web", whose two paths both lead to EvayWebViewActivity, so the same activity is
 * opened under two routes and only the path stored in each RouteMeta tells them apart.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenralix.teagarden.ui.webview.EvayWebViewActivity;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/camera/live", RouteMeta.build(RouteType.ACTIVITY, EvayWebViewActivity.class, "/web/camera/live", "web", null, -1, -2147483648));
    atlas.put("/web/content", RouteMeta.build(RouteType.ACTIVITY, EvayWebViewActivity.class, "/web/content", "web", null, -1, -2147483648));
  }
}
