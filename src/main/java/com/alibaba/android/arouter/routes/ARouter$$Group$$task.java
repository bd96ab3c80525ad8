/*
 * Registers the two activity routes of group "task" into the atlas, each keyed by the same path
 * string it is built with, so a lookup by that exact path finds its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenralix.teagarden.ui.task.FarmingOpsAddActivity;
import com.zenralix.teagarden.ui.task.TaskDetailActivity;

import java.util.Map;

public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/task/detail", RouteMeta.build(RouteType.ACTIVITY, TaskDetailActivity.class, "/task/detail", "task", null, -1, -2147483648));
    atlas.put("/task/farmingops/add", RouteMeta.build(RouteType.ACTIVITY, FarmingOpsAddActivity.class, "/task/farmingops/add", "task", null, -1, -2147483648));
  }
}
