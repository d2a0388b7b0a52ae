/*
 * Robolectric tests that drive the zikao screens against the backend reached through the Backend
 * helper, each starting from a fresh login whose name and ID card are bound before the test runs.
 * Screens are opened by clicking views and picked up with Shop.open, and every check that depends
 * on a server answer is wrapped in Shop.await so it runs only once the screen has loaded. The home
 * screen's private bind flags are read by reflection to know when it has finished checking the
 * user. The first test binds TICKET through the bind screen, inspects the score list and unbinds
 * it. The second binds TICKET directly through the backend and follows the apply flow to an unpaid
 * order.
 */
package com.valrenor.app.zikao.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valrenor.app.R;
import com.valrenor.app.order.Shop;
import com.valrenor.app.support.Backend;
import com.valrenor.app.ui.order.OrderDetailActivity;
import com.valrenor.app.ui.zikao.ZikaoHomeActivity;
import com.valrenor.app.ui.zikao.apply.ZikaoFirmOrderActivity;
import com.valrenor.app.ui.zikao.apply.ZikaoTheoryCourseActivity;
import com.valrenor.app.ui.zikao.common.ZikaoProjectListActivity;
import com.valrenor.app.ui.zikao.myzk.ZikaoMyzkActivity;
import com.valrenor.app.ui.zikao.myzk.ZikaoMyzkDetailActivity;
import com.valrenor.app.ui.zikao.myzk.ZikaoSTicketBindActivity;
import com.valrenor.app.ui.zikao.myzk.adapter.ZikaoMyzkDetailAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static android.app.Activity.RESULT_OK;
import static com.valrenor.app.order.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticket bind, my zikao and its scores, course choice and the zikao order. */
@RunWith(RobolectricTestRunner.class)
public class ZikaoApplyTest {

    /**
     * Ticket number shared by both tests: the first binds it through the bind screen and the
     * second posts it to ste/Bus8050301 with uType "0".
     */
    private static final String TICKET = "360100000001";
    /**
     * Token from the login in setup, reused for the direct backend posts made by the tests.
     */
    private String token;

    @Before
    public void signInWithIdentity() {
        // Runs before each test, so each one logs in again and posts the name and ID card to
        // user/Bus900601, which the home screen needs before it reports an identity.
        Backend.start();
        token = Backend.login();
        Backend.post("user/Bus900601", true, "token", token, "uName", "王明", "uIdCard", "320102199001011234");
    }

    /** The zikao home once it knows the user's identity (and ticket, when bound). */
    private static ZikaoHomeActivity home(final boolean ticket) {
        final ZikaoHomeActivity home = Robolectric.buildActivity(ZikaoHomeActivity.class).setup().get();
        // Waits until the identity flag is true and the ticket flag equals the expected state, so
        // home(false) returns only once the home knows there is no ticket, and home(true) only
        // once it has seen the bound one.
        Shop.await(() -> flag(home, "isUIdcardBind") && flag(home, "isSTicketBind") == ticket);
        return home;
    }

    /**
     * The field is always looked up on ZikaoHomeActivity, so screen must be one; a wrong name
     * throws NoSuchFieldException, and that exception leaves through the await lambda.
     */
    private static boolean flag(Object screen, String name) throws ReflectiveOperationException {
        Field field = ZikaoHomeActivity.class.getDeclaredField(name);
        // Lets the read succeed even when the field is not public.
        field.setAccessible(true);
        return field.getBoolean(screen);
    }

