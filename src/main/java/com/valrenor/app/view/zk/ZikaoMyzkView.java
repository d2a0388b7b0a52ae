/*
 * Callbacks for the unBindSticket request; only fail receives a BaseResponse, and the other three
 * take no arguments.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.view.IMvpView;

public interface ZikaoMyzkView extends IMvpView {
    void unBindSticketSuccess();

    void unBindSticketFail(BaseResponse baen);

    void unBindSticketError();

    void unBindSticketComplete();
}
