/*
 * Callbacks for one major list request: success and fail both receive the MajorListResponse, while
 * error and complete take nothing.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.zikao.MajorListResponse;
import com.valrenor.app.view.IMvpView;

public interface ZikaoMajorSearchView extends IMvpView {
    void getMajorListSuccess(MajorListResponse bean);

    void getMajorListFail(MajorListResponse bean);

    void getMajorListError();

    void getMajorListCopmlete();
}
