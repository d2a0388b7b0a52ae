/*
 * Callbacks for order confirmation: loading the product list, the wxPay and aliPay results, and
 * submission. commitSuccess carries a message string, while commitFail carries nothing.
 */
package com.valrenor.app.view.order;

import com.valrenor.app.bean.order.OrderProduceListResponse;
import com.valrenor.app.view.IMvpView;

/**
 * 订单确认接口
 */
public interface OrderFirmView extends IMvpView {
    void getProduceSuccess(OrderProduceListResponse response);

    void getProduceFail(OrderProduceListResponse response);

    void getProduceError();

    void getProduceComplete();

    void wxPayFail(String msg);

    void wxPayError();

    void wxPayComplete();

    void aliPaySuccess();

    void aliPayFail();

    void commitFail();

    void commitSuccess(String msg);
}
