/*
 * Registers the one activity route of group "warning", "/warning/history", in the atlas; as in
 * each group here, the path's first segment is the group name passed to RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenralix.teagarden.ui.warning.WarningHistoryActivity;

import java.util.Map;

public class ARouter$$Group$$warning implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/warning/history", RouteMeta.build(RouteType.ACTIVITY, WarningHistoryActivity.class, "/warning/history", "warning", null, -1, -2147483648));
  }
}
