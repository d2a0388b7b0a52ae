/*
 * View callbacks for loading a class list: success, failure with the response, error, and
 * completion.
 */
package com.valrenor.app.view;

import com.valrenor.app.bean.zikao.ZikaoClazzResponse;

public interface ZikaoTheoryCourseView extends IMvpView {

    void getClassListSuccess(ZikaoClazzResponse response);

    void getClassListFail(ZikaoClazzResponse response);

    void getClassListError();

    void getClassListCopmlete();
}
