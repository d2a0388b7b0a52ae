package com.valrenor.app.biz.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrenor.app.biz.MvpCallback;

/**
 * Payment provider located through ARouter. paySuccessCheck takes no callback, so its outcome
 * never reaches the caller through this interface.
 */
public interface IPayService extends IProvider {

    /**
     * 微信支付
     *
     * @param context     上下文
     * @param payInfo     支付信息
     * @param mvpCallback mvp回调
     */
    void wxPay(Context context, String payInfo, MvpCallback mvpCallback);

    /**
     * 支付宝支付
     *
     * @param context     上下文
     * @param payInfo     支付信息
     * @param mvpCallback mvp回调
     */
    void aliPay(Context context, String payInfo, MvpCallback mvpCallback);

    /**
     * 支付成功检查
     *
     * @param orderNo 支付订单号
     */
    void paySuccessCheck(String orderNo);
}
