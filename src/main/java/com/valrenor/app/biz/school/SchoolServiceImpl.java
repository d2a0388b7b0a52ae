/*
 * Implements the school service: each method sends one POST through OkHttpUtil and reports the
 * outcome to an MvpCallback. Methods with required arguments check them first and, if any is null
 * or empty, call onComplete then onError without sending anything. All methods but
 * getSchoolListBanner mark the request encrypt=simple, encode every parameter with SecurityUtils,
 * decode the reply with Global.getKey(), and parse it into a response bean; no token is sent by
 * any of them. On each path onComplete comes first, followed by at most one of onSuccess, onFail
 * or onError, and retcode "000000" decides between success and fail.
 */
package com.valrenor.app.biz.school;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.home.BannerResponse;
import com.valrenor.app.bean.school.EnrollListResponse;
import com.valrenor.app.bean.school.SchoolDetailResponse;
import com.valrenor.app.bean.school.SchoolListResponse;
import com.valrenor.app.bean.school.SchoolMajorListResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.SecurityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Registered with ARouter under this path so it can be looked up as an ISchoolService provider;
 * init does nothing, and the class keeps no state between calls.
 */
@Route(path = "/service/school/schoolservice", name = "院校库")
public class SchoolServiceImpl implements ISchoolService {
    private static final String TAG = "SchoolServiceImpl";

    @Override
    public void init(Context context) {

    }

