package com.valrenor.app.biz.usercenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.user.PersonInfoResponse;
import com.valrenor.app.biz.Api;
import com.valrenor.app.biz.Outcome;
import com.valrenor.app.sharepref.SharePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    @Test
    public void profileOfTheTokensUserThenExpiredTokenFails() throws Exception {
        Api.login("13977770101", "赵一", "11010119900307803x");
        IUserService service = (IUserService) ARouter.getInstance().build("/service/usercenter/userservice").navigation();

        Outcome mine = new Outcome();
        service.getUserInfo(mine);
        assertEquals("complete,success", mine.await());
        PersonInfoResponse info = mine.data();
        assertEquals("13977770101", info.getData().getuPhone());
        assertEquals("赵一", info.getData().getuName());
        assertEquals("11010119900307803X", info.getData().getuIdCard());

        Api.post("user/Bus900301", true, "token", SharePref.getString("STORAGE_TOKEN", ""));
        Outcome expired = new Outcome();
        service.getUserInfo(expired);
        assertEquals("complete,fail", expired.await());
        assertEquals("000008", expired.<PersonInfoResponse>data().getRetcode());
    }
}
