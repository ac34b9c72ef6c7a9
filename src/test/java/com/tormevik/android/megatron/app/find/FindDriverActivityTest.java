package com.tormevik.android.megatron.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bean.find.RecruitmentDetailsVO;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** Recruiting drivers — browsing resumes and buying one. */
@RunWith(RobolectricTestRunner.class)
public class FindDriverActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The resume list asks for the enterprise's page and shows each driver's advantage, and the education under a blur of its size; the collected resumes open from the screen. */
    @Test
    public void theResumesShow() throws Exception {
        backend.route("/unicron/ent/api/resume/resumeList", "[{\"resumeId\":\"r-1\",\"personName\":\"李四\",\"advantage\":\"Ten years on heavy trucks\",\"age\":40,\"educationalLevel\":\"4\"}]");
        AppRouterTool.goToFindDriverActivity(backend.app);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        FindDriverActivity activity = Robolectric.buildActivity(FindDriverActivity.class, intent).setup().get();

        String body = backend.takeRequest("/unicron/ent/api/resume/resumeList").getBody().readUtf8();
        assertTrue(body, body.contains("\"entId\":\"" + LoggedInBackend.ENT_ID + "\""));
        LoggedInBackend.idleUntil("the resume shows", () -> LoggedInBackend.findText(activity.getWindow().getDecorView(), "Ten years on heavy trucks") != null);
        View education = LoggedInBackend.findText(activity.getWindow().getDecorView(), "高中");
        View blur = activity.findViewById(R.id.blurEducation);
        LoggedInBackend.idleUntil("the blur is sized", () -> blur.getLayoutParams().width > 0);
        education.measure(0, 0);
        assertEquals(education.getMeasuredWidth(), blur.getLayoutParams().width);

        // The collected-resumes words at the bottom take the tap to their entry, which opens the collected resumes.
        View collected = activity.findViewById(R.id.tvCollectedResume);
        while (!collected.isClickable()) {
            collected = (View) collected.getParent();
        }
        collected.performClick();
        assertEquals(CollectedResumeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Paying for a resume the enterprise already bought checks first, then says so and sends no order. */
    @Test
    public void buyingAnAlreadyBoughtResumeSaysSo() throws Exception {
        backend.route("/unicron/zp/order/buy/check", "2");
        RecruitmentDetailsVO resume = new RecruitmentDetailsVO();
        resume.setResumeId("r-1");
        resume.setPersonName("李四");
        AppRouterTool.goToBuyResumeActivity(backend.app, resume);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        BuyResumeActivity activity = Robolectric.buildActivity(BuyResumeActivity.class, intent).setup().get();

        activity.<CheckBox>findViewById(R.id.cbAgreement).setChecked(true);
        activity.findViewById(R.id.btnPay).performClick();
        String body = backend.takeRequest("/unicron/zp/order/buy/check").getBody().readUtf8();
        assertTrue(body, body.contains("\"resumeId\":\"r-1\"") && body.contains("\"entId\":\"" + LoggedInBackend.ENT_ID + "\""));
        LoggedInBackend.idleUntil("the already-bought notice shows", () -> ShadowDialog.getLatestDialog() != null
                && LoggedInBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该简历已经被购买") != null);
        assertFalse(backend.paths.contains("/unicron/zp/order/create"));
    }

    /** On a phone-sized screen the pay button sits on the screen; with the terms agreed it checks, orders, hands the order to Alipay (unpaid here) and asks for the order's state before closing. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void thePayButtonOrdersAndAsksForThePayment() throws Exception {
        backend.route("/unicron/zp/order/buy/check", "0");
        backend.route("/unicron/zp/order/create", "{\"orderId\":\"o-1\",\"payInfoStr\":\"app_id=1&biz_content=r-1\"}");
        backend.route("/unicron/zp/order/info", "{\"payStatus\":1}");
        RecruitmentDetailsVO resume = new RecruitmentDetailsVO();
        resume.setResumeId("r-1");
        resume.setPersonName("李四");
        resume.setResumePrice(30.0);
        AppRouterTool.goToBuyResumeActivity(backend.app, resume);
        BuyResumeActivity activity = Robolectric.buildActivity(BuyResumeActivity.class, shadowOf(backend.app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.cbAgreement).performClick();
        View pay = activity.findViewById(R.id.btnPay);
        assertTrue(OrderJobsBackend.reachable(pay));
        pay.performClick();
        backend.takeRequest("/unicron/zp/order/buy/check");
        backend.takeRequest("/unicron/zp/order/create");
        assertEquals("o-1", backend.takeRequest("/unicron/zp/order/info").getRequestUrl().queryParameter("orderId"));
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }

    /** On a phone-sized screen the collected resumes load on opening (the list's pull-to-refresh asks for the enterprise's first page); a tap on a free resume opens it. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theCollectedResumesLoadOnOpening() throws Exception {
        backend.route("/unicron/zp/resumeCollection/list", "[{\"resumeId\":\"r-1\",\"personName\":\"李四\",\"freeFlag\":1},"
                + "{\"resumeId\":\"r-2\",\"personName\":\"王五\",\"advantage\":\"Refrigerated loads\",\"freeFlag\":1}]");
        AppRouterTool.goToCollectedResumeActivity(backend.app);
        CollectedResumeActivity activity = Robolectric.buildActivity(CollectedResumeActivity.class, shadowOf(backend.app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(LoggedInBackend.ENT_ID, backend.takeRequest("/unicron/zp/resumeCollection/list").getRequestUrl().queryParameter("entId"));
        ListView rows = activity.findViewById(R.id.lvResumeList);
        LoggedInBackend.idleUntil("both resumes are laid out", () -> rows.getChildCount() == 2);
        // The blank page's hint stays hidden under the rows.
        assertFalse(((ViewGroup) activity.findViewById(R.id.lltBlank)).getChildAt(0).isShown());
        // A tap on the driver's advantage reaches the row's click target around it.
        View tapped = LoggedInBackend.findExactText(rows.getChildAt(1), "Refrigerated loads");
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineRecruitmentDetailsActivity.class.getName(), details.getComponent().getClassName());
    }
}