    /**
     * @param code        学校编码
     * @param year        招生计划的年份
     * @param mvpCallback mvp回调
     */
    @Override
    public void getSchoolPlan(@NonNull String code, @NonNull String year, final MvpCallback mvpCallback) {
        // Both code and year are required; an empty value such as year "" stops here with
        // onComplete then onError, the same order a network failure produces.
        if (GeneralUtils.isNullOrZeroLenght(code) || GeneralUtils.isNullOrZeroLenght(year)) {
            mvpCallback.onComplete();
            mvpCallback.onError();
            return;
        }
        // A fresh map is built on every call, so concurrent requests never share parameters.
        Map<String, String> param = new ArrayMap<>();

        // An exception from encode2Str is only printed; the request still goes out with whichever
        // entries were added before it.
        try {
            param.put("encrypt", "simple");
            param.put("code", SecurityUtils.encode2Str(code));
            param.put("year", SecurityUtils.encode2Str(year));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The endpoint name has no path prefix, unlike the order service's order/ endpoints.
        OkHttpUtil.sendRequestPost("Bus700502", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onComplete is sent before the body is read, so a later read or parse exception
                // still leaves the caller notified of completion.
                mvpCallback.onComplete();
                String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        // A body that fails to decode is reported as onError and returns early, so
                        // no fail callback follows.
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    Log.i("getSchoolPlan", result);
                    EnrollListResponse bean = JSON.parseObject(result, EnrollListResponse.class);
                    // Any retcode other than "000000", including null, sends the parsed bean to
                    // onFail so the caller can read the server's code.
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        mvpCallback.onFail(bean);
                    }
                } else {
                    // A null or empty body is treated as an error rather than a failure, since
                    // there is no retcode to inspect.
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * @param code        学校编码
     * @param year        招生计划的年份
     * @param page        页码
     * @param num         每页展示条数
     * @param mvpCallback mvp回调
     */
    @Override
    public void getSchoolMajor(@NonNull String code, @NonNull String year, @NonNull String page, @NonNull String num, final MvpCallback mvpCallback) {
        // All four arguments are required; for example, page "1" with num "" stops here with
        // onComplete then onError, and no request is made.
        if (GeneralUtils.isNullOrZeroLenght(code) || GeneralUtils.isNullOrZeroLenght(year) || GeneralUtils.isNullOrZeroLenght(page)
                || GeneralUtils.isNullOrZeroLenght(num)) {
            mvpCallback.onComplete();
            mvpCallback.onError();
            return;
        }
        Map<String, String> param = new ArrayMap<>();

        try {
            param.put("encrypt", "simple");
            param.put("code", SecurityUtils.encode2Str(code));
            param.put("year", SecurityUtils.encode2Str(year));
            param.put("page", SecurityUtils.encode2Str(page));
            param.put("num", SecurityUtils.encode2Str(num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("Bus700402", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    Log.i("getSchoolMajor", result);
                    // The decoded reply becomes a SchoolMajorListResponse; retcode "000000"
                    // selects onSuccess, and any other value selects onFail.
                    SchoolMajorListResponse bean = JSON.parseObject(result, SchoolMajorListResponse.class);
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        mvpCallback.onFail(bean);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * @param uCode       学校编码
     * @param mvpCallback mvp回调
     */
    @Override
    public void getSchoolDetail(@NonNull String uCode, final MvpCallback mvpCallback) {
        // Only the school code is required, and it is sent under the key uCode, matching the
        // parameter name.
        if (GeneralUtils.isNullOrZeroLenght(uCode)) {
            mvpCallback.onComplete();
            mvpCallback.onError();
            return;
        }
        // As in the other encrypted calls, the map holds the encrypt flag plus the encoded
        // argument.
        Map<String, String> param = new ArrayMap<>();

        try {
            param.put("encrypt", "simple");
            param.put("uCode", SecurityUtils.encode2Str(uCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("Bus700202", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    Log.i("getSchoolDetail", result);
                    // Parsed into SchoolDetailResponse and split on retcode in the same way as the
                    // other methods.
                    SchoolDetailResponse bean = JSON.parseObject(result, SchoolDetailResponse.class);
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        mvpCallback.onFail(bean);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * @param channel     渠道
     * @param uName       学校名称
     * @param batch       录取批次
     * @param province    省份
     * @param type        可空，学校类型代码
     * @param major       专业名称
     * @param isJbw       筛选标志
     * @param isEyy       筛选标志
     * @param page        当前页
     * @param num         返回记录数
     * @param mvpCallback
     */
    @Override
    public void getSchoolList(@Nullable String channel, @Nullable String uName, @Nullable String batch, @Nullable String province,
                              @Nullable String type, @Nullable String major, @Nullable String isJbw, @Nullable String isEyy,
                              @NonNull String page, @NonNull String num, final MvpCallback mvpCallback) {
        // Only page and num are checked; the eight filter arguments are not checked and go
        // straight to encode2Str even when null.
        if (GeneralUtils.isNullOrZeroLenght(page) || GeneralUtils.isNullOrZeroLenght(num)) {
            mvpCallback.onComplete();
            mvpCallback.onError();
            return;
        }
        Map<String, String> param = new ArrayMap<>();

        try {
            param.put("encrypt", "simple");
            param.put("channel", SecurityUtils.encode2Str(channel));
            param.put("uName", SecurityUtils.encode2Str(uName));
            param.put("batch", SecurityUtils.encode2Str(batch));
            param.put("province", SecurityUtils.encode2Str(province));
            param.put("type", SecurityUtils.encode2Str(type));
            param.put("major", SecurityUtils.encode2Str(major));
            param.put("isJbw", SecurityUtils.encode2Str(isJbw));
            param.put("isEyy", SecurityUtils.encode2Str(isEyy));

            param.put("page", SecurityUtils.encode2Str(page));
            param.put("num", SecurityUtils.encode2Str(num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("Bus700102", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    Log.i("getSchoolList", result);
                    // Parsed into SchoolListResponse; a retcode of "000000" reaches onSuccess, and
                    // anything else reaches onFail with the bean.
                    SchoolListResponse bean = JSON.parseObject(result, SchoolListResponse.class);
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        mvpCallback.onFail(bean);
                    }
                } else {
                    // Here an empty reply is an error, whereas the order service's reqFirmOrder
                    // reports it as onFail with null.
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * @param type        类型
     * @param mvpCallback
     */
    @Override
    public void getSchoolListBanner(@Nullable String type, final MvpCallback mvpCallback) {
        // Unlike the other methods, the banner request sends type as is, with no encrypt entry, no
        // encoding and no argument check, and its reply is parsed without decoding.
        Map<String, String> param = new HashMap<>();
        // A null type is stored as a null value, which HashMap permits.
        param.put("type", type);

        OkHttpUtil.sendRequestPost("Bus100201", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                // The body is logged before the emptiness check, and since it is never decoded,
                // the log shows exactly what the server returned.
                Log.i("getSchoolListBanner", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    BannerResponse bean = JSON.parseObject(result, BannerResponse.class);
                    // BannerResponse is split on retcode like the encrypted calls, and an empty
                    // body goes to onError.
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        mvpCallback.onFail(bean);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }
}
