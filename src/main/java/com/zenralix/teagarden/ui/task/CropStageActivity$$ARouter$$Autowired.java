/*
 * Copies the Parcelable "house" extra of the launching intent into CropStageActivity.houseItem
 * when ARouter injection runs for that activity.
 */
package com.zenralix.teagarden.ui.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quarobex.datasourcelib.net.evay.bean.HouseItem;

public class CropStageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CropStageActivity substitute = (CropStageActivity)target;
    // A missing extra leaves houseItem null, and initView then skips filling the header and
    // setting houseId and parkId.
    substitute.houseItem = substitute.getIntent().getParcelableExtra("house");
  }
}
