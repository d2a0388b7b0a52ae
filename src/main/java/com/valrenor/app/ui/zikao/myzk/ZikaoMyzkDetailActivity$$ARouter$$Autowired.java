/*
 * Fills the score detail screen's ticketDoc field from its launching intent when ARouter's inject
 * is called on that activity. inject looks up the registered SerializationService and uses it to
 * parse the "ticketDoc" string extra into an STicketDoc. If no such service is found, the field is
 * left as it was and an error is logged.
 */
package com.valrenor.app.ui.zikao.myzk;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.zikao.STicketDoc;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class ZikaoMyzkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoMyzkDetailActivity substitute = (ZikaoMyzkDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser is told to build
      // an STicketDoc.
      substitute.ticketDoc = serializationService.parseObject(substitute.getIntent().getStringExtra("ticketDoc"), new TypeWrapper<STicketDoc>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'ticketDoc' in class 'ZikaoMyzkDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
