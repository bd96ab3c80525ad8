/*
 * Reads the work date string and three serialized task lists from the launching intent into the
 * fields of TaskDetailActivity when ARouter injection runs.
 */
package com.zenralix.teagarden.ui.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class TaskDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskDetailActivity substitute = (TaskDetailActivity)target;
    // A missing workDate extra leaves the field null.
    substitute.workDate = substitute.getIntent().getStringExtra("workDate");
    // Each list is cast unchecked. A missing extra gives null, which TaskDetailActivity checks
    // before use, and an extra that is not an ArrayList throws ClassCastException here.
    substitute.taskRecordList = (java.util.ArrayList<com.quarobex.datasourcelib.net.evay.bean.TaskDetailItem>)substitute.getIntent().getSerializableExtra("taskRecordList");
    substitute.scgljlDetailList = (java.util.ArrayList<com.quarobex.datasourcelib.net.evay.bean.TaskDetailItem>)substitute.getIntent().getSerializableExtra("scgljlDetailList");
    substitute.operationLogList = (java.util.ArrayList<com.quarobex.datasourcelib.net.evay.bean.TaskDetailItem>)substitute.getIntent().getSerializableExtra("operationLogList");
  }
}
