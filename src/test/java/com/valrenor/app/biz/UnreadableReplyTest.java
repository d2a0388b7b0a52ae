package com.valrenor.app.biz;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valrenor.app.biz.order.IOrderService;
import com.valrenor.app.biz.school.ISchoolService;
import com.valrenor.app.biz.usercenter.IUserService;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Replies the stand-in never gives: on the app's backend address (the stand-in stopped meanwhile)
 * every call gets an empty body, except the school detail, which gets plain JSON that does not decode.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadableReplyTest {

    @Test
    public void emptyOrUndecodableRepliesEndInOnError() throws Exception {
        Backend.stop();
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        fake.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = ex.getRequestURI().getPath().endsWith("Bus700202")
                        ? "{\"retcode\":\"000000\"}".getBytes(StandardCharsets.UTF_8) : new byte[0];
                ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        fake.start();
        try {
            Outcome profile = new Outcome();
            ((IUserService) ARouter.getInstance().build("/service/usercenter/userservice").navigation()).getUserInfo(profile);
            assertEquals("complete,error", profile.await());

            Outcome projects = new Outcome();
            ((IZikaoService) ARouter.getInstance().build("/service/zikao/zikaoservice").navigation())
                    .getProject("0", null, projects);
            assertEquals("complete,error", projects.await());

            ISchoolService school = (ISchoolService) ARouter.getInstance().build("/service/school/schoolservice").navigation();
            Outcome detail = new Outcome();
            school.getSchoolDetail("10284", detail);
            assertEquals("complete,error", detail.await());

            IOrderService order = (IOrderService) ARouter.getInstance().build("/service/order/orderservice").navigation();
            Outcome orderDetail = new Outcome();
            order.reqOrderDetail("20240901100000002", orderDetail);
            assertEquals("complete,error", orderDetail.await());
            // Placing an order is the one call that reports an empty reply as onFail(null).
            Outcome placed = new Outcome();
            order.reqFirmOrder("1", "S1,", placed);
            assertEquals("complete,fail", placed.await());
            assertNull(placed.data());
        } finally {
            fake.stop(0);
            Backend.start();
        }
    }

    /** An error page (not JSON) in reply to the zikao calls that parse the body as it arrives. */
    @Test
    public void plainRepliesThatAreNotJsonEndInOnError() throws Exception {
        Backend.stop();
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        fake.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(502, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        fake.start();
        try {
            IZikaoService zikao = (IZikaoService) ARouter.getInstance().build("/service/zikao/zikaoservice").navigation();
            Outcome projects = new Outcome(), majors = new Outcome(), points = new Outcome();
            zikao.getProject("0", null, projects);
            zikao.getMajorList("ZK2410R", "2", null, null, null, majors);
            zikao.getPointList("ZK2410R", "080901", points);
            assertEquals("complete,error complete,error complete,error",
                    projects.await() + " " + majors.await() + " " + points.await());
        } finally {
            fake.stop(0);
            Backend.start();
        }
    }
}
