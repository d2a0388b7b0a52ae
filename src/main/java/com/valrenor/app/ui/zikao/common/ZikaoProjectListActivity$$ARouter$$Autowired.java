/*
 * Fills a ZikaoProjectListActivity's route fields from the Intent that started it. The four String
 * extras are copied directly. The response and ticketDoc extras arrive as serialized strings and
 * are parsed back into GetProjectResponse and STicketDoc through the SerializationService that
 * ARouter finds. If no such service is found, those two fields keep their previous values and an
 * error is logged for each.
 */
package com.valrenor.app.ui.zikao.common;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.STicketDoc;

public class ZikaoProjectListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call rather than kept between calls; a null result sends
    // both object fields to the logging branches below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoProjectListActivity substitute = (ZikaoProjectListActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.uIdCard = substitute.getIntent().getStringExtra("uIdCard");
    substitute.uName = substitute.getIntent().getStringExtra("uName");
    substitute.uPhone = substitute.getIntent().getStringExtra("uPhone");
    // The anonymous TypeWrapper subclass carries the full generic type to parseObject, so the
    // service knows which class to rebuild from the string.
    if (null != serializationService) {substitute.response = serializationService.parseObject(substitute.getIntent().getStringExtra("response"), new TypeWrapper<GetProjectResponse>(){}.getType());
    } else {
     Log.e("ARouter::", "You want automatic inject the field 'response' in class 'ZikaoProjectListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {substitute.ticketDoc = serializationService.parseObject(substitute.getIntent().getStringExtra("ticketDoc"), new TypeWrapper<STicketDoc>(){}.getType());
    } else {
     Log.e("ARouter::", "You want automatic inject the field 'ticketDoc' in class 'ZikaoProjectListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
