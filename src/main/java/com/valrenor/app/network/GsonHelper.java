package com.valrenor.app.network;

import com.google.gson.Gson;
import com.valrenor.app.util.CMLog;

public class GsonHelper {
    /**
     * One shared instance is used, since Gson is thread-safe.
     */
    private static Gson gson = new Gson();

    /**
     * 用于从Json的字符串到Data类型的转换，Data 是具体的JavaBean类型
     *
     * @param json  json字符串
     * @param clazz 数据类型
     * @return 转换数据到具体的JavaBean类型
     */
    public static <T> T toType(String json, Class<T> clazz) {
        // Null, empty or blank input and any parse failure all give null, so callers must check
        // the result.
        T result = null;
        try {
            if (json != null && !"".equals(json.trim()))

                result = gson.fromJson(json.trim(), clazz);
        } catch (Exception e) {
            CMLog.e("数据转换出错", "exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * 根据传入的Object 对象构建Json字符串，<T>即为传入的Object 对象
     *
     * @param object 数据
     * @return json字符串
     */
    public static <T> String toJson(T object) {
        return gson.toJson(object);
    }
}
