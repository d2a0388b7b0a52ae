/*
 * Drives the order confirmation screen: it loads the product list, submits the order, then starts
 * Alipay or WeChat payment, and passes each outcome to the attached OrderFirmView. Both services
 * are looked up by route name and injected in the constructor, so every request method relies on
 * that injection having run. Service callbacks may arrive off the main thread, so results are
 * posted through MainLooper and reach the view only while one is attached. Call attachView before
 * any request: with no view attached the request is never sent.
 */
package com.valrenor.app.presenter.order;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.bean.order.OrderProduceListResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.order.IOrderService;
import com.valrenor.app.biz.pay.IPayService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.order.OrderFirmView;

/**
 * 订单确认Presenter层实现类
 */
public class OrderCommitPresenter extends MvpPresenter<OrderFirmView> {

    /**
     * Filled by ARouter from this route name, not by any assignment in this class. It stays null
     * until the constructor's inject call has run.
     */
    @Autowired(name = "/service/order/orderservice")
    IOrderService oService;

    /**
     * Injected the same way, from the pay service route.
     */
    @Autowired(name = "/service/pay/payservice")
    IPayService payService;

    public OrderCommitPresenter() {
        // Must run before any request method, because each of them calls through the injected
        // services.
        ARouter.getInstance().inject(this);
    }

    /**
     * 获取商品列表
     */
    public void getProduce() {
        // With no attached view nothing is requested, so none of the callbacks below can fire.
        if (isViewAttached()) {
            oService.getProduce(new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    // Checked again on arrival, because the view may have been detached while the
                    // request was in flight, and once more in each posted runnable, because it may
                    // be detached before that runs. Results for a detached view are dropped.
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isViewAttached()) return;
                                // The cast assumes the service hands an OrderProduceListResponse
                                // to onSuccess; any other type throws ClassCastException on the
                                // main thread.
                                getView().getProduceSuccess((OrderProduceListResponse) data);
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
                                if (!isViewAttached()) return;
                                // Failure data is cast to the same response type as success, so
                                // the view can read it with the same model.
                                getView().getProduceFail((OrderProduceListResponse) data);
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
                                if (!isViewAttached()) return;
                                // An error reaches the view with no payload, unlike failure.
                                getView().getProduceError();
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
                                if (!isViewAttached()) return;
                                // Completion is forwarded separately from success or failure, so
                                // the view can end loading state whichever way the request went.
                                getView().getProduceComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 提交订单
     */
    public void reqFirmOrder(String type, String prods) {
        // type and prods go to the service unchanged; the view gets the success payload only as
        // text.
        if (isViewAttached()) {
            oService.reqFirmOrder(type, prods, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isViewAttached()) return;
                                // toString hands the success payload to the view as a plain
                                // string, whatever object type the service produced.
                                getView().commitSuccess(data.toString());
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
                                if (!isViewAttached()) return;
                                // The failure payload is dropped, so the view gets no detail about
                                // why the submission failed.
                                getView().commitFail();
                            }
                        });
                    }
                }

                // An error (no reply, or one that does not decode) reaches the view as a failure,
                // so the pay button is enabled again. Completion is not forwarded.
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
     * 支付宝支付
     */
    public void aliPay(String orderInfo) {
        if (isViewAttached()) {
            // getmContext passes the attached view, cast to Context at attach time, to the pay
            // service.
            payService.aliPay(getmContext(), orderInfo, new MvpCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isViewAttached()) return;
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
                                if (!isViewAttached()) return;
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
            // Unlike Alipay, WeChat success is not forwarded from this callback. The view hears
            // only failure, error and completion.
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
                                if (!isViewAttached()) return;
                                // String.valueOf turns a null failure payload into the text "null"
                                // instead of throwing, so the view always receives a string.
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
                                if (!isViewAttached()) return;
                                // An error carries no payload, so the view cannot tell it apart
                                // from other errors by content.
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
                                if (!isViewAttached()) return;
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
