/*
 * Implements the order service by turning each call into a POST through OkHttpUtil and routing the
 * outcome to the caller's MvpCallback. Every method except getProduce marks the request
 * encrypt=simple, encodes each parameter with SecurityUtils, includes the stored login token, and
 * decodes the response body with Global.getKey() before use. Each network outcome calls onComplete
 * first and then at most one of onSuccess, onFail or onError. reqOrderDetail, reqCommitPay and
 * getProduce parse the text into a response bean and split on its retcode, while reqOrderList,
 * reqOrderCancel and reqFirmOrder pass the decoded string itself to onSuccess, so callers must
 * parse it.
 */
package com.valrenor.app.biz.order;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.order.OrderDetailResponse;
import com.valrenor.app.bean.order.OrderProduceListResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.biz.MvpCallback;
import com.valrenor.app.constant.Global;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.SecurityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * ARouter registers this provider under the given path so callers can look it up as an
 * IOrderService; init keeps no state and does nothing.
 */
@Route(path = "/service/order/orderservice", name = "订单")
public class OrderBiz implements IOrderService {
    @Override
    public void init(Context context) {

    }

    /**
     * Fetches the product list in plain form: encrypt is none, no token is sent, and the reply is
     * parsed directly without decoding.
     */
    @Override
    public void getProduce(final MvpCallback mvpCallback) {
        Map<String, String> param = new HashMap<>();
        param.put("encrypt", "none");
        OkHttpUtil.sendRequestPost("order/Bus1000501", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports onComplete before onError, as a response does.
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onComplete runs before the body is read, so it has already fired if reading or
                // parsing later throws.
                mvpCallback.onComplete();
                String result = response.body().string();
                // A null or empty body counts as an error, not a failure, since there is no
                // retcode to pass along.
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    Log.i("getProduce", result);
                    OrderProduceListResponse bean = JSON.parseObject(result, OrderProduceListResponse.class);
                    // Only retcode "000000" counts as success; any other code, including a missing
                    // one, goes to onFail with the parsed bean. For example, a retcode of "100001"
                    // fails the equals check and reaches onFail.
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
     * Requests one page of orders; page arrives as an int and is turned into text with page + "",
     * so page 2 is encoded from "2", while num is already a string.
     */
    @Override
    public void reqOrderList(String status, int page, String num, final MvpCallback mvpCallback) {
        Map<String, String> param = new HashMap<>();

        // If any encode2Str call throws, the exception is only printed and the request still goes
        // out with the entries added before it.
        try {
            param.put("encrypt", "simple");
            // A missing stored token falls back to "" and is encoded like any other value, so the
            // request is still sent.
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("status", SecurityUtils.encode2Str(status));
            param.put("page", SecurityUtils.encode2Str((page + "")));
            param.put("num", SecurityUtils.encode2Str(num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("order/Bus1100101", param, new Callback() {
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
                    // 解密失败时按请求错误处理
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    Log.i("reqOrderList", result);
                    // The decoded text is passed on unparsed, so onSuccess receives a String here,
                    // not a bean, and no retcode check is made.
                    mvpCallback.onSuccess(result);
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * Fetches one order by number; the decoded reply becomes an OrderDetailResponse and is split
     * on retcode, as in getProduce.
     */
    @Override
    public void reqOrderDetail(String orderNo, final MvpCallback mvpCallback) {
        Map<String, String> param = new HashMap<>();

        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("orderNo", SecurityUtils.encode2Str(orderNo));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("order/Bus1100201", param, new Callback() {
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
                    // A decode failure is reported as onError and returns, so no success or fail
                    // call follows the onComplete already sent.
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    Log.i("获取订单详情 Bus1100201", result);
                    OrderDetailResponse bean = JSON.parseObject(result, OrderDetailResponse.class);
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
     * Cancels an order; the decoded string goes to onSuccess without a retcode check, so callers
     * must read it to learn the outcome.
     */
    @Override
    public void reqOrderCancel(String orderNo, final MvpCallback mvpCallback) {
        Map<String, String> param = new HashMap<>();

        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("orderNo", SecurityUtils.encode2Str(orderNo));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("order/Bus1100301", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports onComplete before onError, as a response does.
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                // The body is logged before the emptiness check and before decoding, so the log
                // shows the encoded reply.
                Log.i("reqOrderCancel", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    // 解密失败时按请求错误处理
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    mvpCallback.onSuccess(result);
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }

    /**
     * @param type        类型
     * @param prods       产品信息
     * @param mvpCallback
     */
    @Override
    public void reqFirmOrder(String type, String prods, final MvpCallback mvpCallback) {
        // Sends the order type and product description to get amount information; like
        // reqOrderCancel, it logs the raw body and hands the decoded string to onSuccess unparsed.
        Map<String, String> param = new HashMap<>();

        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("type", SecurityUtils.encode2Str(type));
            param.put("prods", SecurityUtils.encode2Str(prods));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("order/Bus1100402", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports onComplete before onError, as a response does.
                mvpCallback.onComplete();
                mvpCallback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mvpCallback.onComplete();
                String result = response.body().string();
                Log.i("reqFirmOrder", result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    // 解密失败时按请求错误处理
                    try {
                        result = SecurityUtils.decode2Str(result, Global.getKey());
                    } catch (Exception e) {
                        mvpCallback.onError();
                        return;
                    }
                    mvpCallback.onSuccess(result);
                } else {
                    // Unlike every other method here, an empty body reaches onFail with null
                    // instead of onError, so the caller's onFail must accept a null argument.
                    mvpCallback.onFail(null);
                }
            }
        });
    }

    /**
     * 提交支付
     *
     * @param orderNo
     * @param type
     * @param mvpCallback
     */
    @Override
    public void reqCommitPay(String orderNo, String type, final MvpCallback mvpCallback) {
        // Submits payment for an order with the chosen pay type; the decoded reply becomes a
        // PayInfoResponse, and only retcode "000000" reaches onSuccess.
        Map<String, String> param = new HashMap<>();

        try {
            param.put("encrypt", "simple");
            param.put("token", SecurityUtils.encode2Str(SharePref.getString("STORAGE_TOKEN", "")));
            param.put("orderNo", SecurityUtils.encode2Str(orderNo));
            param.put("type", SecurityUtils.encode2Str(type));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.sendRequestPost("order/Bus1100501", param, new Callback() {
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
                    // Logging follows decoding here, so the log holds the decoded text, whereas
                    // reqOrderCancel and reqFirmOrder log the encoded body.
                    Log.i("reqCommitPay", result);
                    PayInfoResponse pResponse = JSON.parseObject(result, PayInfoResponse.class);
                    if ("000000".equals(pResponse.getRetcode())) {
                        mvpCallback.onSuccess(pResponse);
                    } else {
                        mvpCallback.onFail(pResponse);
                    }
                } else {
                    mvpCallback.onError();
                }
            }
        });
    }


}
