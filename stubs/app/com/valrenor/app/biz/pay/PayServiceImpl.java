// Stand-in for the payment service (billing, which can't be had here); not part of the app.
package com.valrenor.app.biz.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.biz.MvpCallback;

/**
 * Stand-in for the payment service (Alipay and WeChat SDKs), which is billing and can't be had
 * here. No money moves: every payment ends unpaid. Alipay reports it as its SDK reports a payment
 * that did not go through (onFail). WeChat hands the request on as its SDK does (onComplete) and
 * pays nothing: its result screen then shows the backend's state of the order, still unpaid.
 */
@Route(path = "/service/pay/payservice", name = "支付")
public class PayServiceImpl implements IPayService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void wxPay(Context context, String payInfo, MvpCallback mvpCallback) {
        mvpCallback.onComplete();
    }

    @Override
    public void aliPay(Context context, String payInfo, MvpCallback mvpCallback) {
        mvpCallback.onFail(null);
    }

    @Override
    public void paySuccessCheck(String orderNo) {

    }
}
