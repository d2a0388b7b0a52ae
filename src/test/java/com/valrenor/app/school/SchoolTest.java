/*
 * Walks the school library screens against the default backend: the home entry, the school list, a
 * school's detail, and the plan and major screens its rows open. It also covers links that
 * UrlSchemaJumpUtil turns into screen routes or web pages. Each screen is built from the intent
 * the previous step queued, and open checks the class first. The paging test writes a changed seed
 * to a temp file, runs its own server on port 18080, and deletes the file afterwards.
 */
package com.valrenor.app.school;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrenor.app.R;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.filter.UrlFilter;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;
import com.valrenor.app.ui.home.HomeActivity;
import com.valrenor.app.ui.school.SchoolDetailActivity;
import com.valrenor.app.ui.school.SchoolEnrollActivity;
import com.valrenor.app.ui.school.SchoolListActivity;
import com.valrenor.app.ui.school.SchoolMajorActivity;
import com.valrenor.app.ui.webview.WebViewActivity;
import com.valrenor.app.util.UrlSchemaJumpUtil;
import com.valrenor.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;

/** The school library, and links through UrlSchemaJumpUtil / UrlFilter. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Before
    public void server() {
        Backend.start();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = Ui.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * List items are compared by their string form, here a name and a province on two lines.
     */
    private static String row(ListView list, int position) {
        return String.valueOf(list.getAdapter().getItem(position));
    }

    /**
     * A RecyclerView creates no view holders until it has been measured and laid out, so this
     * gives it a 480 × 2000 area first. Without it, findViewHolderForAdapterPosition would return
     * null.
     */
    private static void click(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeOpensTheListWhoseSchoolOpensItsDetailWhosePlanRowOpensThePlan() {
        // The home screen's school button queues the list route.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.home_school).performClick();
        SchoolListActivity list = open(SchoolListActivity.class);
        final ListView schools = (ListView) list.findViewById(R.id.school_list);
        // The default seed has three schools.
        Ui.await(() -> schools.getAdapter().getCount() == 3);
        assertEquals("南京财经大学\n江苏", row(schools, 1));
        // Opens the detail of the school at position 1.
        schools.performItemClick(null, 1, 0);

        SchoolDetailActivity detail = open(SchoolDetailActivity.class);
        final RecyclerView rows = (RecyclerView) detail.findViewById(R.id.school_detail_list);
        // This school's detail has 2 rows, and row 1 opens its enrolment plan.
        Ui.await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("南京财经大学", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
        click(rows, 1);

        SchoolEnrollActivity enroll = open(SchoolEnrollActivity.class);
        final ListView plans = (ListView) enroll.findViewById(R.id.school_rows);
        Ui.await(() -> plans.getAdapter().getCount() == 1);
        assertEquals("会计学\n江苏 本科二批 计划招生200人", row(plans, 0));
        assertEquals("2024年招生计划", ((TextView) enroll.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void linksOpenTheWebPageOrTheSchoolScreenWithThePathValueAsQuery() {
        // The list's banner (type 4) links to a school: "/view/school/schooldetail/10284".
        UrlSchemaJumpUtil.urlSchemaJump("/view/school/schoollist/南京");
        SchoolListActivity list = open(SchoolListActivity.class);
        final ListView schools = (ListView) list.findViewById(R.id.school_list);
        final ViewPager banner = (ViewPager) list.findViewById(R.id.school_banner);
        Ui.await(() -> schools.getAdapter().getCount() == 2 && banner.getChildCount() == 1);
        assertEquals("南京大学\n江苏", row(schools, 0));
        // Clicking the banner page follows its link to the detail screen.
        banner.getChildAt(0).performClick();

        SchoolDetailActivity detail = open(SchoolDetailActivity.class);
        final RecyclerView rows = (RecyclerView) detail.findViewById(R.id.school_detail_list);
        // This detail has 5 rows: row 3 opens the majors screen and row 4 a web page.
        Ui.await(() -> rows.getAdapter().getItemCount() == 5);
        click(rows, 3);
        SchoolMajorActivity majors = open(SchoolMajorActivity.class);
        final ListView majorRows = (ListView) majors.findViewById(R.id.school_rows);
        Ui.await(() -> majorRows.getAdapter().getCount() == 2);
        assertEquals("计算机科学与技术（080901）本科", row(majorRows, 0));

        // Only the queued intent is checked here, and no WebViewActivity is built.
        click(rows, 4);
        Intent web = Ui.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.valrenor.example/school/10284", web.getStringExtra("wev_view_url"));

        // A full web address given to urlSchemaJumpWelcome opens the web screen with back_to_home
        // set to "1".
        UrlSchemaJumpUtil.urlSchemaJumpWelcome("https://www.valrenor.example/zk/notice");
        web = Ui.nextStarted();
        assertEquals("https://www.valrenor.example/zk/notice", web.getStringExtra("wev_view_url"));
        assertEquals("1", web.getStringExtra("back_to_home"));
        // A route path that already has a query comes back from UrlFilter unchanged.
        assertEquals("/view/zk/zkhome?a=1", UrlFilter.urlFilter(android.net.Uri.parse("/view/zk/zkhome?a=1")).toString());
    }

    @Test
    public void linksWithoutAPathValueOpenTheirRouteAsGiven() {
        // With no path value, the route and any query are used as given: no key lists all 3
        // schools, searchKey lists 2, and uCode opens a detail with 5 rows.
        UrlSchemaJumpUtil.urlSchemaJump("/view/school/schoollist");
        final ListView all = (ListView) open(SchoolListActivity.class).findViewById(R.id.school_list);
        Ui.await(() -> all.getAdapter().getCount() == 3);
        UrlSchemaJumpUtil.urlSchemaJump("/view/school/schoollist?searchKey=南京");
        final ListView found = (ListView) open(SchoolListActivity.class).findViewById(R.id.school_list);
        Ui.await(() -> found.getAdapter().getCount() == 2);
        UrlSchemaJumpUtil.urlSchemaJump("/view/school/schooldetail?uCode=10284");
        final RecyclerView rows = (RecyclerView) open(SchoolDetailActivity.class).findViewById(R.id.school_detail_list);
        Ui.await(() -> rows.getAdapter().getItemCount() == 5);
        // With neither a path value nor a uCode, the detail screen is still started.
        UrlSchemaJumpUtil.urlSchemaJump("/view/school/schooldetail");
        assertEquals(SchoolDetailActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theListAddsTheNextPageOnceItsEndIsReached() throws Exception {
        // 12 schools: a full page of 10, then a page of 2.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BackendServer.SEED)), StandardCharsets.UTF_8));
        JSONArray schools = seed.getJSONArray("schools");
        // Nine copies of school 2 with new codes and names make 12 schools: a first page of 10 and
        // a second of 2.
        for (int i = 0; i < 9; i++) {
            schools.add(schools.getJSONObject(2).clone().fluentPut("uCode", "2000" + i).fluentPut("uName", "学院" + i));
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        Backend.stop();
        BackendServer server = BackendServer.start(18080, file.toString());
        try {
            ARouter.getInstance().build(ARoutePaths.SCHOOL_LIST).navigation();
            final ListView list = (ListView) open(SchoolListActivity.class).findViewById(R.id.school_list);
            Ui.await(() -> list.getAdapter().getCount() == 10);
            // Selecting the last loaded row and laying the list out at 480 × 800 brings its end
            // into view, which asks for page 2.
            list.setSelection(9);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            Ui.await(() -> list.getAdapter().getCount() == 12);
            // The pause and the extra idle give time for any second request set off by reaching
            // the end, so the count below shows whether page 2 was added only once.
            Thread.sleep(300);
            Ui.await(() -> true);
            // Page 2 once, after page 1.
            assertEquals(12, list.getAdapter().getCount());
            // Row 11 is the last copy added, the one with index 8.
            assertEquals("学院8\n湖北", row(list, 11));
        } finally {
            server.stop();
            Files.delete(file);
        }
    }

    @Test
    public void anUnknownSchoolShowsTheServersMessage() {
        // 99999 is a code the default seed does not hold, so the detail shows the server's message
        // in load_txt instead of rows.
        UrlSchemaJumpUtil.urlSchemaJump("/view/school/schooldetail/99999");
        SchoolDetailActivity detail = open(SchoolDetailActivity.class);
        final TextView message = (TextView) detail.findViewById(R.id.load_txt);
        Ui.await(() -> "未查询到该院校".equals(message.getText().toString()));
    }
}
