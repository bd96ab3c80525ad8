/*
 * Registers LoginService by its fully qualified class name rather than by path, with the same
 * RouteMeta fields as the "/app/loginService" entry of group "app", so the service is listed under
 * both keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zenralix.teagarden.support.service.LoginService;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.zenralix.teagarden.support.service.LoginService", RouteMeta.build(RouteType.PROVIDER, LoginService.class, "/app/loginService", "app", null, -1, -2147483648));
  }
}
