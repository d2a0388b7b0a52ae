package com.valrenor.app.ui.school;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class SchoolListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolListActivity substitute = (SchoolListActivity)target;
    substitute.searchKey = substitute.getIntent().getStringExtra("searchKey");
  }
}
