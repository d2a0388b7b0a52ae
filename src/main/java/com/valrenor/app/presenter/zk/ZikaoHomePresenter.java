/*
 * Loads the data for the home screen through three independent requests: a project list filtered
 * by type, the zikao user record, and the general user profile. Each method checks that a view is
 * attached and only then calls the matching service. Each service callback checks attachment again
 * and posts the view method for that outcome (success, fail, error or complete) through
 * MainLooper.runOnUiThread. The two services come from ARouter injection in the constructor, and
 * no state passes between the three requests, so they can be called in any order.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.user.PersonInfoResponse;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.ZkUserInfoResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.usercenter.IUserService;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoHomeView;

public class ZikaoHomePresenter extends MvpPresenter<ZikaoHomeView> {
    /**
     * Filled by ARouter from this route path when the constructor runs; getProject and
     * getZKUserInfo both use it.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService zikaoService;


    /**
     * A separate user-center service, filled in the same inject call; only getUserInfo uses it.
     */
    @Autowired(name = "/service/usercenter/userservice")
    IUserService userService;

    /**
     * Injection has to finish before any request method runs, or the service fields are still null
     * and the first call throws NullPointerException.
     */
    public ZikaoHomePresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * The type string goes to the service unchanged, with null as the second argument. No request
     * is made when no view is attached.
     */
    public void getProject(String type) {
        if (isViewAttached()) {
            zikaoService.getProject(type, null, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    // The view can detach while the request is running, so attachment is checked
                    // again here and the result is dropped when it is gone.
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast expects a GetProjectResponse or null; if the service
                                // passes another type, ClassCastException is thrown on the UI
                                // thread inside this Runnable.
                                getView().getProjectSuccess((GetProjectResponse) data);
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
                                // Fail is cast to the same response type as success, so the view
                                // receives the server reply for both outcomes.
                                getView().getProjectFail((GetProjectResponse) data);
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
                                // Error carries no payload, unlike fail, so the view learns only
                                // that the request did not produce a response object.
                                getView().getProjectError();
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
                                getView().getProjectComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Takes no arguments. The service works out which user to fetch, and the result is handled by
     * the same four-way callback pattern as getProject.
     */
    public void getZKUserInfo() {
        if (isViewAttached()) {
            zikaoService.getZkUserInfo(new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success payload is cast to ZkUserInfoResponse; a payload of
                                // any other type fails here.
                                getView().getZkUserInfoSuccess((ZkUserInfoResponse) data);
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
                                // The failure payload uses the same ZkUserInfoResponse type as
                                // success.
                                getView().getZkUserInfoFail((ZkUserInfoResponse) data);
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
                                getView().getZkUserInfoError();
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
                                getView().getZkUserInfoComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Fetches the general profile through the user-center service, not the zikao service, so it
     * can succeed or fail independently of the two zikao requests.
     */
    public void getUserInfo() {
        if (isViewAttached()) {
            userService.getUserInfo(new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The payload is cast to PersonInfoResponse, which differs from
                                // the zikao user type used in getZKUserInfo.
                                getView().getUserInfoSuccess((PersonInfoResponse) data);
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
                                // The fail path casts to the same PersonInfoResponse type as
                                // success.
                                getView().getUserInfoFail((PersonInfoResponse) data);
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
                                // The view gets a separate error call with no payload, distinct
                                // from the fail call above.
                                getView().getUserInfoError();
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
                                getView().getUserInfoComplete();
                            }
                        });
                    }
                }
            });
        }
    }
}
