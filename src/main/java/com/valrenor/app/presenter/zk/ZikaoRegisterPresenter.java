/*
 * Serves the registration form with two separate requests on the same injected IZikaoService.
 * getPointList loads the confirmation points of a project and major as a CitiesListResponse.
 * commit submits the filled-in form and yields a ZikaoRegisterSuccessResponse. Neither method
 * depends on the other here; the view decides when to call each one. Both skip the request when no
 * view is attached, then check attachment again in each callback before forwarding through
 * MainLooper.runOnUiThread to the matching ZikaoRegisterInfoView method.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.zikao.CitiesListResponse;
import com.valrenor.app.bean.zikao.ZikaoRegisterSuccessResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoRegisterInfoView;

/**
 * Presenter for the registration form: the confirmation points of a major, and the submission.
 */
public class ZikaoRegisterPresenter extends MvpPresenter<ZikaoRegisterInfoView> {

    /**
     * Package-private so the ARouter syringe in this package can set it; it stays null until
     * inject runs.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;

    public ZikaoRegisterPresenter() {
        // Must finish before getPointList or commit is called, or both throw a
        // NullPointerException on the service.
        ARouter.getInstance().inject(this);
    }

    public void getPointList(String projectCode, String majorCode) {
        // With no attached view the point list is never requested.
        if (isViewAttached()) {
            zikaoService.getPointList(projectCode, majorCode, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast relies on the service delivering a CitiesListResponse;
                                // null data simply reaches the view as null.
                                getView().getPointListSuccess((CitiesListResponse) data);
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
                                // A failed lookup is cast to the same CitiesListResponse type as a
                                // success, so the view reads both the same way.
                                getView().getPointListFail((CitiesListResponse) data);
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
                                getView().getPointListError();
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
                                getView().getPointListComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * All 21 fields are plain Strings passed by position, so the compiler cannot catch two swapped
     * arguments; the order here must stay the same as in IZikaoService.commit.
     */
    public void commit(String projectCode, String uName, String uIdCard, String uBirth, String uGender,
                       String nationCode, String uPhone, String uEmail, String residenceCode,
                       String politicsCode, String zipCode, String address, String diplomaCode,
                       String healthCode, String jobCode, String levelCode, String majorCode,
                       String cityCode, String areaCode, String confirmAddress, String school) {
        if (isViewAttached()) {
            // The fields go out in the order they arrive. None is checked, trimmed or defaulted
            // here, so empty or null values reach the service unchanged.
            zikaoService.commit(projectCode, uName, uIdCard, uBirth, uGender, nationCode, uPhone, uEmail,
                    residenceCode, politicsCode, zipCode, address, diplomaCode, healthCode, jobCode,
                    levelCode, majorCode, cityCode, areaCode, confirmAddress, school, new MvpCallback() {
                        @Override
                        public void onSuccess(final Object data) {
                            if (isViewAttached()) {
                                MainLooper.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A successful submission hands its
                                        // ZikaoRegisterSuccessResponse on to the view.
                                        getView().commitSuccess((ZikaoRegisterSuccessResponse) data);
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
                                        // A rejected submission arrives in the same response type
                                        // as a success, so the view can read the reply in either
                                        // case.
                                        getView().commitFail((ZikaoRegisterSuccessResponse) data);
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
                                        getView().commitError();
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
                                        getView().commitComplete();
                                    }
                                });
                            }
                        }
                    });
        }
    }
}
