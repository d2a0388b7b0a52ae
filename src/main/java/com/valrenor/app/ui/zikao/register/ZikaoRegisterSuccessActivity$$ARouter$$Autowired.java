/*
 * Fills ZikaoRegisterSuccessActivity's detail field when ARouter's inject is called on it. The
 * registered SerializationService parses the "detail" string extra into a ZikaoRegisterInfoDetail.
 * If no such service is found, the field is left untouched and an error is logged.
 */
package com.valrenor.app.ui.zikao.register;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.zikao.ZikaoRegisterInfoDetail;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class ZikaoRegisterSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoRegisterSuccessActivity substitute = (ZikaoRegisterSuccessActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser is told the
      // target class.
      substitute.detail = serializationService.parseObject(substitute.getIntent().getStringExtra("detail"), new TypeWrapper<ZikaoRegisterInfoDetail>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'detail' in class 'ZikaoRegisterSuccessActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
