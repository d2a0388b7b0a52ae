package com.valrenor.app.bean.school;

import com.valrenor.app.bean.BaseResponse;

/**
 * Reply of the enrolment plan request. Callers read only the BaseResponse head so far.
 */
public class EnrollListResponse extends BaseResponse {
}
