/*
 * Puts the single route of group "crop", "/crop/stage", into the atlas passed to loadInto; the map
 * key repeats the path given to RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenralix.teagarden.ui.task.CropStageActivity;

import java.util.Map;

public class ARouter$$Group$$crop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/crop/stage", RouteMeta.build(RouteType.ACTIVITY, CropStageActivity.class, "/crop/stage", "crop", null, -1, -2147483648));
  }
}
