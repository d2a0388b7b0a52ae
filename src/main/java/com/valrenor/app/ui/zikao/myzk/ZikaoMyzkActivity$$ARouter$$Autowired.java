/*
 * Fills the @Autowired fields of ZikaoMyzkActivity whenever ARouter.inject is called on it.
 * channel is copied straight from its string extra. zkUserData is parsed from a JSON extra through
 * the app's SerializationService. Without a registered service, zkUserData keeps its previous
 * value and an error is logged.
 */
package com.valrenor.app.ui.zikao.myzk;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.zikao.ZkUserInfoDetail;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class ZikaoMyzkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Null when no SerializationService is registered, which selects the logging branch below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoMyzkActivity substitute = (ZikaoMyzkActivity)target;
    substitute.channel = substitute.getIntent().getStringExtra("channel");
    if (null != serializationService) {
      substitute.zkUserData = serializationService.parseObject(substitute.getIntent().getStringExtra("zkUserData"), new TypeWrapper<ZkUserInfoDetail>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'zkUserData' in class 'ZikaoMyzkActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
