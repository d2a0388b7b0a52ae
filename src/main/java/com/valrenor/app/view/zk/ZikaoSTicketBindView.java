/*
 * Callbacks for the bindSticket request; only fail receives a BaseResponse, mirroring the unbind
 * callbacks of ZikaoMyzkView.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.view.IMvpView;

public interface ZikaoSTicketBindView extends IMvpView {
    void bindSticketSuccess();

    void bindSticketFail(BaseResponse baen);

    void bindSticketError();

    void bindSticketComplete();
}
