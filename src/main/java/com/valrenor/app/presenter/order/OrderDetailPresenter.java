/*
 * Drives the order detail screen: it loads an order, cancels it, asks for pay info, and starts
 * Alipay or WeChat payment, passing each outcome to the attached OrderDetailView. Both services
 * are injected by route name in the constructor, so requests depend on it having run. Service
 * callbacks may arrive off the main thread; each one checks for an attached view when it arrives,
 * then posts the view call through MainLooper. A request is sent only while a view is attached, so
 * attachView must come first.
 */
package com.valrenor.app.presenter.order;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.order.OrderDetailResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.order.IOrderService;
import com.valrenor.app.biz.pay.IPayService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.order.OrderDetailView;

/**
 * 订单详情Presenter层实现类
 */
public class OrderDetailPresenter extends MvpPresenter<OrderDetailView> {

    /**
     * Filled by ARouter from this route name. It stays null until the constructor calls inject.
     */
    @Autowired(name = "/service/order/orderservice")
    IOrderService oService;

    /**
     * Injected the same way, from the pay service route.
     */
    @Autowired(name = "/service/pay/payservice")
    IPayService payService;

    public OrderDetailPresenter() {
        // Injection fills both services; every request method below calls through them.
        ARouter.getInstance().inject(this);
    }

    /**
     * 订单取消
     */
    public void reqOrderCancel(String orderNo){
        // With no attached view the cancel request is never sent, so no callback fires.
        if (isViewAttached()){
            oService.reqOrderCancel(orderNo, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()){
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success payload reaches the view as text via toString,
                                // whatever type the service produced.
                                getView().cancelOrderSuccess(data.toString());
                            }
                        });
                    }
                }

                @Override
                public void onFail(Object data) {
                    if (isViewAttached()){
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure payload is dropped, so the view learns only that
                                // cancelling failed.
                                getView().cancelOrderFail();
                            }
                        });
                    }
                }

                // The view only sees success or failure: an error (no reply) is shown as a failure,
                // and completion is not forwarded.
                @Override
                public void onError() {
                    onFail(null);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 订单详情
     */
    public void reqOrderDetail(String orderNo) {
        // Requests the order detail for orderNo; with no attached view nothing is sent.
        if (isViewAttached()) {
            oService.reqOrderDetail(orderNo, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast assumes the service gives an OrderDetailResponse on
                                // success; any other type throws ClassCastException on the main
                                // thread.
                                getView().getOrderDetailSuccess((OrderDetailResponse) data);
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
                                // Failure data is cast to the same response type as success, so
                                // the view reads both with one model.
                                getView().getOrderDetailFail((OrderDetailResponse) data);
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
                                // An error is reported without a payload, as a separate case from
                                // failure.
                                getView().getOrderDetailError();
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
                                // Completion is forwarded on its own, so the view can end loading
                                // state after success, failure or error alike.
                                getView().getOrderDetailComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 提交支付，获取支付信息
     */
    public void reqCommitPay(String orderNo, String type) {
        // orderNo and the pay type go to the service unchanged; its reply is expected to carry the
        // pay info for aliPay or wxPay.
        if (isViewAttached()) {
            oService.reqCommitPay(orderNo, type, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast assumes a PayInfoResponse on success; any other type
                                // throws ClassCastException when the runnable runs.
                                getView().commitPaySuccess((PayInfoResponse) data);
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
                                // Failure data is cast to the same PayInfoResponse type as
                                // success.
                                getView().commitPayFail((PayInfoResponse) data);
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
                                // Error carries no payload, and unlike cancellation it is reported
                                // apart from failure.
                                getView().commitPayError();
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
                                // Completion is forwarded apart from the outcome, after success,
                                // failure or error.
                                getView().commitPayComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 支付宝支付
     */
    public void aliPay(String orderInfo) {
        // The attached view, cast to Context at attach time, is handed to the pay service through
        // getmContext.
        if (isViewAttached()) {
            payService.aliPay(getmContext(), orderInfo, new MvpCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success carries no payload to the view; only the fact that
                                // Alipay reported success.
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

                // Errors and completion from Alipay are not forwarded, so the view hears only
                // success or failure from this call.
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
     * 微信支付
     */
    public void wxPay(String orderInfo){
        if (isViewAttached()) {
            // The same Context from the attached view goes to the WeChat pay call.
            payService.wxPay(getmContext(), orderInfo, new MvpCallback() {
                // WeChat success is not forwarded here. The view hears only failure, error and
                // completion from this call.
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFail(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // String.valueOf turns a null failure payload into the text "null"
                                // instead of throwing, so the view always gets a string.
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
                                // An error reaches the view without any payload, as a separate
                                // case from failure.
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
                                // Completion is forwarded on its own, after whichever outcome the
                                // pay service reported.
                                getView().wxPayComplete();
                            }
                        });
                    }
                }
            });
        }
    }
}
