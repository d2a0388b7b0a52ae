package com.valrenor.app.biz.zikao;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.BaseResponse;
import com.valrenor.app.bean.order.PayInfoResponse;
import com.valrenor.app.bean.zikao.CitiesListResponse;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.MajorListResponse;
import com.valrenor.app.bean.zikao.PointZikaoData;
import com.valrenor.app.bean.zikao.PointZikaoDataInfo;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.bean.zikao.ZikaoClazzListBean;
import com.valrenor.app.bean.zikao.ZikaoClazzResponse;
import com.valrenor.app.bean.zikao.ZikaoRegisterSuccessResponse;
import com.valrenor.app.bean.zikao.ZkUserInfoResponse;
import com.valrenor.app.biz.Outcome;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZikaoServiceTest {
    /**
     * The same number is passed to bindIdentity and to commit, so both calls describe the same
     * person.
     */
    private static final String ID_CARD = "320102199001011234";

    private static IZikaoService service() {
        return (IZikaoService) ARouter.getInstance().build("/service/zikao/zikaoservice").navigation();
    }

    @Test
    public void projectsMajorsAndConfirmationPointsAsAsked() {
        Backend.start();
        Outcome register = new Outcome();
        service().getProject("0", null, register);
        assertEquals("complete,success", register.await());
        assertEquals("ZK2410R", register.<GetProjectResponse>data().getDoc().get(0).getProjectCode());
        Outcome noTicket = new Outcome();
        service().getProject("1", "", noTicket);
        // With uType "1" and an empty ticket only onError arrives, without onComplete, so await
        // returns "error" alone.
        assertEquals("error", noTicket.await());
        Outcome unknownTicket = new Outcome();
        service().getProject("1", "369999999999", unknownTicket);
        assertEquals("complete,fail", unknownTicket.await());

        Outcome majors = new Outcome();
        service().getMajorList("ZK2410R", "2", null, "会计", null, majors);
        assertEquals("complete,success", majors.await());
        assertEquals(1, majors.<MajorListResponse>data().getDoc().size());

        Outcome points = new Outcome();
        service().getPointList("ZK2410R", "120203", points);
        assertEquals("complete,success", points.await());
        CitiesListResponse cities = points.data();
        assertEquals("南京市", cities.getDoc().get(0).getCityName());
        // The reply is nested: the first city lists its areas, and this checks the second area.
        assertEquals("鼓楼区", cities.getDoc().get(0).getDoc().get(1).getAreaName());
        Outcome otherProject = new Outcome();
        service().getPointList("ZK2504A", "120203", otherProject);
        // The same major asked under another project code is refused with onFail.
        assertEquals("complete,fail", otherProject.await());
    }

    @Test
    public void registrationIssuesATicketThatBindsShowsAndUnbinds() throws Exception {
        Backend.login();
        Backend.bindIdentity("王明", ID_CARD);
        Outcome none = new Outcome();
        service().getZkUserInfo(none);
        // After sign-in and identity binding, but before any ticket exists, user info fails with
        // retcode 000009.
        assertEquals("complete,fail", none.await());
        assertEquals("000009", none.<ZkUserInfoResponse>data().getRetcode());

        Outcome commit = new Outcome();
        service().commit("ZK2410R", "王明", ID_CARD, "1990-1-1", "1", "01", "13977770301", "a@b.example", "1",
                "01", "210000", "南京市某路1号", "1", "1", "1", "2", "080901", "320100", "320106", null, null, commit);
        assertEquals("complete,success", commit.await());
        ZikaoRegisterSuccessResponse registered = commit.data();
        // The ticket is issued by the server in the commit reply. The bind, info and unbind steps
        // below all use that value.
        String ticket = registered.getDetail().getsTicket();
        // The tips text is passed as the assertion message, so a failure shows what the server
        // actually returned.
        assertTrue(registered.getDetail().getTips(), registered.getDetail().getTips().contains("鼓楼区汉口路22号"));

        Outcome empty = new Outcome();
        service().bindSTicket("0", null, empty);
        // A null ticket gives the same lone "error" as the empty ticket in the project lookup.
        assertEquals("error", empty.await());
        Outcome bind = new Outcome();
        service().bindSTicket("0", ticket, bind);
        assertEquals("complete,success", bind.await());

        Outcome mine = new Outcome();
        service().getZkUserInfo(mine);
        assertEquals("complete,success", mine.await());
        STicketDoc doc = mine.<ZkUserInfoResponse>data().getDetail().getDoc().get(0);
        assertEquals(ticket + " 计算机科学与技术 南京市鼓楼区自考办", doc.getsTicket() + " " + doc.getMajorName() + " " + doc.getOffice());

        Outcome unbind = new Outcome();
        service().bindSTicket("1", ticket, unbind);
        assertEquals("complete,success", unbind.await());
        Outcome again = new Outcome();
        service().bindSTicket("1", ticket, again);
        // A second unbind of the same ticket is refused with retcode 000003, so unbinding is not
        // repeatable.
        assertEquals("complete,fail", again.await());
        assertEquals("000003", again.<BaseResponse>data().getRetcode());
    }

    @Test
    public void classesOrderAndScoresOfABoundTicket() throws Exception {
        String token = Backend.login();
        Backend.bindIdentity("王明", ID_CARD);
        // Binds the ticket through Backend.post with the login token and uType "0", the same bind
        // that bindSTicket("0", …) performs, so the calls below find it bound.
        Backend.post("ste/Bus8050301", true, "token", token, "uType", "0", "sTicket", "360100000001");

        Outcome classes = new Outcome();
        service().getClassList("ZK2410A", "360100000001", "080901", classes);
        assertEquals("complete,success", classes.await());
        List<String> names = new ArrayList<>();
        for (ZikaoClazzListBean day : classes.<ZikaoClazzResponse>data().getDoc()) {
            names.add(day.getDoc().get(0).getcId());
        }
        // Takes the first class id of each day in the order the days come, so the list shows which
        // days were returned and in what order.
        assertEquals("[02197, 04741]", names.toString());

        Outcome order = new Outcome();
        service().firmOrder("ZK2410A", "360100000001", "080901",
                "[{\"cId\":\"02197\",\"cName\":\"概率论与数理统计\",\"cTime\":\"2024-10-26 09:00\"},"
                        + "{\"cId\":\"04741\",\"cName\":\"计算机网络原理\",\"cTime\":\"2024-10-27 09:00\"}]", "2", order);
        assertEquals("complete,success", order.await());
        // The pay info ends with the total and with payType=2, matching the "2" passed before the
        // callback.
        assertTrue(order.<PayInfoResponse>data().getDetail().getPayInfo().endsWith("&total=140.00&payType=2"));

        Outcome scores = new Outcome();
        service().getZkScore("360100000001", scores);
        assertEquals("complete,success", scores.await());
        PointZikaoDataInfo april = scores.<PointZikaoData>data().getDoc().get(0);
        assertEquals("2024年4月 58", april.getCycle() + " " + april.getDoc().get(1).getcScore());

        // Clearing the stored token makes the next call go out signed out, which the server
        // refuses with retcode 000008.
        SharePref.saveString("STORAGE_TOKEN", "");
        Outcome signedOut = new Outcome();
        service().getZkScore("360100000001", signedOut);
        assertEquals("complete,fail", signedOut.await());
        assertEquals("000008", signedOut.<PointZikaoData>data().getRetcode());
    }
}
