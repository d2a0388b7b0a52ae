/*
 * Feeds the school list screen from two service calls: its banner by type and a page of schools
 * matching a name. A request is sent only while a SchoolListView is attached. The service's
 * success, fail, error and complete callbacks each become a matching view call posted to the UI
 * thread, with attachment checked again just before the view is touched.
 */
package com.valrenor.app.presenter.school;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.home.BannerResponse;
import com.valrenor.app.bean.school.SchoolListResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.school.ISchoolService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.school.SchoolListView;

/**
 * Presenter for the school list: its banner and the schools found by name, page by page.
 */
public class SchoolListPresenter extends MvpPresenter<SchoolListView> {

    /**
     * Shared by both requests; set by the companion injector class when inject runs.
     */
    @Autowired(name = "/service/school/schoolservice")
    ISchoolService schoolService;

    /**
     * Injecting here makes the field ready before getBanner or getSchoolList is called.
     */
    public SchoolListPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Loads the banner for the given type; it shares no state with getSchoolList, so the two can
     * be called in either order.
     */
    public void getBanner(String type) {
        if (isViewAttached()) {
            schoolService.getSchoolListBanner(type, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    // Checked on the service's thread so that no Runnable is queued for a detached
                    // view.
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view can detach while the Runnable waits in the queue, hence
                                // the second check.
                                if (isViewAttached()) {
                                    getView().getBannerSuccess((BannerResponse) data);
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
                                    // The failed BannerResponse is forwarded so the view can show
                                    // its contents.
                                    getView().getBannerFail((BannerResponse) data);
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
                                    // No reply object exists on error, only the signal.
                                    getView().getBannerError();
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
                                    getView().getBannerComplete();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Page and size arrive as ints and are sent as strings; page 2 with num 10 becomes "2" and
     * "10".
     */
    public void getSchoolList(String uName, int page, int num) {
        if (isViewAttached()) {
            // Only uName is set among the leading arguments; the seven others are passed as null.
            schoolService.getSchoolList(null, uName, null, null, null, null, null, null, String.valueOf(page), String.valueOf(num), new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    // The cast expects a SchoolListResponse from the service.
                                    getView().getSchoolListSuccess((SchoolListResponse) data);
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
                                    getView().getSchoolListFail((SchoolListResponse) data);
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
                                    // Error carries no reply, only the call.
                                    getView().getSchoolListError();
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
                                    getView().getSchoolListComplete();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
