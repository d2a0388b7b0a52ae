/*
 * Implements the zikao provider on top of OkHttpUtil.sendRequestPost, one endpoint per method.
 * Each method fills an ArrayMap with form values, posts it, and leaves an anonymous Callback to
 * turn the reply body into a typed bean for MvpCallback. The class keeps no state of its own; the
 * token comes from SharePref and the reply key from Global.getKey() at the moment each call runs.
 * bindSTicket and getProject validate their ticket first and, when it is missing, report onError
 * alone, without onComplete and without sending anything.
 */
package com.valrenor.app.biz.zikao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.bean.zikao.CitiesListResponse;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.MajorListResponse;
import com.valrenor.app.bean.zikao.PointZikaoData;
import com.valrenor.app.bean.zikao.ZikaoClazzResponse;
import com.valrenor.app.bean.zikao.ZikaoRegisterSuccessResponse;
import com.valrenor.app.bean.zikao.ZkUserInfoResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.SecurityUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Each method posts to one endpoint and maps the reply onto MvpCallback. onComplete fires first on
 * every network outcome. Then onSuccess follows when retcode is "000000", onFail for any other
 * retcode, and onError for a network failure, an empty body or a reply that cannot be decoded. The
 * first six methods add the stored token, encode every value with SecurityUtils and decode the
 * reply with Global.getKey(). getPointList, getMajorList and getProject send plain values without
 * a token and parse the body as it arrives; a body that is not JSON also ends in onError.
 */
@Route(path = "/service/zikao/zikaoservice", name = "自考")
public class ZikaoServiceImpl implements IZikaoService {

    /**
     * Log tag for the raw replies of firmOrder, getZkScore, getClassList, getZkUserInfo and
     * bindSTicket; the other four methods log under their own names, and firmOrder also logs its
     * decoded text under "firmOrder".
     */
    private static final String TAG = "ZikaoServiceImpl";

