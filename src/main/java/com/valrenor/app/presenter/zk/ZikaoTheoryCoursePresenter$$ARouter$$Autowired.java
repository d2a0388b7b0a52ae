package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.biz.zikao.IZikaoService;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class ZikaoTheoryCoursePresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZikaoTheoryCoursePresenter substitute = (ZikaoTheoryCoursePresenter)target;
    substitute.zikaoService = (IZikaoService) ARouter.getInstance().build("/service/zikao/zikaoservice").navigation();
  }
}
