package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app, in ARouter's generated form (the project has no @Route annotations).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group argument used in the mapped class and the first segment of its
    // paths.
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("web", ARouter$$Group$$web.class);
    routes.put("warning", ARouter$$Group$$warning.class);
    routes.put("iot", ARouter$$Group$$iot.class);
    routes.put("crop", ARouter$$Group$$crop.class);
    routes.put("task", ARouter$$Group$$task.class);
  }
}
