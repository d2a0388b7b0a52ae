/*
 * Loads one school's detail by its code and relays each of the service's four callbacks to
 * SchoolDetailView on the UI thread. The service comes from ARouter injection in the constructor.
 * Each callback checks attachment twice: before posting, so nothing is queued for a gone view, and
 * again inside the Runnable, since the view can detach between posting and running.
 */
package com.valrenor.app.presenter.school;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.school.SchoolDetailResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.school.ISchoolService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.school.SchoolDetailView;

/**
 * Presenter for a school's detail.
 */
public class SchoolDetailPresenter extends MvpPresenter<SchoolDetailView> {

    /**
     * Set through the companion injector class when the constructor calls inject.
     */
    @Autowired(name = "/service/school/schoolservice")
    ISchoolService schoolService;

    /**
     * Must run first; without it schoolService stays null and getSchoolDetail would fail.
     */
    public SchoolDetailPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * With no view attached, no request is sent.
     */
    public void getSchoolDetail(String uCode) {
        if (isViewAttached()) {
            schoolService.getSchoolDetail(uCode, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    // The cast expects a SchoolDetailResponse from the service;
                                    // any other type throws ClassCastException on the UI thread.
                                    getView().getSchoolDetailSuccess((SchoolDetailResponse) data);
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
                                    // The failed reply is passed on as well, so the view can read
                                    // what the server sent back.
                                    getView().getSchoolDetailFail((SchoolDetailResponse) data);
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
                                    // Error carries no reply object, unlike onFail.
                                    getView().getSchoolDetailError();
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
                                    // Completion gets its own view call, apart from success or
                                    // failure.
                                    getView().getSchoolDetailComplete();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
