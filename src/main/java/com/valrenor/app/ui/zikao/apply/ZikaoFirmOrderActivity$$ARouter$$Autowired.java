/*
 * Fills the injectable fields of ZikaoFirmOrderActivity from the Intent that started it, whenever
 * ARouter.inject is called on that activity. The three String fields are copied straight from the
 * extras of the same names. ticketDoc and clazzDoc arrive as string extras and are parsed into
 * objects by the SerializationService that ARouter looks up at the start of each call. When no
 * service is found, both object fields keep their old values and one error is logged for each.
 */
package com.valrenor.app.ui.zikao.apply;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.bean.zikao.ZikaoClazzListBean;

public class ZikaoFirmOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a ZikaoFirmOrderActivity; any other object throws
    // ClassCastException here.
    ZikaoFirmOrderActivity substitute = (ZikaoFirmOrderActivity) target;
    substitute.uName = substitute.getIntent().getStringExtra("uName");
    substitute.uIdCard = substitute.getIntent().getStringExtra("uIdCard");
    substitute.projectCode = substitute.getIntent().getStringExtra("projectCode");
    // Each object field checks the service separately. The extra is passed to parseObject as
    // returned by getStringExtra, which is null when the extra is absent.
    if (null != serializationService) {
      substitute.ticketDoc = (STicketDoc) serializationService.parseObject(substitute.getIntent().getStringExtra("ticketDoc"), new TypeWrapper<STicketDoc>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'ticketDoc' in class 'ZikaoFirmOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.clazzDoc = (ZikaoClazzListBean) serializationService.parseObject(substitute.getIntent().getStringExtra("clazzDoc"), new TypeWrapper<ZikaoClazzListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'clazzDoc' in class 'ZikaoFirmOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
