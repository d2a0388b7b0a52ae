/*
 * Fills the @Autowired fields of RegisterAgreementActivity from the Intent extras of the same
 * names when ARouter.inject is called on it. The response object arrives as a serialized string
 * and is turned back into a GetProjectResponse through the app's SerializationService, while the
 * four plain strings are copied directly.
 */
package com.valrenor.app.ui.zikao.register;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.zikao.GetProjectResponse;

public class RegisterAgreementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterAgreementActivity substitute = (RegisterAgreementActivity)target;
    // Without a SerializationService, response is left untouched and an error is logged; the
    // string fields below are still filled.
    if (null != serializationService) {
      substitute.response = (GetProjectResponse)serializationService.parseObject(substitute.getIntent().getStringExtra("response"), new TypeWrapper<GetProjectResponse>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'response' in class 'RegisterAgreementActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // A missing extra gives null for that field.
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.uIdCard = substitute.getIntent().getStringExtra("uIdCard");
    substitute.uName = substitute.getIntent().getStringExtra("uName");
    substitute.uPhone = substitute.getIntent().getStringExtra("uPhone");
  }
}
