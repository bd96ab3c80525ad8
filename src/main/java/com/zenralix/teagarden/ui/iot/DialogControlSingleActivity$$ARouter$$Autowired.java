/*
 * Fills DialogControlSingleActivity from the launching intent: the status, sbId and sbName string
 * extras and the parcelable "item" operation. Each is left null when its extra is absent.
 */
package com.zenralix.teagarden.ui.iot;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quarobex.datasourcelib.net.evay.bean.EquipmentControlItem;

public class DialogControlSingleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DialogControlSingleActivity substitute = (DialogControlSingleActivity)target;
    substitute.status = substitute.getIntent().getStringExtra("status");
    substitute.sbId = substitute.getIntent().getStringExtra("sbId");
    substitute.sbName = substitute.getIntent().getStringExtra("sbName");
    // The cast requires the "item" extra to be an EquipmentControlItem.OperateListDTO.
    substitute.item = (EquipmentControlItem.OperateListDTO) substitute.getIntent().getParcelableExtra("item");
  }
}
