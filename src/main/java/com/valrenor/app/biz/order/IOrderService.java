package com.valrenor.app.biz.order;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrenor.app.biz.MvpCallback;

/**
 * Provider located through ARouter. Every method returns void and reports its result only through
 * the supplied MvpCallback. Page is an int here, while num is passed as text.
 */
public interface IOrderService extends IProvider {

    /**
     * 获取订单包含的产品信息
     *
     * @param mvpCallback 请求回调
     */
    void getProduce(MvpCallback mvpCallback);

    /**
     * 获取我的订单列表
     *
     * @param status      订单状态
     * @param page        当前页码
     * @param num         分页大小
     * @param mvpCallback mvp回调
     */
    void reqOrderList(String status, int page, String num, MvpCallback mvpCallback);

    /**
     * 获取订单详情
     *
     * @param orderNo     订单号
     * @param mvpCallback mvp回调
     */
    void reqOrderDetail(String orderNo, MvpCallback mvpCallback);

    /**
     * 取消订单
     *
     * @param orderNo     订单号
     * @param mvpCallback mvp回调
     */
    void reqOrderCancel(String orderNo, MvpCallback mvpCallback);

    /**
     * 获取订单金额信息接口
     *
     * @param type        类型
     * @param prods       产品信息
     * @param mvpCallback mvp回调
     */
    void reqFirmOrder(String type, String prods, MvpCallback mvpCallback);

    /**
     * 提交支付
     *
     * @param orderNo     订单号
     * @param type        支付类型
     * @param mvpCallback mvp回调
     */
    void reqCommitPay(String orderNo, String type, MvpCallback mvpCallback);
}
