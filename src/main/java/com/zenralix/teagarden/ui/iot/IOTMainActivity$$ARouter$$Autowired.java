/*
 * When ARouter injects an IOTMainActivity, copies the string extras "parkId", "houseId" and "type"
 * from its launching intent into the fields of the same names; an absent extra leaves its field
 * null.
 */
package com.zenralix.teagarden.ui.iot;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IOTMainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an IOTMainActivity, or this cast throws.
        IOTMainActivity substitute = (IOTMainActivity)target;
        substitute.parkId = substitute.getIntent().getStringExtra("parkId");
        substitute.houseId = substitute.getIntent().getStringExtra("houseId");
        substitute.type = substitute.getIntent().getStringExtra("type");
    }
}
