/*
 * Robolectric tests that drive the zikao, chengkao and shekao home screens, starting from the main
 * home screen where a test needs the navigation. They cover the banner carousel, pull-to-refresh
 * reloading of the news, the chain from the register, apply and mine entries through login,
 * identity and ticket results, the search and score screens, and carousel shutdown once a screen
 * is destroyed. The start method runs before each test and starts Backend with an empty stored
 * token. Three tests replace Backend on port 18080 with their own server and stop that server in
 * finally. Zk.settle follows each step that sends requests, so the assertions see the handled
 * replies.
 */
package com.valrenor.app.zikao;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.PointZikaoDataDoc;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.ui.chengkao.ChengkaoHomeActivity;
import com.valrenor.app.ui.home.HomeActivity;
import com.valrenor.app.ui.shekao.ShekaoHomeActivity;
import com.valrenor.app.ui.webview.WebViewActivity;
import com.valrenor.app.ui.zikao.ZikaoHomeActivity;
import com.valrenor.app.ui.zikao.ZikaoSearchListActivity;
import com.valrenor.app.ui.zikao.myzk.ZikaoPointResultActivity;
import com.valrenor.app.ui.zikao.myzk.ZikaoPointSearchActivity;
import com.valrenor.app.ui.zikao.register.RegisterAgreementActivity;
import com.valrenor.app.view.custom.PullToRefreshView;
import com.valrenor.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZikaoHomeTest {
    /**
     * Package prefixes for screens that are checked only by class name, matched against the
     * component of the next started intent.
     */
    private static final String USER = "com.valrenor.app.ui.usercenter.";
    private static final String MYZK = "com.valrenor.app.ui.zikao.myzk.";

    @Before
    public void start() {
        Backend.start();
        // With an empty token, the first tap on the register entry starts LoginActivity. The later
        // steps rely on this.
        SharePref.saveString("STORAGE_TOKEN", "");
    }

    @Test
    public void zikaoHomeShowsTheChannelAndLeadsEachEntryThroughLoginIdentityAndTicket() {
        // The click only records a started intent. Zk.open asserts that this intent is for
        // ZikaoHomeActivity and then builds that activity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_zikao).performClick();
        ZikaoHomeActivity zk = Zk.open(ZikaoHomeActivity.class);
        // Zk.settle waits until the OkHttp dispatcher of the app has no running calls, so the
        // banner and news replies are already shown.
        Zk.settle();
        ListView news = zk.findViewById(R.id.fresh_news_listview);
        // Adapter position 0 is the header view with the banner and buttons, so the count of 3 is
        // the header plus two news rows.
        View head = Zk.head(news);
        TextView name = head.findViewById(R.id.banner_text1), index = head.findViewById(R.id.banner_text2);
        // banner_text1 holds the banner name, banner_text2 its 1-based index and banner_text3 the
        // total, so the first of two banners reads "… 1 /2".
        assertEquals("自考新生注册开始了 1 /2", name.getText() + " " + index.getText() + " "
                + ((TextView) head.findViewById(R.id.banner_text3)).getText());
        assertEquals(1 + 2, news.getAdapter().getCount());
        // the carousel moves on every 3 s and wraps from the last banner to the first
        shadowOf(zk.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With two banners the index runs 1, 2 and then back to 1 across these two idles.
        assertEquals("十月自考考前须知 2", name.getText() + " " + index.getText());
        shadowOf(zk.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", index.getText().toString());

        // pull to refresh: the news are cleared and loaded again
        View pull = zk.findViewById(R.id.home_main_pull_refresh_view);
        // Down at y=100, move and up at y=700 make a 600 px downward drag on the
        // PullToRefreshView. The release triggers the refresh.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 700, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 700, 0));
        // The count is checked before settling: the news are already cleared and only the header
        // remains, until the reload arrives.
        assertEquals(1, news.getAdapter().getCount());
        Zk.settle();
        assertEquals(1 + 2, news.getAdapter().getCount());

        head.findViewById(R.id.register_layout).performClick();
        Intent login = Zk.started(USER + "LoginActivity");
        // After Backend.login and the RESULT_OK from login, the apply entry no longer goes to
        // login. It starts IdentityBindActivity with bindType "0".
        Backend.login();
        shadowOf(zk).receiveResult(login, Activity.RESULT_OK, null);
        Zk.settle();
        head.findViewById(R.id.apply_layout).performClick();
        Intent bind = Zk.started(USER + "IdentityBindActivity");
        assertEquals("0", bind.getStringExtra("bindType"));
        Backend.bindIdentity("李华", "320104199205051236");
        shadowOf(zk).receiveResult(bind, Activity.RESULT_OK, null);
        Zk.settle();
        TextView badge = zk.findViewById(R.id.title_btn_call);
        // After the identity result the title badge shows that the identity is not yet linked. It
        // changes only once a ticket is bound.
        assertEquals("身份未关联", badge.getText().toString());
        head.findViewById(R.id.mine_layout).performClick();
        Intent ticket = Zk.started(MYZK + "ZikaoSTicketBindActivity");
        assertEquals("李华", ticket.getStringExtra("uName"));
        // The ticket bind screen is never opened. The test sends the bind request itself with the
        // stored token and expects retcode "000000" before it hands back RESULT_OK.
        assertEquals("000000", Backend.post("ste/Bus8050301", true, "token", SharePref.getString("STORAGE_TOKEN", ""),
                "uType", "0", "sTicket", "360100000002").getString("retcode"));
        shadowOf(zk).receiveResult(ticket, Activity.RESULT_OK, null);
        Zk.settle();
        assertEquals("已关联", badge.getText().toString());
        head.findViewById(R.id.apply_layout).performClick();
        // Once identity and ticket are bound, the apply entry opens ZikaoMyzkActivity with channel
        // "2" and the title button opens it with channel "1".
        assertEquals("2", Zk.started(MYZK + "ZikaoMyzkActivity").getStringExtra("channel"));
        zk.findViewById(R.id.title_call_layout).performClick();
        assertEquals("1", Zk.started(MYZK + "ZikaoMyzkActivity").getStringExtra("channel"));

        head.findViewById(R.id.register_layout).performClick();
        // The register entry now goes to the agreement screen, with type "0", the bound ID card
        // and the project list fetched for it.
        RegisterAgreementActivity agreement = Zk.open(RegisterAgreementActivity.class);
        assertEquals("0", agreement.type);
        assertEquals("320104199205051236", agreement.uIdCard);
        assertEquals("ZK2410R", agreement.response.getDoc().get(0).getProjectCode());
    }

    @Test
    public void zikaoHomeRefreshTellsTheNewsListAndClosingStopsTheCarousel() {
        ActivityController<ZikaoHomeActivity> screen = Robolectric.buildActivity(ZikaoHomeActivity.class).setup();
        ZikaoHomeActivity zk = screen.get();
        Zk.settle();
        ListView news = zk.findViewById(R.id.fresh_news_listview);
        // onHeaderRefresh is called directly here instead of dragging, so only the list update is
        // under test.
        zk.onHeaderRefresh((PullToRefreshView) zk.findViewById(R.id.home_main_pull_refresh_view));
        // the list is told of the cleared news: it counts the header alone until they are back
        assertEquals(1, news.getCount());
        Zk.settle();
        assertEquals(1 + 2, news.getCount());
        TextView index = Zk.head(news).findViewById(R.id.banner_text2);
        // After destroy, a 3 s idle would otherwise move the index from 1 to 2, as in the first
        // test. An index still at 1 shows the carousel's posted step no longer runs.
        screen.destroy();
        shadowOf(zk.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", index.getText().toString());
    }

    @Test
    public void zikaoHomeKeepsItsBannersWhenTheNewsRequestFails() throws IOException {
        // Released once the first non-news reply has been sent, so the news failure is ordered
        // after the banner reply.
        final CountDownLatch bannerSent = new CountDownLatch(1);
        HttpServer fake = fakeBackend(ex -> {
            // Requests whose path ends in Bus100501 are the news request. Every other path gets
            // the one-banner reply.
            if (ex.getRequestURI().getPath().endsWith("Bus100501")) {
                try {
                    bannerSent.await(5, TimeUnit.SECONDS);
                    // The extra 200 ms gives the app time to handle the banner reply before the
                    // news request fails. Thrown from the handler, the IOException ends that
                    // exchange without a reply.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                throw new IOException("news: connection dropped");
            }
            reply(ex, 200, "{\"retcode\":\"000000\",\"doc\":[{\"name\":\"自考新生注册开始了\",\"imageUrl\":\"\"}]}");
            bannerSent.countDown();
        });
        try {
            ZikaoHomeActivity zk = Robolectric.buildActivity(ZikaoHomeActivity.class).setup().get();
            Zk.settle();
            View head = Zk.head((ListView) zk.findViewById(R.id.fresh_news_listview));
            // The failed news request must not hide the banners that were already loaded.
            assertEquals(View.VISIBLE, head.findViewById(R.id.home_banner_layout).getVisibility());
        } finally {
            // Backend is started again after the fake server is stopped, because both use port
            // 18080.
            fake.stop(0);
            Backend.start();
        }
    }

    @Test
    public void zikaoHomeTakesAnErrorPageForBannersAndNewsAsAFailedRequest() throws IOException {
        // The screen loads normally first. Only the refresh runs against the server that answers
        // 502.
        ZikaoHomeActivity zk = Robolectric.buildActivity(ZikaoHomeActivity.class).setup().get();
        Zk.settle();
        HttpServer fake = fakeBackend(ex -> reply(ex, 502, "<html><body>502 Bad Gateway</body></html>"));
        try {
            zk.onHeaderRefresh((PullToRefreshView) zk.findViewById(R.id.home_main_pull_refresh_view));
            Zk.settle();
            View head = Zk.head((ListView) zk.findViewById(R.id.fresh_news_listview));
            // An HTML error page for both banners and news counts as a failed request: the banner
            // layout is hidden and the default banner is shown.
            assertEquals(View.GONE, head.findViewById(R.id.home_banner_layout).getVisibility());
            assertEquals(View.VISIBLE, head.findViewById(R.id.default_banner).getVisibility());
        } finally {
            fake.stop(0);
            Backend.start();
        }
    }

    /** Serves the backend's address with the given handler instead of the stand-in (each request on its own thread). */
    private static HttpServer fakeBackend(HttpHandler handler) throws IOException {
        // Backend is stopped first to free port 18080 before the fake server binds it.
        Backend.stop();
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        // The news handler blocks on the latch for up to 5 s. With a single thread, the banner
        // request it waits for would never be served. The threads are daemons, so a blocked
        // handler cannot keep the JVM alive.
        fake.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
        // The root context catches every path of the backend.
        fake.createContext("/", handler);
        fake.start();
        return fake;
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        // The Content-Length is the UTF-8 byte count, not the character count. For example, "自考"
        // is 2 chars but 6 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        // Closing the exchange ends the response, so the client sees the full body.
        ex.close();
    }

    @Test
    public void searchListOpensItsThreeWebPages() {
        ZikaoHomeActivity zk = Robolectric.buildActivity(ZikaoHomeActivity.class).setup().get();
        // The search entry sits in the list header, like the register and apply entries.
        Zk.head((ListView) zk.findViewById(R.id.fresh_news_listview)).findViewById(R.id.search_layout).performClick();
        ZikaoSearchListActivity search = Zk.open(ZikaoSearchListActivity.class);
        String[] pages = {"toQuerySteExamPlanPage", "toQueryExamSchedulePage", "toPlanMajorPage"};
        int[] items = {R.id.search_item1, R.id.search_item2, R.id.search_item3};
        for (int i = 0; i < 3; i++) {
            search.findViewById(items[i]).performClick();
            // Each of the three items starts WebViewActivity with the portal base, "//steAbout/"
            // and its page name. The double slash is part of the expected value.
            assertEquals("https://app.portal.example//steAbout/" + pages[i],
                    Zk.started(WebViewActivity.class).getStringExtra("wev_view_url"));
        }
    }

    @Test
    public void scoreSearchShowsTheScoresOfNameAndTicketOrTheServersRefusal() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_point).performClick();
        ZikaoPointSearchActivity search = Zk.open(ZikaoPointSearchActivity.class);
        ((EditText) search.findViewById(R.id.point_name)).setText("王明");
        ((EditText) search.findViewById(R.id.point_number)).setText("360100000001");
        search.findViewById(R.id.point_search).performClick();
        ZikaoPointResultActivity result = Zk.open(ZikaoPointResultActivity.class);
        Zk.settle();
        assertEquals("准考证号：360100000001", ((TextView) result.findViewById(R.id.num_txt)).getText().toString());
        ListView scores = result.findViewById(R.id.point_list);
        assertEquals(View.VISIBLE, result.findViewById(R.id.content_layout).getVisibility());
        assertEquals(3, scores.getAdapter().getCount());
        assertEquals("英语（二）", ((PointZikaoDataDoc) scores.getAdapter().getItem(0)).getcName());

        ((EditText) search.findViewById(R.id.point_name)).setText("李华");
        search.findViewById(R.id.point_search).performClick();
        // Each search starts a new result screen, which is opened here again.
        result = Zk.open(ZikaoPointResultActivity.class);
        Zk.settle();
        assertEquals("姓名与准考证号不符", ((TextView) result.findViewById(R.id.load_txt)).getText().toString());
    }

    @Test
    public void chengkaoAndShekaoHomesShowTheirBannersAndNewsWhoseTapsOpenTheirLinks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] buttons = {R.id.home_chengkao, R.id.home_shekao};
        Class<?>[] screens = {ChengkaoHomeActivity.class, ShekaoHomeActivity.class};
        String[] banners = {"成考报名指南", "社考报名入口"};
        String[] links = {"https://www.valrenor.example/ck/n41", "https://www.valrenor.example/sk/n71"};
        for (int i = 0; i < 2; i++) {
            home.findViewById(buttons[i]).performClick();
            Activity channel = Zk.open(screens[i].asSubclass(Activity.class));
            Zk.settle();
            ListView news = channel.findViewById(R.id.fresh_news_listview);
            // Each channel has a single banner, so its index reads "1 /1", and it has one news row
            // after the header.
            assertEquals(banners[i] + " 1 /1", text(Zk.head(news), R.id.banner_text1) + " "
                    + text(Zk.head(news), R.id.banner_text2) + " " + text(Zk.head(news), R.id.banner_text3));
            assertEquals(1 + 1, news.getAdapter().getCount());
            // The row view at position 1 is built and clicked itself, so the link opens from a
            // click on the row view.
            news.getAdapter().getView(1, null, news).performClick();
            assertEquals(links[i], Zk.started(WebViewActivity.class).getStringExtra("wev_view_url"));
        }
    }

    @Test
    public void chengkaoAndShekaoHomesStopTheirCarouselOnceClosed() {
        Class<?>[] screens = {ChengkaoHomeActivity.class, ShekaoHomeActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            Zk.settle();
            // Each screen goes through the full pause, stop and destroy sequence.
            controller.pause().stop().destroy();
            // the closed screen leaves nothing posted on the main thread
            shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Duration.ZERO here means the main looper has no task scheduled at all.
            assertEquals(Duration.ZERO, shadowOf(controller.get().getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void aThreePictureNewsItemShowsWithFewerPictures() throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BackendServer.SEED)), StandardCharsets.UTF_8));
        // The first item of the "4" news list is rewritten with style "4" and an imageUrls array
        // holding a single entry.
        seed.getJSONObject("news").getJSONArray("4").getJSONObject(0).fluentPut("style", "4")
                .fluentPut("imageUrls", JSON.parseArray("[{\"imageUri\":\"\"}]"));
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        Backend.stop();
        // A BackendServer is started on Backend's port from the edited seed file, after Backend
        // has been stopped.
        BackendServer server = BackendServer.start(18080, file.toString());
        try {
            Activity channel = Robolectric.buildActivity(ChengkaoHomeActivity.class).setup().get();
            Zk.settle();
            ListView news = channel.findViewById(R.id.fresh_news_listview);
            // Row 1 is that item. Its title still shows in p3_title even though the item has fewer
            // pictures.
            assertEquals("成人高考录取查询", text(news.getAdapter().getView(1, null, news), R.id.p3_title));
        } finally {
            // Backend is not restarted here. The start method restarts it before the next test.
            server.stop();
            Files.delete(file);
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
