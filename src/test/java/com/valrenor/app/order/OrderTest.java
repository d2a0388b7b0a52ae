/*
 * Runs the order flow end to end against a local backend: the confirmation screen with its product
 * rows, payment by Alipay or WeChat, the order detail with its cancel button, and the paged order
 * list with its status tabs. Before each test a user signs in. Tests that need other data write a
 * changed copy of the backend's seed to a temp file, then start their own BackendServer on port
 * 18080 and stop it in finally. Screens are never launched directly: a route or a click queues an
 * intent, and Shop.open builds the activity from it after checking its class. Replies that arrive
 * later are waited for with Shop.await, which runs the main looper until a condition holds.
 */
package com.valrenor.app.order;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.valrenor.app.R;
import com.valrenor.app.constant.Constants;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;
import com.valrenor.app.ui.order.FirmOrderActivity;
import com.valrenor.app.ui.order.MyOrderListActivity;
import com.valrenor.app.ui.order.OrderDetailActivity;
import com.valrenor.app.ui.order.OrderSuccessActivity;
import com.valrenor.app.ui.order.WXPayEntryActivity;
import com.valrenor.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import static android.app.Activity.RESULT_OK;
import static com.valrenor.app.order.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order confirmation, order list, detail (cancel, pay), pay success and WeChat result. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Token of the user signed in before each test. It is used for direct backend calls that
     * create or check orders.
     */
    private String token;

    @Before
    public void signIn() {
        Backend.start();
        token = Backend.login();
    }

    /**
     * Routes to the confirmation screen and waits until it has three product rows, which the row
     * indexes 0 to 2 used by callers rely on.
     */
    private static FirmOrderActivity openFirm() {
        ARouter.getInstance().build("/view/order/firm").navigation();
        final FirmOrderActivity firm = Shop.open(FirmOrderActivity.class);
        Shop.await(() -> ((LinearLayout) firm.findViewById(R.id.firm_layout)).getChildCount() == 3);
        return firm;
    }

    /** The stand-in's seed, changed, in a file for a server of the test's own; its seed user signed in. */
    private static Path seed(Consumer<JSONObject> change) throws Exception {
        // The shared seed is read again on each call, so one test's changes never reach another
        // test.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BackendServer.SEED)), StandardCharsets.UTF_8));
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        // deleteOnExit is needed because the callers in this class never delete the file
        // themselves.
        file.toFile().deleteOnExit();
        Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Stops the backend started in signIn. The caller then starts its own server with this
        // file.
        Backend.stop();
        // The token from signIn belongs to the stopped backend, so the seed user's token is stored
        // instead for the screens to send.
        SharePref.saveString("STORAGE_TOKEN", "seed-token-13800000001");
        return file;
    }

    /**
     * Returns the selection area of the product row at index. The area of a required row is not
     * clickable.
     */
    private static View row(FirmOrderActivity firm, int index) {
        return ((LinearLayout) firm.findViewById(R.id.firm_layout)).getChildAt(index).findViewById(R.id.firm_item_select_layout);
    }

    @Test
    public void firmOrderSendsTheChosenItemsAndAnUnpaidPaymentOpensTheDetailWhereTheOrderIsCancelled() {
        FirmOrderActivity firm = openFirm();
        // S1 is required and locked on, S2 starts chosen, S3 not: take S2 off, put S3 on.
        assertFalse(row(firm, 0).isClickable());
        row(firm, 1).performClick();
        row(firm, 2).performClick();
        // With the default billing the payment fails, so the app shows the failure toast and opens
        // the detail of the order it just created.
        firm.findViewById(R.id.firm_pay).performClick();

        final OrderDetailActivity detail = Shop.open(OrderDetailActivity.class);
        assertEquals("很抱歉，支付失败", ShadowToast.getTextOfLatestToast());
        // Once the detail has loaded it shows two goods, S1 and S3, the ones left chosen after the
        // clicks above.
        Shop.await(() -> "￥129.00".equals(text(detail, R.id.order_detail_total)));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.order_detail_goods)).getChildCount());
        assertEquals("待付款", text(detail, R.id.order_detail_state));

        // Cancelling closes the order, hides the action buttons and sets RESULT_OK with state "3"
        // for the screen that opened the detail.
        detail.findViewById(R.id.order_detail_cancel).performClick();
        Shop.await(() -> "已关闭".equals(text(detail, R.id.order_detail_state)));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_btn_layout).getVisibility());
        assertEquals(RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("3", shadowOf(detail).getResultIntent().getStringExtra("state"));

        // Handing the detail's result to the confirmation screen makes that screen finish with
        // intentData "refresh".
        Shop.finishTo(firm, detail);
        assertTrue(firm.isFinishing());
        assertEquals("refresh", shadowOf(firm).getResultIntent().getStringExtra("intentData"));
    }

    @Test
    public void unpaidWeChatOpensItsResultScreenWhichShowsTheOrderStillUnpaid() {
        FirmOrderActivity firm = openFirm();
        // layout_wx selects WeChat. With the default billing, its result screen reports that the
        // payment is not complete.
        firm.findViewById(R.id.layout_wx).performClick();
        firm.findViewById(R.id.firm_pay).performClick();
        final WXPayEntryActivity wx = Shop.open(WXPayEntryActivity.class);
        Shop.await(() -> "支付未完成".equals(text(wx, R.id.wx_pay_state)));
        // Bus1100201 is asked directly, so the check covers the backend's record and not only the
        // screen. Constants.orderNoTmp holds the number of the order just placed, and status "1"
        // means it is still unpaid.
        assertEquals("1", Backend.post("order/Bus1100201", true, "token", token, "orderNo", Constants.orderNoTmp)
                .getJSONObject("detail").getString("status"));
    }

    @Test
    public void anIdEndingAnotherStaysWholeWhenTheShorterIsTakenOffAndAFailedSendCanBeSentAgain() throws Exception {
        // The ids 2 and 12 make one id end with another, so removing the row with id 2 must leave
        // the 12 whole in what is sent.
        Path file = seed(s -> {
            JSONArray items = s.getJSONArray("products").getJSONObject(0).getJSONArray("doc");
            items.getJSONObject(1).put("subsidiary_prod_id", "2");
            items.getJSONObject(2).put("subsidiary_prod_id", "12");
        });
        BackendServer server = BackendServer.start(18080, file.toString());
        try {
            final FirmOrderActivity firm = openFirm();
            // Row 2 (id 12) is turned on first, then row 1 (id 2) is turned off.
            row(firm, 2).performClick();
            row(firm, 1).performClick();
            // With the server down the order request fails. The wait below ends once the pay
            // button is enabled again, and then the failure toast must be the latest one.
            server.stop();
            firm.findViewById(R.id.firm_pay).performClick();
            Shop.await(() -> firm.findViewById(R.id.firm_pay).isEnabled());
            assertEquals("请求失败,请稍后再试", ShadowToast.getTextOfLatestToast());

            // Restarted on the same port with the same file, a second press must succeed with the
            // same choice and reach a total of ￥129.00.
            server = BackendServer.start(18080, file.toString());
            firm.findViewById(R.id.firm_pay).performClick();
            final OrderDetailActivity detail = Shop.open(OrderDetailActivity.class);
            Shop.await(() -> "￥129.00".equals(text(detail, R.id.order_detail_total)));
        } finally {
            // server may have been reassigned above, so this stops whichever instance is running.
            server.stop();
        }
    }

    @Test
    public void productsArrivingAsTheOrderScreenClosesAreDropped() throws Exception {
        // Frees port 18080 for a hand-written server whose only answer is an empty product list.
        Backend.stop();
        final CountDownLatch reply = new CountDownLatch(1);
        HttpServer products = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        products.createContext("/", ex -> {
            byte[] body = "{\"retcode\":\"000000\",\"doc\":[]}".getBytes(StandardCharsets.UTF_8);
            try {
                // The reply waits on the latch, so the screen is fully set up before any products
                // can arrive.
                reply.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        products.start();
        try {
            ARouter.getInstance().build("/view/order/firm").navigation();
            ActivityController<FirmOrderActivity> firm = Robolectric.buildActivity(FirmOrderActivity.class, Ui.nextStarted()).setup();
            reply.countDown();
            // The reply is posted to the main thread; the screen closes before it runs.
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            // The screen is destroyed while the reply is still queued. Idling afterwards runs that
            // reply against the destroyed screen, and the test passes if nothing throws.
            firm.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            products.stop(0);
        }
    }

    @Test
    public void orderListLoadsPagesOfTenPerStatusTabAndARowTakesTheNewStateFromItsDetail() {
        String first = null;
        // Creates 11 orders of S1 and S2. first keeps the number of the earliest one, which is
        // then marked paid.
        for (int i = 0; i < 11; i++) {
            String orderNo = Backend.post("order/Bus1100402", true, "token", token, "type", "1", "prods", "S1,S2,")
                    .getJSONObject("detail").getString("orderNo");
            first = first == null ? orderNo : first;
        }
        // Marks only that first order paid, so 10 of the 11 orders start unpaid.
        Backend.start().paid(first);
        ARouter.getInstance().build("/view/order/list").navigation();
        final MyOrderListActivity list = Shop.open(MyOrderListActivity.class);
        // Tab 0 lists orders of every status.
        final RecyclerView all = list.tabFragments.get(0).getView().findViewById(R.id.tv_list);

        // Newest first, ten a page; an order of two goods is a title, a middle and a last row.
        Shop.await(() -> all.getAdapter().getItemCount() == 10 * 3 + 1);
        assertEquals("1,2,3,1", all.getAdapter().getItemViewType(0) + "," + all.getAdapter().getItemViewType(1)
                + "," + all.getAdapter().getItemViewType(2) + "," + all.getAdapter().getItemViewType(3));
        // hasMore is true after a full page. Scrolling to item 30, at the end of page one, loads
        // the one order left: 11 × 3 + 1 = 34 items, and hasMore turns false.
        assertTrue(list.hasMore);
        all.scrollToPosition(30);
        Shop.await(() -> all.getAdapter().getItemCount() == 11 * 3 + 1);
        assertFalse(list.hasMore);

        all.scrollToPosition(0);
        Shop.await(() -> all.findViewHolderForAdapterPosition(0) != null);
        // text() finds the first matching view, which is the title row of the newest order.
        assertEquals("待付款", text(list, R.id.tab_list_item_type));
        // Position 1 is the middle row of the newest order. Clicking it opens that order's detail.
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        final OrderDetailActivity detail = Shop.open(OrderDetailActivity.class);
        Shop.await(() -> "待付款".equals(text(detail, R.id.order_detail_state)));
        detail.findViewById(R.id.order_detail_cancel).performClick();
        Shop.await(() -> "已关闭".equals(text(detail, R.id.order_detail_state)));
        // The detail's result updates that row to the closed state.
        Shop.finishTo(list, detail);
        Shop.await(() -> "已关闭".equals(text(list, R.id.tab_list_item_type)));

        ViewPager pager = list.findViewById(R.id.myorder_view);
        pager.setCurrentItem(1);
        final RecyclerView unpaid = list.tabFragments.get(1).getView().findViewById(R.id.tv_list);
        // Unpaid tab: 11 orders minus the paid one and the cancelled one leaves 9, so 9 × 3 + 1
        // items.
        Shop.await(() -> unpaid.getAdapter().getItemCount() == 9 * 3 + 1);
        pager.setCurrentItem(2);
        final RecyclerView paid = list.tabFragments.get(2).getView().findViewById(R.id.tv_list);
        // Paid tab: only the first order, so 3 + 1 items.
        Shop.await(() -> paid.getAdapter().getItemCount() == 3 + 1);
    }

    @Test
    public void aFailedPageOfEachTabKeepsTheLoadedOrdersAndLoadsOnTheNextScrollAndTheListSurvivesRecreation() throws Exception {
        // The seed user gets 11 unpaid and 11 paid orders of one good: ten a page, two rows an order.
        Path file = seed(s -> {
            // Twenty copies of order 1 with new numbers, the first 10 with status "1" and the rest
            // with "2". Together with the seed's own orders this gives the 11 and 11 described
            // above.
            JSONArray orders = s.getJSONArray("orders");
            JSONObject one = orders.getJSONObject(1);
            for (int i = 0; i < 20; i++) {
                orders.add(one.clone().fluentPut("orderNo", "2024100110000" + (100 + i)).fluentPut("status", i < 10 ? "1" : "2"));
            }
        });
        BackendServer server = BackendServer.start(18080, file.toString());
        try {
            ARouter.getInstance().build("/view/order/list").navigation();
            // The controller is kept so the screen can be recreated at the end.
            ActivityController<MyOrderListActivity> screen = Robolectric.buildActivity(MyOrderListActivity.class, Ui.nextStarted()).setup();
            final MyOrderListActivity list = screen.get();
            // For each tab: load page one, stop the server so that page two fails, then restart
            // the server and check that page two loads on the next scroll.
            for (int tab = 0; tab < 3; tab++) {
                ((ViewPager) list.findViewById(R.id.myorder_view)).setCurrentItem(tab);
                final RecyclerView rows = list.tabFragments.get(tab).getView().findViewById(R.id.tv_list);
                // One good per order means two rows each, so a full first page is 10 × 2 + 1 = 21
                // items.
                Shop.await(() -> rows.getAdapter().getItemCount() == 10 * 2 + 1);
                server.stop();
                // Reset so that the wait below sees only the toast from this failure.
                ShadowToast.reset();
                rows.scrollToPosition(20);
                Shop.await(() -> "请求失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
                // After the failure the list stays visible and keeps its 21 items.
                assertEquals(View.VISIBLE, rows.getVisibility());
                assertEquals(10 * 2 + 1, rows.getAdapter().getItemCount());

                server = BackendServer.start(18080, file.toString());
                // Scrolling back to the top lets the list reach its end again, so the second
                // scroll can ask for page two once more. The empty await lets the first scroll
                // settle.
                rows.scrollToPosition(0);
                Shop.await(() -> true);
                rows.scrollToPosition(20);
                Shop.await(() -> rows.getAdapter().getItemCount() > 10 * 2 + 1);
            }

            // Recreated (a rotation): the tab shown is the one restored, and it loads its orders.
            screen.recreate();
            final MyOrderListActivity again = screen.get();
            Shop.await(() -> again.tabFragments.get(2).getView() != null
                    && ((RecyclerView) again.tabFragments.get(2).getView().findViewById(R.id.tv_list)).getAdapter().getItemCount() == 10 * 2 + 1);
        } finally {
            server.stop();
        }
    }

    @Test
    public void paidAlipayEndsOnTheSuccessScreenAndPaidWeChatOnItsResultScreen() {
        // The pay route now leads to PaidPay, which marks the order paid and then reports success.
        Shop.switchToPaid();
        FirmOrderActivity firm = openFirm();
        firm.findViewById(R.id.firm_pay).performClick();
        OrderSuccessActivity success = Shop.open(OrderSuccessActivity.class);
        // The success screen shows the order number it received in its intent.
        assertEquals("订单号 " + success.getIntent().getStringExtra("orderNo"), text(success, R.id.order_success_no));
        success.findViewById(R.id.order_success_done).performClick();
        assertEquals(RESULT_OK, shadowOf(success).getResultCode());
        // Its RESULT_OK, handed back to the confirmation screen, finishes that screen.
        Shop.finishTo(firm, success);
        assertTrue(firm.isFinishing());

        firm = openFirm();
        firm.findViewById(R.id.layout_wx).performClick();
        firm.findViewById(R.id.firm_pay).performClick();
        final WXPayEntryActivity wx = Shop.open(WXPayEntryActivity.class);
        // With paid billing, the WeChat result screen shows the payment succeeded and shows the
        // number of the order just placed.
        Shop.await(() -> "支付成功".equals(text(wx, R.id.wx_pay_state)));
        assertEquals("订单号 " + Constants.orderNoTmp, text(wx, R.id.wx_pay_no));
        wx.findViewById(R.id.wx_pay_done).performClick();
        assertEquals(RESULT_OK, shadowOf(wx).getResultCode());
    }
}
