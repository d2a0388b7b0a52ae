/*
 * Presents the order-confirmation and payment screen by relaying three requests from the view to
 * two ARouter-injected services. firmOrder sends the order fields to the zikao service, while
 * aliPay and wxPay pass the screen's context and an order string to the pay service. Every request
 * is skipped when no view is attached, and every forwarded callback checks attachment again before
 * it posts the matching view method through MainLooper.runOnUiThread. The services stay null until
 * the constructor's inject call has run.
 */
package com.valrenor.app.presenter.zk;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.pay.IPayService;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.zk.ZikaoFirmOrderView;

public class ZikaoFirmPresenter extends MvpPresenter<ZikaoFirmOrderView> {

    /**
     * ARouter fills this field by its route path during inject; before that it is null.
     */
    @Autowired(name = "/service/zikao/zikaoservice")
    IZikaoService service;

    @Autowired(name = "/service/pay/payservice")
    IPayService payService;

    /**
     * inject must run before any request method, because firmOrder, aliPay and wxPay all
     * dereference the injected service fields.
     */
    public ZikaoFirmPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * When no view is attached at call time, no request is sent, so the view gets no callback at
     * all. The five strings go to the service unchanged.
     */
    public void firmOrder(String projectCode, String sTicket, String majorCode, String cList, String type) {
        if (isViewAttached()) {
            service.firmOrder(projectCode, sTicket, majorCode, cList, type, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    // Attachment is checked again here because the view may have detached while
                    // the request was running; in that case the result is dropped.
                    if (isViewAttached()) {
                        // The view method is wrapped in a Runnable and handed to
                        // MainLooper.runOnUiThread rather than called on the callback's own
                        // thread.
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast expects the service to deliver a PayInfoResponse or
                                // null; any other type throws ClassCastException inside the posted
                                // Runnable.
                                getView().firmOrderSuccess((PayInfoResponse) data);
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
                                // A failure carries the same PayInfoResponse type as success, so
                                // the view can read the server's reply in both cases.
                                getView().firmOrderFail((PayInfoResponse) data);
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
                                getView().firmOrderError();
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
                                getView().firmOrderComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Only the success and fail outcomes reach the view here; the error and complete callbacks
     * below make no view call.
     */
    public void aliPay(String orderInfo) {

        if (isViewAttached()) {

            payService.aliPay(getmContext(), orderInfo, new MvpCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().aliPaySuccess();
                            }
                        });
                    }
                }

                @Override
                public void onFail(Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().aliPayFail();
                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {

                }
            });

        }

    }

    /**
     * Failure, error and complete are forwarded to the view; the success callback below makes no
     * view call.
     */
    public void wxPay(String orderInfo) {
        if (isViewAttached()) {

            payService.wxPay(getmContext(), orderInfo, new MvpCallback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFail(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // String.valueOf turns the failure payload into text whatever its
                                // type, so a null payload reaches the view as the four-letter
                                // string "null".
                                getView().wxPayFail(String.valueOf(data));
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
                                getView().wxPayError();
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
                                getView().wxPayComplete();
                            }
                        });
                    }
                }
            });
        }
    }

}