    /**
     * Posts the encoded order choices to order/Bus8040201, the only endpoint here outside the ste/
     * path, and delivers a PayInfoResponse when retcode is "000000".
     */
    @Override
    public void firmOrder(@NonNull String projectCode,
                          @NonNull String sTicket,
                          @NonNull String majorCode,
                          @NonNull String cList,
                          @NonNull String type,
                          final MvpCallback mvpCallback) {

        // Filled in put order; every value but encrypt passes through encode2Str first. If an
        // encoding throws, the catch only prints it and the entries added before the failure are
        // still posted, e.g. a failure on majorCode sends encrypt, token, projectCode and sTicket
        // only.
        Map<String, String> param = new ArrayMap<>();
        try {
            param.put("encrypt", "simple");
            // The token is read from SharePref on each call, so one saved or cleared between calls
            // applies to the next request; a missing token falls back to the empty default.
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("projectCode", SecurityUtils.encode2Str(projectCode));
            param.put("sTicket", SecurityUtils.encode2Str(sTicket));
            param.put("majorCode", SecurityUtils.encode2Str(majorCode));
            param.put("cList", SecurityUtils.encode2Str(cList));
            param.put("type", SecurityUtils.encode2Str(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("order/Bus8040201", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no body to inspect, a transport failure yields onComplete then onError and
                // no bean.
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onComplete fires before the body is read, so it has already been delivered even
                // when the reply later ends in onError.
                mvpCallback.onComplete();
                // string() consumes the body, so the text is kept in result for logging and
                // decoding.
                String result = response.body().string();
                Log.i(TAG, result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        // Decoding overwrites result, so everything below works on the decoded
                        // text and the encoded form survives only in the log above.
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    // Logs the decoded JSON under its own tag, next to the encoded body logged
                    // under TAG.
                    Log.i("firmOrder", result);
                    PayInfoResponse bean = JSON.parseObject(result, PayInfoResponse.class);
                    // The literal is on the left, so a null retcode takes the onFail branch
                    // instead of throwing.
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        // onFail still carries the parsed bean, so the caller can inspect the
                        // rejected reply.
                        mvpCallback.onFail(bean);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * Sends only the token and sTicket to ste/Bus8050101 and reads the decoded reply as
     * PointZikaoData.
     */
    @Override
    public void getZkScore(@NonNull String sTicket, final MvpCallback mvpCallback) {
        Map<String, String> param = new ArrayMap<>();
        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            // An empty sTicket is not checked here, unlike in bindSTicket and getProject; it is
            // encoded and sent like any other value.
            param.put("sTicket", SecurityUtils.encode2Str(sTicket));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("ste/Bus8050101", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i(TAG, result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        // The key is fetched from Global on every reply rather than held by this
                        // class, so a key changed mid-session applies to replies that arrive
                        // afterwards.
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    PointZikaoData bean = JSON.parseObject(result, PointZikaoData.class);
                    if ("000000".equals(bean.getRetcode())) {
                        mvpCallback.onSuccess(bean);
                    } else {
                        mvpCallback.onFail(bean);
                    }
                } else {
                    // An empty body counts as an error, not a failure, so onFail never receives a
                    // bean from this path.
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * Posts projectCode, sTicket and majorCode, the same encoded fields as firmOrder minus cList
     * and type, to ste/Bus8040101; success delivers ZikaoClazzResponse.
     */
    @Override
    public void getClassList(@NonNull String projectCode,
                             @NonNull String sTicket,
                             @NonNull String majorCode,
                             final MvpCallback mvpCallback) {
        Map<String, String> param = new ArrayMap<>();
        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("projectCode", SecurityUtils.encode2Str(projectCode));
            param.put("sTicket", SecurityUtils.encode2Str(sTicket));
            param.put("majorCode", SecurityUtils.encode2Str(majorCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("ste/Bus8040101", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i(TAG, result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    // Success and failure both deliver this ZikaoClazzResponse; only the retcode
                    // decides which callback gets it.
                    ZikaoClazzResponse bean = JSON.parseObject(result, ZikaoClazzResponse.class);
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
     * Carries no input but the stored token, posted to ste/Bus8050201; the decoded reply becomes
     * ZkUserInfoResponse.
     */
    @Override
    public void getZkUserInfo(final MvpCallback mvpCallback) {
        Map<String, String> param = new ArrayMap<>();
        try {
            param.put("encrypt", "simple");
            // With no other fields, a token that fails to encode leaves only encrypt=simple in the
            // request.
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("ste/Bus8050201", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i(TAG, result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    ZkUserInfoResponse bean = JSON.parseObject(result, ZkUserInfoResponse.class);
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
     * Posts uType and sTicket to ste/Bus8050301 and reads the decoded reply as the base
     * BaseResponse, which the caller receives on both onSuccess and onFail.
     */
    @Override
    public void bindSTicket(@NonNull String uType,
                            @Nullable String sTicket,
                            final MvpCallback mvpCallback) {
        // User type "0" requires a ticket
        if ("0".equals(uType)) {
            // For uType "0" a null or empty ticket stops here: onError fires alone, with no
            // onComplete and no request, so callers that wait for onComplete also need to handle
            // onError. Any other uType passes this check even with a null ticket.
            if (GeneralUtils.isNullOrZeroLenght(sTicket)) {
                mvpCallback.onError();
                return;
            }
        }
        Map<String, String> param = new ArrayMap<>();
        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("uType", SecurityUtils.encode2Str(uType));
            // sTicket is put last, so if encoding it throws, the request still goes out with
            // encrypt, token and uType but no sTicket.
            param.put("sTicket", SecurityUtils.encode2Str(sTicket));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("ste/Bus8050301", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i(TAG, result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    BaseResponse bean = JSON.parseObject(result, BaseResponse.class);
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
     * Submits 21 form fields plus the token to ste/Bus8030401, the largest request here; success
     * delivers ZikaoRegisterSuccessResponse.
     */
    @Override
    public void commit(@NonNull String projectCode,
                       @NonNull String uName,
                       @NonNull String uIdCard,
                       @NonNull String uBirth,
                       @NonNull String uGender,
                       @NonNull String nationCode,
                       @NonNull String uPhone,
                       @NonNull String uEmail,
                       @NonNull String residenceCode,
                       @NonNull String politicsCode,
                       @NonNull String zipCode,
                       @NonNull String address,
                       @NonNull String diplomaCode,
                       @NonNull String healthCode,
                       @NonNull String jobCode,
                       @NonNull String levelCode,
                       @NonNull String majorCode,
                       @NonNull String cityCode,
                       @NonNull String areaCode,
                       @Nullable String confirmAddress,
                       @Nullable String school,
                       final MvpCallback mvpCallback) {
        // Entries go in parameter order, so if one encoding throws, that field and every field
        // after it are left out while those before are still posted; e.g. a failure while encoding
        // address drops address and the nine fields after it.
        Map<String, String> param = new ArrayMap<>();
        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("projectCode", SecurityUtils.encode2Str(projectCode));
            param.put("uName", SecurityUtils.encode2Str(uName));
            param.put("uIdCard", SecurityUtils.encode2Str(uIdCard));
            param.put("uBirth", SecurityUtils.encode2Str(uBirth));
            param.put("uGender", SecurityUtils.encode2Str(uGender));
            param.put("nationCode", SecurityUtils.encode2Str(nationCode));
            param.put("uPhone", SecurityUtils.encode2Str(uPhone));
            param.put("uEmail", SecurityUtils.encode2Str(uEmail));
            param.put("residenceCode", SecurityUtils.encode2Str(residenceCode));
            param.put("politicsCode", SecurityUtils.encode2Str(politicsCode));
            param.put("zipCode", SecurityUtils.encode2Str(zipCode));
            param.put("address", SecurityUtils.encode2Str(address));
            param.put("diplomaCode", SecurityUtils.encode2Str(diplomaCode));
            param.put("healthCode", SecurityUtils.encode2Str(healthCode));
            param.put("jobCode", SecurityUtils.encode2Str(jobCode));
            param.put("levelCode", SecurityUtils.encode2Str(levelCode));
            param.put("majorCode", SecurityUtils.encode2Str(majorCode));
            param.put("cityCode", SecurityUtils.encode2Str(cityCode));
            param.put("areaCode", SecurityUtils.encode2Str(areaCode));
            // confirmAddress and school are @Nullable but encoded unconditionally here, whereas
            // getMajorList omits empty optional values.
            param.put("confirmAddress", SecurityUtils.encode2Str(confirmAddress));
            param.put("school", SecurityUtils.encode2Str(school));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.sendRequestPost("ste/Bus8030401", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                // Logged under "commit" rather than TAG, so a log filter on TAG misses this reply.
                Log.i("commit", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    ZikaoRegisterSuccessResponse bean = JSON.parseObject(result, ZikaoRegisterSuccessResponse.class);
                    // Even on retcode "000000" the caller gets the whole
                    // ZikaoRegisterSuccessResponse, not just a flag.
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
     * Posts projectCode and majorCode to ste/Bus8030201 and parses the body straight into
     * CitiesListResponse, with no decode step.
     */
    @Override
    public void getPointList(@NonNull String projectCode,
                             @NonNull String majorCode,
                             final MvpCallback mvpCallback) {
        Map<String, String> param = new ArrayMap<>();
        // Values go in raw, with no encrypt flag, token or encode2Str, so a null code is stored as
        // a null map value.
        param.put("projectCode", projectCode);
        param.put("majorCode", majorCode);
        OkHttpUtil.sendRequestPost("ste/Bus8030201", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Here too onComplete comes first, before any parse, so it precedes every later
                // callback on this path.
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i("getPointList", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    CitiesListResponse cResponse;
                    try {
                        cResponse = JSON.parseObject(result, CitiesListResponse.class);
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    // Success requires retcode "000000" exactly; e.g. "000001" or a missing
                    // retcode sends the CitiesListResponse to onFail.
                    if ("000000".equals(cResponse.getRetcode())) {
                        mvpCallback.onSuccess(cResponse);
                    } else {
                        mvpCallback.onFail(cResponse);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * Queries ste/Bus8030101 with projectCode and levelCode plus whichever optional filters are
     * present; success delivers MajorListResponse.
     */
    @Override
    public void getMajorList(@NonNull String projectCode,
                             @NonNull String levelCode,
                             @Nullable String majorCode,
                             @Nullable String majorName,
                             @Nullable String school,
                             final MvpCallback mvpCallback) {
        Map<String, String> param = new ArrayMap<>();
        param.put("projectCode", projectCode);
        param.put("levelCode", levelCode);
        // Each optional filter is added only when non-empty, so null and "" both mean the key is
        // absent; e.g. majorName "" with school "X" sends projectCode, levelCode and school only.
        if (GeneralUtils.isNotNullOrZeroLenght(majorCode)) {
            param.put("majorCode", majorCode);
        }
        if (GeneralUtils.isNotNullOrZeroLenght(majorName)) {
            param.put("majorName", majorName);
        }
        if (GeneralUtils.isNotNullOrZeroLenght(school)) {
            param.put("school", school);
        }
        OkHttpUtil.sendRequestPost("ste/Bus8030101", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i("getMajorList", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    MajorListResponse majorResponse;
                    try {
                        majorResponse = JSON.parseObject(result, MajorListResponse.class);
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    if ("000000".equals(majorResponse.getRetcode())) {
                        mvpCallback.onSuccess(majorResponse);
                    } else {
                        mvpCallback.onFail(majorResponse);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * Posts type, and for type "1" the ticket, to ste/Bus8010401; the plain reply is parsed as
     * GetProjectResponse.
     */
    @Override
    public void getProject(@NonNull String type,
                           @Nullable String sTicket,
                           final MvpCallback mvpCallback) {
        Map<String, String> param = new ArrayMap<>();
        param.put("type", type);
        // Type "1" needs a non-empty ticket; without one, onError fires alone with no request and
        // no onComplete. Any other type, e.g. "0", drops sTicket even when one is given.
        if ("1".equals(type)) {
            if (GeneralUtils.isNullOrZeroLenght(sTicket)) {
                mvpCallback.onError();
                return;
            }else {
                param.put("sTicket", sTicket);
            }
        }
        // Both type paths post to the same endpoint; only whether sTicket is present differs.
        OkHttpUtil.sendRequestPost("ste/Bus8010401", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i("getProject", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    GetProjectResponse proResponse;
                    try {
                        proResponse = JSON.parseObject(result, GetProjectResponse.class);
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    if ("000000".equals(proResponse.getRetcode())) {
                        mvpCallback.onSuccess(proResponse);
                    } else {
                        mvpCallback.onFail(proResponse);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * ARouter calls init when it creates the provider; nothing is prepared here because every
     * method reads the token and key when it runs.
     */
    @Override
    public void init(Context context) {

    }
}
