/*
 * Callbacks for three separate requests, each with four outcomes: success and fail both receive
 * that request's response object, while error and complete take no arguments.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.user.PersonInfoResponse;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.ZkUserInfoResponse;
import com.valrenor.app.view.IMvpView;

public interface ZikaoHomeView extends IMvpView {
    void getProjectSuccess(GetProjectResponse bean);

    void getProjectFail(GetProjectResponse bean);

    void getProjectError();

    void getProjectComplete();

    void getZkUserInfoSuccess(ZkUserInfoResponse bean);

    void getZkUserInfoFail(ZkUserInfoResponse bean);

    void getZkUserInfoError();

    void getZkUserInfoComplete();

    /**
     * Unlike the two groups above, this group receives a PersonInfoResponse from the user bean
     * package.
     */
    void getUserInfoSuccess(PersonInfoResponse response);

    void getUserInfoFail(PersonInfoResponse response);

    void getUserInfoError();

    void getUserInfoComplete();
}
