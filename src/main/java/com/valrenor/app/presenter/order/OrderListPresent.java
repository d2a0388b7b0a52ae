/*
 * Asks the order service for one page of orders and forwards the outcome to the attached
 * OrderGetView on the UI thread. The service is set by ARouter injection in the constructor. Each
 * callback checks attachment before posting, and both failure and error end in the same
 * getOrderFail call.
 */
package com.valrenor.app.presenter.order;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.MainLooper;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.biz.order.IOrderService;
import com.valrenor.app.presenter.MvpPresenter;
import com.valrenor.app.view.order.OrderGetView;

/**
 * Presenter for the order list. The decoded reply text goes to the view as it is; the tab
 * fragments parse it.
 */
public class OrderListPresent extends MvpPresenter<OrderGetView> {

    /**
     * Filled in by the constructor's inject call through the matching companion class; null until
     * then.
     */
    @Autowired(name = "/service/order/orderservice")
    IOrderService oService;

    /**
     * inject must run before any request, or oService stays null.
     */
    public OrderListPresent() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Does nothing when no view is attached; no request is sent and no callback is registered.
     */
    public void getOrderList(String status, int page, String num) {
        if (isViewAttached()) {
            oService.reqOrderList(status, page, num, new MvpCallback() {
                @Override
                public void onSuccess(final Object data) {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply arrives as text, so the String cast is only tested
                                // here, on the UI thread.
                                getView().getOrderSuccess((String) data);
                            }
                        });
                    }
                }

                @Override
                public void onFail(Object data) {
                    // The failure reply is dropped; the view only learns that the request failed.
                    onError();
                }

                @Override
                public void onError() {
                    if (isViewAttached()) {
                        MainLooper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().getOrderFail();
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
