/*
 * Covers the driver-notice step of an inquiry and the carrier's quotes desk. The first test checks
 * the contact fields before the next screen is started, then checks what that screen receives in
 * its DTO and extras. The second opens the desk through a deep-link Intent and follows a tapped
 * quote to its details.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.GoToInquiryPriceDTO;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bizorder.LATabOrderActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Asking drivers for a price on an inquiry, with the enterprise contact they should call. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDriverActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The contact starts as the user; a one-letter name is refused; a valid contact goes on to the driver inquiry of that quote. */
    @Test
    public void theContactIsCheckedAndHandedToTheDriverInquiry() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToNoticeDriver(home, "Q1");
        NoticeDriverActivity activity = Robolectric.buildActivity(NoticeDriverActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText name = activity.findViewById(R.id.edtContactName);
        EditText phone = activity.findViewById(R.id.edtContactPhone);
        // The fields start out with the logged-in user's name and phone.
        assertEquals("老张", name.getText().toString());
        assertEquals("13800000000", phone.getText().toString());

        // A one-character name, 王, is refused with a toast and starts nothing.
        name.setText("王");
        activity.findViewById(R.id.btnNextStep).performClick();
        // Idling lets the toast show before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的企业联系人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 王五 padded with spaces passes and is handed on trimmed.
        name.setText(" 王五 ");
        activity.findViewById(R.id.btnNextStep).performClick();
        // A valid contact starts the driver inquiry at once; no request is awaited.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquiryPriceFromDriverActivity.class.getName(), next.getComponent().getClassName());
        // The quote id Q1 from the router and the contact travel together in the
        // goToInquiryPriceDTO extra.
        GoToInquiryPriceDTO dto = (GoToInquiryPriceDTO) next.getSerializableExtra("goToInquiryPriceDTO");
        assertEquals("Q1", dto.getGuid());
        assertEquals("王五", dto.getContacts());
        assertEquals("13800000000", dto.getPhone());
        // From this screen, fromSource 3 and isIndirectInquiry true are expected.
        assertEquals(3, next.getIntExtra("fromSource", 0));
        assertTrue(next.getBooleanExtra("isIndirectInquiry", false));
    }

    /** The carrier's quotes desk (its workbench link) lists the inquiries it quotes on, and a tap on one's text opens that quote. */
    @Test
    public void aTappedQuoteOpensItsDetails() {
        // Opens and grants the quotes app for this test only.
        backend.openApp("2500", "1").grant("0", "2500").grant("2500", "250001");
        backend.answer("/bizorder/biz/quotedPriceEnt/quotedPriceEntList.htm", "[{\"guid\":\"Q1\",\"number\":\"XJ001\",\"status\":1,"
                + "\"originatingSite\":\"江苏省,苏州市,工业园区\",\"destination\":\"浙江省,杭州市,西湖区\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A view link on the tormevik scheme, bound to the desk class, opens the desk on its
        // quotes list.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tormevik://megatron.app/feature/biz/quotedPrice/index"))
                .setClass(home, LATabOrderActivity.class);
        LATabOrderActivity desk = Robolectric.buildActivity(LATabOrderActivity.class, link).setup().get();

        // Tapping the origin district opens the quote, and its guid Q1 arrives as quotedPriceId.
        OrderJobsBackend.tap(desk, "工业园区");
        Intent details = shadowOf(desk).getNextStartedActivity();
        assertEquals(QuotedPriceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Q1", details.getStringExtra("quotedPriceId"));
    }
}
