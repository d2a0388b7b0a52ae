/*
 * Reports an order request's result: a message on success, nothing on failure.
 */
package com.valrenor.app.view.order;

import com.valrenor.app.view.IMvpView;

/**
 * 订单结果接口
 */
public interface OrderGetView extends IMvpView {
    void getOrderSuccess(String msg);

    void getOrderFail();
}
