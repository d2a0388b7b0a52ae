package com.valrenor.app.presenter.school;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.biz.school.ISchoolService;

/**
 * Written in the form ARouter's Autowired processor generates; that processor does not run in this build. */
public class SchoolListPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolListPresenter substitute = (SchoolListPresenter)target;
    substitute.schoolService = (ISchoolService) ARouter.getInstance().build("/service/school/schoolservice").navigation();
  }
}
