package com.valrenor.app.presenter.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.biz.order.IOrderService;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class OrderListPresent$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListPresent substitute = (OrderListPresent)target;
    substitute.oService = (IOrderService)ARouter.getInstance().build("/service/order/orderservice").navigation();
  }
}
