/*
 * Reports a school major list load in four outcomes. Success and fail receive a
 * SchoolMajorListResponse, while error and complete receive nothing.
 */
package com.valrenor.app.view.school;

import com.valrenor.app.bean.school.SchoolMajorListResponse;
import com.valrenor.app.view.IMvpView;

/**
 * 学校专业列表接口
 */
public interface SchoolMajorView extends IMvpView {
    void getSchoolMajorSuccess(SchoolMajorListResponse response);

    void getSchoolMajorFail(SchoolMajorListResponse response);

    void getSchoolMajorError();

    void getSchoolMajorComplete();
}
