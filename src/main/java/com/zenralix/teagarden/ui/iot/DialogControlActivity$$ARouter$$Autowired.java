/*
 * Copies the "id" and "name" string extras of the launching intent into the matching
 * DialogControlActivity fields when ARouter injection runs. An absent extra leaves its field null.
 */
package com.zenralix.teagarden.ui.iot;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DialogControlActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DialogControlActivity, or this cast throws ClassCastException.
    DialogControlActivity substitute = (DialogControlActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
