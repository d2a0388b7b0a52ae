/*
 * Reports an enroll list load. Success and fail receive an EnrollListResponse, while error and
 * complete take no arguments.
 */
package com.valrenor.app.view.school;

import com.valrenor.app.bean.school.EnrollListResponse;
import com.valrenor.app.view.IMvpView;

/**
 * 招生计划接口
 */
public interface SchoolPlanView extends IMvpView {
    void getSchoolPlanSuccess(EnrollListResponse response);

    void getSchoolPlanFail(EnrollListResponse response);

    void getSchoolPlanError();

    void getSchoolPlanComplete();
}
