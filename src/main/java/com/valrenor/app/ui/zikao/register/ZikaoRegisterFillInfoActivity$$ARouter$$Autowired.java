/*
 * Copies the string extras projectCode, uIdCard, uName and uPhone from the launch Intent of a
 * ZikaoRegisterFillInfoActivity into its public fields. The target must be that activity, because
 * inject casts it.
 */
package com.valrenor.app.ui.zikao.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZikaoRegisterFillInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoRegisterFillInfoActivity substitute = (ZikaoRegisterFillInfoActivity)target;
    // An absent extra leaves its field null, since getStringExtra returns null for a missing key.
    substitute.projectCode = substitute.getIntent().getStringExtra("projectCode");
    substitute.uIdCard = substitute.getIntent().getStringExtra("uIdCard");
    substitute.uName = substitute.getIntent().getStringExtra("uName");
    substitute.uPhone = substitute.getIntent().getStringExtra("uPhone");
  }
}
