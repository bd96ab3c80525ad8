/*
 * Registers the routes of group "app", which ARouter$$Root$$app maps to this class: loadInto puts
 * one RouteMeta per path into the atlas map passed in, keyed by the full path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenralix.teagarden.support.service.LoginService;
import com.zenralix.teagarden.ui.LiveActivity;
import com.zenralix.teagarden.ui.ImageActivity;
import com.zenralix.teagarden.ui.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Three entries open activities; the fourth, "/app/loginService", is a PROVIDER route rather
    // than an activity, and ARouter$$Providers$$app also registers it by class name.
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
    atlas.put("/app/live", RouteMeta.build(RouteType.ACTIVITY, LiveActivity.class, "/app/live", "app", null, -1, -2147483648));
    atlas.put("/app/image", RouteMeta.build(RouteType.ACTIVITY, ImageActivity.class, "/app/image", "app", null, -1, -2147483648));
    atlas.put("/app/loginService", RouteMeta.build(RouteType.PROVIDER, LoginService.class, "/app/loginService", "app", null, -1, -2147483648));
  }
}
