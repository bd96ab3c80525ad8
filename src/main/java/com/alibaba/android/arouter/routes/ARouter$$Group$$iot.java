/*
 * Fills the atlas with the six activity routes of group "iot", each keyed by its full path, which
 * is the same string passed as the route's path, and each built with "iot" as its group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenralix.teagarden.ui.iot.DialogControlActivity;
import com.zenralix.teagarden.ui.iot.DialogControlSingleActivity;
import com.zenralix.teagarden.ui.iot.DialogControlUniversalActivity;
import com.zenralix.teagarden.ui.iot.EnvironmentalMonitorDetailActivity;
import com.zenralix.teagarden.ui.iot.IOTMainActivity;
import com.zenralix.teagarden.ui.iot.IOTSearchActivity;

import java.util.Map;

public class ARouter$$Group$$iot implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/iot/main", RouteMeta.build(RouteType.ACTIVITY, IOTMainActivity.class, "/iot/main", "iot", null, -1, -2147483648));
    atlas.put("/iot/environmental/detail", RouteMeta.build(RouteType.ACTIVITY, EnvironmentalMonitorDetailActivity.class, "/iot/environmental/detail", "iot", null, -1, -2147483648));
    // Map keys are compared whole, so "/iot/control", "/iot/control/un" and "/iot/control/single"
    // are three separate routes to three activities, and a path never matches by its prefix.
    atlas.put("/iot/control", RouteMeta.build(RouteType.ACTIVITY, DialogControlActivity.class, "/iot/control", "iot", null, -1, -2147483648));
    atlas.put("/iot/control/un", RouteMeta.build(RouteType.ACTIVITY, DialogControlUniversalActivity.class, "/iot/control/un", "iot", null, -1, -2147483648));
    atlas.put("/iot/control/single", RouteMeta.build(RouteType.ACTIVITY, DialogControlSingleActivity.class, "/iot/control/single", "iot", null, -1, -2147483648));
    // Putting a path that is already present replaces the earlier entry, so every path string in
    // this group must stay unique.
    atlas.put("/iot/search", RouteMeta.build(RouteType.ACTIVITY, IOTSearchActivity.class, "/iot/search", "iot", null, -1, -2147483648));
  }
}
