/*
 * Fetches a school's enrolment plan for one year and relays the service's four outcomes to
 * SchoolPlanView on the UI thread. The service is injected by ARouter in the constructor.
 * Attachment is checked before posting and again inside each Runnable, so a view that leaves
 * meanwhile is never called.
 */
package com.valrenor.app.presenter.school;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.school.EnrollListResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.school.ISchoolService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.school.SchoolPlanView;

/**
 * Presenter for a school's enrolment plan of one year.
 */
public class SchoolPlanPresenter extends MvpPresenter<SchoolPlanView> {

    /**
     * Set by the companion injector class when inject runs.
     */
    @Autowired(name = "/service/school/schoolservice")
    ISchoolService schoolService;

    /**
     * Injection must happen before getSchoolPlan is used, or schoolService stays null.
     */
    public SchoolPlanPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * uCode and year go to the service unchanged; without an attached view no request is made.
     */
    public void getSchoolPlan(String uCode, String year) {
        if (isViewAttached()) {
            schoolService.getSchoolPlan(uCode, year, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    // The cast expects an EnrollListResponse from the service.
                                    getView().getSchoolPlanSuccess((EnrollListResponse) data);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    // The failed reply is forwarded with the same type as on
                                    // success.
                                    getView().getSchoolPlanFail((EnrollListResponse) data);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    // Error delivers no reply object.
                                    getView().getSchoolPlanError();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    // Completion is relayed as its own view call.
                                    getView().getSchoolPlanComplete();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
