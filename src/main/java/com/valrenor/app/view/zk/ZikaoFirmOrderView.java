/*
 * Callbacks for confirming an order and for payment; order results pass a PayInfoResponse, while
 * payment results carry at most a message string.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.view.IMvpView;

public interface ZikaoFirmOrderView extends IMvpView {
    void firmOrderSuccess(PayInfoResponse baen);

    void firmOrderFail(PayInfoResponse baen);

    void firmOrderError();

    void firmOrderComplete();

    void wxPayFail(String msg);

    void aliPayFail();

    void aliPaySuccess();

    void wxPayError();

    void wxPayComplete();
}
