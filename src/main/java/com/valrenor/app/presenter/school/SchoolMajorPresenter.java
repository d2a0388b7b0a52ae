/*
 * Requests one page of the majors a school offers in a year and relays the service's four outcomes
 * to SchoolMajorView on the UI thread. The service is injected in the constructor. An outcome is
 * dropped if the view is detached either when the outcome arrives or when its posted Runnable
 * runs.
 */
package com.valrenor.app.presenter.school;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.school.SchoolMajorListResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.school.ISchoolService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.school.SchoolMajorView;

/**
 * Presenter for the majors a school offers in one year, page by page.
 */
public class SchoolMajorPresenter extends MvpPresenter<SchoolMajorView> {

    /**
     * Set by the companion injector class during the constructor's inject call.
     */
    @Autowired(name = "/service/school/schoolservice")
    ISchoolService schoolService;

    /**
     * Must run before getSchoolMajor, or schoolService is null.
     */
    public SchoolMajorPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Page and size are sent as strings; page 1 with num 20 becomes "1" and "20". Nothing is sent
     * without an attached view.
     */
    public void getSchoolMajor(String uCode, String year, int page, int num) {
        if (isViewAttached()) {
            schoolService.getSchoolMajor(uCode, year, String.valueOf(page), String.valueOf(num), new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    // The second check covers a view that detached after the
                                    // Runnable was posted; the cast expects a
                                    // SchoolMajorListResponse.
                                    getView().getSchoolMajorSuccess((SchoolMajorListResponse) data);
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
                                    // The failed reply is handed over too, typed like the success
                                    // reply.
                                    getView().getSchoolMajorFail((SchoolMajorListResponse) data);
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
                                    // Error passes no data to the view.
                                    getView().getSchoolMajorError();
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
                                    // Completion is relayed on its own, apart from success or
                                    // failure.
                                    getView().getSchoolMajorComplete();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
