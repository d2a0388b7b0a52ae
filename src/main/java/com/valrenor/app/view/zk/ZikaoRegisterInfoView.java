/*
 * Callbacks for two requests, a point list fetch and a commit; in each, success and fail receive
 * the same response type, while error and complete take no arguments.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.zikao.CitiesListResponse;
import com.valrenor.app.bean.zikao.ZikaoRegisterSuccessResponse;
import com.valrenor.app.view.IMvpView;

public interface ZikaoRegisterInfoView extends IMvpView {
    void getPointListSuccess(CitiesListResponse baen);

    void getPointListFail(CitiesListResponse baen);

    void getPointListError();

    void getPointListComplete();

    void commitSuccess(ZikaoRegisterSuccessResponse baen);

    void commitFail(ZikaoRegisterSuccessResponse baen);

    void commitError();

    void commitComplete();
}
