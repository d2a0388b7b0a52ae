package com.valrenor.app.ui.zikao.myzk;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class ZikaoSTicketBindActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoSTicketBindActivity substitute = (ZikaoSTicketBindActivity)target;
    substitute.uName = substitute.getIntent().getStringExtra("uName");
    substitute.uIdCard = substitute.getIntent().getStringExtra("uIdCard");
  }
}
