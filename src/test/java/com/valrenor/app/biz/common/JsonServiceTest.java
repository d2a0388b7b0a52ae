package com.valrenor.app.biz.common;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.bean.zikao.ZikaoClazzBean;
import com.valrenor.app.bean.zikao.ZikaoClazzListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JsonServiceTest {

    /** withObject writes the extra through the app's SerializationService; the Autowired injectors read it back with it. */
    @Test
    public void objectsPassedBetweenScreensKeepTheirNestedValues() {
        ZikaoClazzListBean day = JSON.parseObject(
                "{\"doc\":[{\"cId\":\"02197\",\"cName\":\"概率论与数理统计\",\"time\":\"2024-10-26 09:00\",\"price\":\"60.00\"}]}",
                ZikaoClazzListBean.class);
        Postcard card = ARouter.getInstance().build("/view/zk/firm").withObject("clazzDoc", day);

        ZikaoClazzListBean back = ARouter.getInstance().navigation(SerializationService.class)
                .parseObject(card.getExtras().getString("clazzDoc"), new TypeWrapper<ZikaoClazzListBean>() {
                }.getType());
        ZikaoClazzBean clazz = back.getDoc().get(0);
        assertEquals("02197 概率论与数理统计 2024-10-26 09:00 60.00",
                clazz.getcId() + " " + clazz.getcName() + " " + clazz.getTime() + " " + clazz.getPrice());
    }
}
