/*
 * Callbacks for two separate loads, banners and the school list, each with success, fail, error
 * and complete calls. Success and fail receive the parsed response, while error and complete take
 * no arguments.
 */
package com.valrenor.app.view.school;

import com.valrenor.app.bean.home.BannerResponse;
import com.valrenor.app.bean.school.SchoolListResponse;
import com.valrenor.app.view.IMvpView;

/**
 * 学校列表接口
 */
public interface SchoolListView extends IMvpView {
    void getBannerSuccess(BannerResponse response);

    void getBannerFail(BannerResponse response);

    void getBannerError();

    void getBannerComplete();

    void getSchoolListSuccess(SchoolListResponse response);

    void getSchoolListFail(SchoolListResponse response);

    void getSchoolListError();

    void getSchoolListComplete();
}
