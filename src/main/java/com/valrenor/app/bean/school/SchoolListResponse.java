package com.valrenor.app.bean.school;

import com.valrenor.app.bean.BaseResponse;

/**
 * Reply of the school list request. Callers read only the BaseResponse head so far.
 */
public class SchoolListResponse extends BaseResponse {
}
