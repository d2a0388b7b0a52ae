package com.valrenor.app.biz.school;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.bean.home.BannerResponse;
import com.valrenor.app.bean.school.EnrollDoc;
import com.valrenor.app.bean.school.EnrollListResponse;
import com.valrenor.app.bean.school.SchoolDetailResponse;
import com.valrenor.app.bean.school.SchoolListResponse;
import com.valrenor.app.bean.school.SchoolMajorListResponse;
import com.valrenor.app.bean.school.YearAndTimeDoc;
import com.valrenor.app.biz.Outcome;
import com.valrenor.app.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SchoolServiceTest {
    private ISchoolService service;

    @Before
    public void setUp() {
        Backend.start();
        service = (ISchoolService) ARouter.getInstance().build("/service/school/schoolservice").navigation();
    }

    @Test
    public void listFilteredAndPagedWithItsBanner() {
        // Null filters travel as encode2Str(null) = "" and filter nothing.
        Outcome list = new Outcome();
        service.getSchoolList(null, "大学", null, null, null, null, "1", null, "2", "1", list);
        assertEquals("complete,success", list.await());
        SchoolListResponse page2 = list.data();
        // With these arguments the second page holds a single school, and the next line checks its
        // code and name.
        assertEquals(1, page2.getDoc().size());
        assertEquals("10487 华中科技大学", page2.getDoc().get(0).getuCode() + " " + page2.getDoc().get(0).getuName());

        Outcome banner = new Outcome();
        service.getSchoolListBanner("4", banner);
        assertEquals("complete,success", banner.await());
        assertEquals("B41", banner.<BannerResponse>data().getDoc().get(0).getaId());
    }

    @Test
    public void detailWithItsRowsMajorsAndPlanOfAYear() {
        Outcome detail = new Outcome();
        service.getSchoolDetail("10284", detail);
        assertEquals("complete,success", detail.await());
        List<String> rows = new ArrayList<>();
        for (YearAndTimeDoc row : detail.<SchoolDetailResponse>data().getDetail().getDoc()) {
            rows.add(row.getType());
        }
        // The list holds the rows' type values in the order the detail returns them, so one
        // assertion fixes both the values and their order.
        assertEquals("[0, 2, 0, 3, 1]", rows.toString());
        Outcome unknown = new Outcome();
        service.getSchoolDetail("99999", unknown);
        // An unknown school code reaches onFail with a parsed response, and its retcode 000003
        // tells it apart from a success.
        assertEquals("complete,fail", unknown.await());
        assertEquals("000003", unknown.<SchoolDetailResponse>data().getRetcode());

        Outcome majors = new Outcome();
        service.getSchoolMajor("10284", "2024", "2", "1", majors);
        assertEquals("complete,success", majors.await());
        assertEquals("070101", majors.<SchoolMajorListResponse>data().getDoc().get(0).getMajorCode());

        Outcome plan = new Outcome();
        service.getSchoolPlan("10327", "2024", plan);
        assertEquals("complete,success", plan.await());
        EnrollDoc row = plan.<EnrollListResponse>data().getDoc().get(0);
        assertEquals("会计学 200", row.getMajorName() + " " + row.getPlanNum());

        // Without a year nothing is sent: onComplete and onError come at once.
        Outcome noYear = new Outcome();
        service.getSchoolPlan("10327", "", noYear);
        assertEquals("complete,error", noYear.await());
    }
}