    @Test
    public void boundTicketOpensMyZikaoWithItsScoresByCycleAndCanBeUnbound() {
        final ZikaoHomeActivity home = home(false);
        home.findViewById(R.id.mine_layout).performClick();
        // With no ticket bound, the mine button leads to the bind screen, which already shows the
        // name posted in setup.
        final ZikaoSTicketBindActivity bind = Shop.open(ZikaoSTicketBindActivity.class);
        assertEquals("王明", text(bind, R.id.sticket_name));
        ((EditText) bind.findViewById(R.id.sticket_edit)).setText(TICKET);
        bind.findViewById(R.id.sticket_bind).performClick();
        // The bind request is asynchronous, so the result code is checked only after the screen
        // has finished.
        Shop.await(bind::isFinishing);
        assertEquals(RESULT_OK, shadowOf(bind).getResultCode());
        Shop.finishTo(home, bind);
        Shop.await(() -> flag(home, "isSTicketBind"));

        // Now that the flag is set, the same button opens my zikao instead of the bind screen.
        home.findViewById(R.id.mine_layout).performClick();
        final ZikaoMyzkActivity myzk = Shop.open(ZikaoMyzkActivity.class);
        LinearLayout tickets = myzk.findViewById(R.id.myzk_list);
        assertEquals(1, tickets.getChildCount());
        tickets.getChildAt(0).performClick();
        ZikaoMyzkDetailActivity detail = Shop.open(ZikaoMyzkDetailActivity.class);
        final RecyclerView.Adapter<?> scores = ((RecyclerView) detail.findViewById(R.id.myzk_detail_list)).getAdapter();
        // A header per cycle (0) above its courses (1): 2024年4月 with two, 2023年10月 with one.
        Shop.await(() -> scores.getItemCount() == 5);
        // Positions 0 to 4 give header, course, course, header, course, so the joined view types
        // read "01101".
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            types.append(scores.getItemViewType(i));
        }
        assertEquals("01101", types.toString());
        // a holder first bound to the first header or the last row shows its lines when reused for a middle one
        RecyclerView rows = detail.findViewById(R.id.myzk_detail_list);
        ZikaoMyzkDetailAdapter adapter = (ZikaoMyzkDetailAdapter) rows.getAdapter();
        // One holder of each view type is created directly so that the test, not the RecyclerView,
        // decides which positions each holder is bound to.
        RecyclerView.ViewHolder header = adapter.createViewHolder(rows, 0), course = adapter.createViewHolder(rows, 1);
        adapter.bindViewHolder(header, 0);
        adapter.bindViewHolder(course, 4);
        // The header holder goes from position 0 to the header at 3, and the course holder from
        // the last row, 4, to row 1, so each assertion fails if a line hidden at an edge stays
        // hidden.
        adapter.bindViewHolder(header, 3);
        adapter.bindViewHolder(course, 1);
        assertEquals(View.VISIBLE, header.itemView.findViewById(R.id.vTopLine).getVisibility());
        assertEquals(View.VISIBLE, course.itemView.findViewById(R.id.vLine).getVisibility());

        // Unbinding the only ticket ends my zikao, and the backend then answers ste/Bus8050201
        // with "000009" because no ticket is left.
        tickets.getChildAt(0).findViewById(R.id.myzk_item_unbind).performClick();
        Shop.await(myzk::isFinishing);
        assertEquals("000009", Backend.post("ste/Bus8050201", true, "token", token).getString("retcode"));
    }

    @Test
    public void applyGoesFromTheTicketThroughProjectAndCourseGroupToAnUnpaidOrderDetail() {
        // The ticket is bound directly on the backend, so home(true) can wait for the bound state
        // without going through the bind screen.
        Backend.post("ste/Bus8050301", true, "token", token, "uType", "0", "sTicket", TICKET);
        ZikaoHomeActivity home = home(true);
        home.findViewById(R.id.apply_layout).performClick();
        ZikaoMyzkActivity myzk = Shop.open(ZikaoMyzkActivity.class);
        ((LinearLayout) myzk.findViewById(R.id.myzk_list)).getChildAt(0).performClick();

        ZikaoProjectListActivity projects = Shop.open(ZikaoProjectListActivity.class);
        final RecyclerView list = projects.findViewById(R.id.pro_list);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the test
        // waits for a holder as well as for the count of two projects.
        Shop.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        ZikaoTheoryCourseActivity course = Shop.open(ZikaoTheoryCourseActivity.class);
        final LinearLayout groups = course.findViewById(R.id.theory_course_layout);
        // The first of the two course groups is clicked, and its order is expected to total
        // 120.00.
        Shop.await(() -> groups.getChildCount() == 2);
        groups.getChildAt(0).performClick();

        ZikaoFirmOrderActivity firm = Shop.open(ZikaoFirmOrderActivity.class);
        assertEquals("120.00", text(firm, R.id.firm_price));
        firm.findViewById(R.id.firm_pay).performClick();
        Shop.payInPopup(false);
        final OrderDetailActivity detail = Shop.open(OrderDetailActivity.class);
        // The total carries a yuan sign on the detail screen, unlike the bare "120.00" on the
        // confirm screen; the state stays 待付款 because no payment was made.
        Shop.await(() -> "￥120.00".equals(text(detail, R.id.order_detail_total)));
        assertEquals("待付款", text(detail, R.id.order_detail_state));
        // One goods row for each course of the chosen group is expected, two here.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.order_detail_goods)).getChildCount());

        // Leaving the placed order closes the apply screens back to my zikao.
        Shop.finishTo(firm, detail);
        // Each screen is finished in turn from the top down, and the last assertion shows that my
        // zikao closes as well.
        Shop.finishTo(course, firm);
        Shop.finishTo(projects, course);
        Shop.finishTo(myzk, projects);
        assertTrue(myzk.isFinishing());
    }
}
