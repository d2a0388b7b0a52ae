package com.valrenor.app.biz;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrenor.app.R;
import com.valrenor.app.biz.order.IOrderService;
import com.valrenor.app.biz.school.ISchoolService;
import com.valrenor.app.biz.usercenter.IUserService;
import com.valrenor.app.biz.zikao.IZikaoService;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;
import com.valrenor.app.ui.usercenter.LoginActivity;
import com.valrenor.app.ui.usercenter.MemberCenterActivity;
import com.valrenor.app.ui.usercenter.MessageActivity;
import com.valrenor.app.ui.usercenter.PersonalInformationActivity;
import com.valrenor.app.ui.usercenter.SetActivity;
import com.valrenor.app.util.SecurityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Replies the stand-in never gives, served on the app's backend address (the stand-in stopped meanwhile).
 * In the first case every call gets an empty body, except the school detail, which gets plain JSON that
 * does not decode.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadableReplyTest {

    @Test
    public void emptyOrUndecodableRepliesEndInOnError() throws Exception {
        Backend.stop();
        // Binding throws if the port is still in use, so Backend.stop() has to run before this.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        fake.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The reply is chosen by path suffix: a path ending in Bus700202 gets a
                // retcode-only object, and every other path gets zero bytes.
                byte[] body = ex.getRequestURI().getPath().endsWith("Bus700202")
                        ? "{\"retcode\":\"000000\"}".getBytes(StandardCharsets.UTF_8) : new byte[0];
                // In com.sun HttpServer a length of -1 sends no body, while 0 would mean a chunked
                // body of unknown length, so an empty body is announced as -1 and a non-empty one
                // by its exact byte count.
                ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                // Closing the stream ends the exchange. Without it the client would keep waiting
                // for more of the body.
                out.close();
            }
        });
        fake.start();
        try {
            Outcome profile = new Outcome();
            ((IUserService) ARouter.getInstance().build("/service/usercenter/userservice").navigation()).getUserInfo(profile);
            // onComplete is recorded before onError, so the service reports completion first and
            // then the failed decode.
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
                // The status is 502 and the length is exact, so the client receives the whole HTML
                // page as the body.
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
            // The three awaits run left to right, each waiting up to ten seconds, and one joined
            // assertion shows all three results together when it fails.
            assertEquals("complete,error complete,error complete,error",
                    projects.await() + " " + majors.await() + " " + points.await());
        } finally {
            fake.stop(0);
            Backend.start();
        }
    }

    @Test
    public void errorPagesAndRepliesThatAreNotJsonShowAFailure() throws Exception {
        // A one-element array lets the anonymous handler read a value the test changes later, so
        // each request gets whatever reply[0] holds at that moment.
        final String[] reply = {SecurityUtils.encode2Str("<html>502 Bad Gateway</html>")};
        HttpServer fake = fake(new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                send(ex, reply[0]);
            }
        });
        try {
            // An encoded reply that decodes, but not to JSON.
            Outcome profile = new Outcome();
            ((IUserService) ARouter.getInstance().build("/service/usercenter/userservice").navigation()).getUserInfo(profile);
            assertEquals("complete,error", profile.await());

            // The error page itself, where an encoded or a plain JSON reply was expected.
            reply[0] = "<html>502 Bad Gateway</html>";
            SharePref.saveString("STORAGE_TOKEN", "token");
            // Each awaitError step counts the toasts before its action, so only a toast shown
            // after that action satisfies it.
            awaitError(() -> Robolectric.buildActivity(MemberCenterActivity.class).setup());
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            awaitError(() -> set.findViewById(R.id.logout).performClick());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
            // The phone number is filled in first, so the code button gets as far as sending its
            // request.
            awaitError(() -> login.findViewById(R.id.login_code_btn).performClick());
            ((EditText) login.findViewById(R.id.login_code)).setText("123456");
            awaitError(() -> login.findViewById(R.id.login_do).performClick());
            PersonalInformationActivity person = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
            // This click opens a DatePickerDialog. Pressing its positive button in the next step
            // is what sends the request.
            person.findViewById(R.id.birth_layout).performClick();
            awaitError(() -> ((DatePickerDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
            // On the message screen the failure is checked through the text of its load view, not
            // through a toast.
            Ui.await(() -> "未查询到任何信息...".equals(((TextView) messages.findViewById(R.id.load_txt)).getText().toString()));
        } finally {
            fake.stop(0);
            Backend.start();
        }
    }

    @Test
    public void aThreePictureRowWithOnePictureShowsAndAFailedNextPageIsAskedForAgain() throws Exception {
        // Page 1: ten messages, the first of three-picture style with one picture; page 2: two more.
        HttpHandler pages = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // Takes the page number from the form body by keeping the digits after "page=", so
                // "a=x&page=2&b=y" gives "2". A body without "page=" stays whole, matches neither
                // "1" nor "2", and yields no rows.
                String page = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                        .replaceAll(".*\\bpage=(\\d+).*", "$1");
                JSONArray doc = new JSONArray();
                // Page 1 yields 10 rows, page 2 yields 2 rows, and any other page yields none.
                for (int i = 0; i < ("1".equals(page) ? 10 : "2".equals(page) ? 2 : 0); i++) {
                    // Only the first row of each page has style "4", and every row carries a
                    // single image entry with an empty imageUri.
                    doc.add(new JSONObject().fluentPut("name", page + "-" + i).fluentPut("style", i == 0 ? "4" : "1")
                            .fluentPut("type", "0").fluentPut("time", "2024-07-01")
                            .fluentPut("imageUrls", JSON.parse("[{\"imageUri\":\"\"}]")));
                }
                send(ex, new JSONObject().fluentPut("retcode", "000000").fluentPut("data",
                        new JSONObject().fluentPut("time", "20240901093000").fluentPut("doc", doc)).toJSONString());
            }
        };
        HttpServer fake = fake(pages);
        try {
            MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
            RecyclerView list = m.findViewById(R.id.recycler_view);
            // 11 items are the ten page-1 messages plus the footer. After page 2 the count becomes
            // 13, which is 12 messages plus the footer.
            Ui.await(() -> list.getAdapter().getItemCount() == 11);
            // The server is stopped before scrolling, so the next-page request started by the
            // footer fails.
            fake.stop(0);
            layout(list, 5000); // the footer comes into view while the server is away
            assertEquals(11, list.getChildCount()); // the three-picture row with one picture is laid out too
            // Reflection reads the private isRefreshing flag. Once it is false the failed request
            // has finished and the screen may ask for the page again.
            Field refreshing = MessageActivity.class.getDeclaredField("isRefreshing");
            refreshing.setAccessible(true);
            Ui.await(() -> !refreshing.getBoolean(m));
            // fake() calls Backend.stop() again before binding the new server with the same
            // handler.
            fake = fake(pages);
            // Each poll shrinks the list to 100 px and then grows it back to 5000 px, so the
            // footer leaves and re-enters view and can trigger another page request. The poll
            // repeats until page 2 has arrived.
            Ui.await(() -> {
                layout(list, 100);
                layout(list, 5000);
                return list.getAdapter().getItemCount() == 13;
            });
        } finally {
            fake.stop(0);
            Backend.start();
        }
    }

    /**
     * Measures and lays out at an exact 1080 px width and the given height. At 5000 px all 11
     * items get child views, which the check after the first layout relies on.
     */
    private static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** Serves every call on the app's backend address (the stand-in stopped meanwhile). */
    private static HttpServer fake(HttpHandler handler) throws IOException {
        Backend.stop();
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        fake.createContext("/", handler);
        fake.start();
        return fake;
    }

    private static void send(HttpExchange ex, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        // Always status 200 with the exact length, so any failure comes from the body's content
        // and never from the status.
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the action and waits for the screen's toast of a failed request. */
    private static void awaitError(Runnable action) {
        // The toast count is taken before the action runs, so an older toast cannot satisfy the
        // wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        Ui.await(() -> ShadowToast.shownToastCount() > shown);
        // Besides waiting for a new toast, this checks that the newest toast has exactly the
        // screens' request-failure text.
        assertEquals("请求失败,请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
