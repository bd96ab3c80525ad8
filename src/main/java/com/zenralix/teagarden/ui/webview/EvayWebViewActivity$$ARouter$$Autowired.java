/*
 * Copies the launch Intent's extras into the activity's @Autowired fields when ARouter injects it,
 * using each field's current value as the default for absent boolean and int extras.
 */
package com.zenralix.teagarden.ui.webview;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvayWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EvayWebViewActivity substitute = (EvayWebViewActivity)target;
    // String extras have no default, so an absent key leaves title, nativeUrl and menuId null.
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.needDecode = substitute.getIntent().getBooleanExtra("needDecode", substitute.needDecode);
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    // url is declared required, but a missing value is only logged; injection goes on, and
    // initView later returns early on an empty mUrl.
    if (null == substitute.mUrl) {
      Log.e("ARouter::", "The field 'mUrl' is null, in class '" + EvayWebViewActivity.class.getName() + "!");
    }
    substitute.nativeUrl = substitute.getIntent().getStringExtra("nativeUrl");
    substitute.autoSetTitle = substitute.getIntent().getBooleanExtra("autoSetTitle", substitute.autoSetTitle);
    substitute.isShowMore = substitute.getIntent().getBooleanExtra("showMore", substitute.isShowMore);
    substitute.isShowClose = substitute.getIntent().getBooleanExtra("showClose", substitute.isShowClose);
    substitute.backFlag = substitute.getIntent().getIntExtra("backFlag", substitute.backFlag);
    substitute.menuId = substitute.getIntent().getStringExtra("menuId");
    substitute.isCheckToken = substitute.getIntent().getBooleanExtra("isCheckToken", substitute.isCheckToken);
  }
}
