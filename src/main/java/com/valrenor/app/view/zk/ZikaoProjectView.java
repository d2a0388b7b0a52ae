/*
 * Callbacks for the project request alone, matching the project group of ZikaoHomeView in names
 * and GetProjectResponse parameters.
 */
package com.valrenor.app.view.zk;

import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.view.IMvpView;

public interface ZikaoProjectView extends IMvpView {
    void getProjectSuccess(GetProjectResponse bean);

    void getProjectFail(GetProjectResponse bean);

    void getProjectError();

    void getProjectComplete();
}
