/*
 * Fills the @Autowired fields of ZikaoTheoryCourseActivity from the intent that launched it,
 * whenever ARouter.inject is called on the activity. The two string fields are copied straight
 * from extras. projectDoc and ticketDoc arrive as JSON strings and need the app's
 * SerializationService to parse them. Without that service, both object fields keep their previous
 * values and one error line is logged.
 */
package com.valrenor.app.ui.zikao.apply;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.zikao.GetProjectDoc;
import com.valrenor.app.bean.zikao.STicketDoc;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class ZikaoTheoryCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject; it is null when no SerializationService is registered.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoTheoryCourseActivity substitute = (ZikaoTheoryCourseActivity)target;
    substitute.uName = substitute.getIntent().getStringExtra("uName");
    substitute.uIdCard = substitute.getIntent().getStringExtra("uIdCard");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic target type so the parser can build
      // the right bean.
      substitute.projectDoc = serializationService.parseObject(substitute.getIntent().getStringExtra("projectDoc"), new TypeWrapper<GetProjectDoc>(){}.getType());
      substitute.ticketDoc = serializationService.parseObject(substitute.getIntent().getStringExtra("ticketDoc"), new TypeWrapper<STicketDoc>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'projectDoc' in class 'ZikaoTheoryCourseActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
