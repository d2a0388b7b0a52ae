/*
 * Lets the router turn objects into JSON text and back, through fastjson's static methods. The
 * router finds this class by its route path and calls it when objects passed with withObject are
 * read into @Autowired fields.
 */
package com.valrenor.app.biz.common;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.constant.ARoutePaths;

import java.lang.reflect.Type;

/**
 * JSON for ARouter: objects passed with withObject and read into @Autowired fields travel as
 * fastjson text.
 */
@Route(path = ARoutePaths.SERVICE_COMMON_JSON)
public class JsonServiceImpl implements SerializationService {

    /**
     * Empty because fastjson's static methods need no setup.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // The Type overload handles generic targets such as List<GoodsDoc>, which a Class value
        // cannot express.
        return JSON.parseObject(input, clazz);
    }
}
