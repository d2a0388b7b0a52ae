/*
 * Reports a school detail load. Success and fail both get the SchoolDetailResponse, while error
 * and complete carry no data.
 */
package com.valrenor.app.view.school;

import com.valrenor.app.bean.school.SchoolDetailResponse;
import com.valrenor.app.view.IMvpView;

/**
 * 学校详情接口
 */
public interface SchoolDetailView extends IMvpView {
    void getSchoolDetailSuccess(SchoolDetailResponse response);

    void getSchoolDetailComplete();

    void getSchoolDetailFail(SchoolDetailResponse response);

    void getSchoolDetailError();
}
