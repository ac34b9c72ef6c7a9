/*
 * Drives the add-customer screen against a logged-in test backend, opening it each time through
 * AppRouterTool from a blank activity and building the intent that call started. One test fills in
 * a company customer, picks a type from a dialog filled from the type list, sets stars and reads
 * the posted body. One types a name, searches it and picks the second hit from a popup. One
 * switches to a person customer and checks which fields show.
 */
package com.tormevik.android.megatron.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a customer. */
@RunWith(RobolectricTestRunner.class)
public class AddClientActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** A company customer with a name, one of the enterprise's customer types and a star level is sent, and the screen closes. */
    @Test
    public void aCompanyCustomerIsAddedWithItsTypeAndStars() {
        // The type list is answered for entId E1 and the company classification; its request is
        // awaited below so the list is in before the type row is tapped.
        backend.answer("/unicron/api/getTabByCustomerClassification?entId=E1&type=qiyekehu",
                "[{\"customerType\":\"Wholesale\",\"customerTypeCode\":\"T1\",\"associatedFields\":[\"lxr\"]}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAddClientActivity(from);
        Activity screen = Robolectric.buildActivity(AddClientActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        backend.request("/unicron/api/getTabByCustomerClassification?entId=E1&type=qiyekehu");

        ((EditText) screen.findViewById(R.id.edtCustomerName)).setText("Hangzhou Steel");
        // A tap on the customer type's words reaches the row around them.
        View row = screen.findViewById(R.id.tvCustomerType);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // The dialog fills in after it opens; the wait ends once the Wholesale text is in its view
        // tree.
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(types.getWindow().getDecorView(), "Wholesale") != null);
        View type = LoggedInBackend.findText(types.getWindow().getDecorView(), "Wholesale");
        // Items in the dialog are matched by having a click listener rather than by being
        // clickable, climbing from the Wholesale text to the view that handles the tap.
        while (!type.hasOnClickListeners()) {
            type = (View) type.getParent();
        }
        type.performClick();
        ((RatingBar) screen.findViewById(R.id.rbInterplanetary)).setRating(4);
        screen.findViewById(R.id.btnConfirm).performClick();

        String sent = LoggedInBackend.body(backend.request("/unicron/api/addCustomer"));
        // T1 comes from the chosen type, qiyekehu from the default company choice, and 4 from the
        // rating bar.
        assertTrue(sent, sent.contains("\"customerName\":\"Hangzhou Steel\"") && sent.contains("\"customerTypeCode\":\"T1\"")
                && sent.contains("\"customerClassification\":\"qiyekehu\"") && sent.contains("\"interplanetary\":4"));
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** Searching a typed company name lists the matches, 52dp a row; the tapped one fills its registered credit code. */
    @Test
    public void aSearchedCompanyFillsItsCreditCode() {
        // Two matches are answered; the second one's regNumber 91330100Y is the value expected in
        // the credit code field.
        backend.answer("/unicron/api/searchIsAuditOrQccEnt", "[{\"entId\":\"A1\",\"entName\":\"Hangzhou Steel\",\"regNumber\":\"91330100X\"},"
                + "{\"entId\":\"A2\",\"entName\":\"Hangzhou Steel Trading\",\"regNumber\":\"91330100Y\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAddClientActivity(from);
        Activity screen = Robolectric.buildActivity(AddClientActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.edtCustomerName)).setText("Hangzhou Steel");
        screen.findViewById(R.id.lltSearchEntName).performClick();
        // The search sends the name typed into the customer name field.
        assertTrue(LoggedInBackend.body(backend.request("/unicron/api/searchIsAuditOrQccEnt")).contains("\"entName\":\"Hangzhou Steel\""));
        LoggedInBackend.idleUntil(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ListView results = popup.getContentView().findViewById(R.id.lvEntBusiness);
        assertEquals(2, results.getAdapter().getCount());
        // Two results at 52dp each: the frame's height must be dp2px(52) times 2, in pixels for
        // this screen's density.
        assertEquals(ScreenUtils.dp2px(screen, 52.0f) * 2, popup.getContentView().findViewById(R.id.lltEntEntBusiness).getLayoutParams().height);

        // Clicks position 1, the second match, so its code rather than the first one's fills the
        // field.
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        assertEquals("91330100Y", ((EditText) screen.findViewById(R.id.edtCreditCode)).getText().toString());
    }

    /** A person customer is asked for a mobile number, not for the enterprise's credit code, registered address, phone and fax. */
    @Test
    public void aPersonCustomerSeesTheMobileRowOnly() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAddClientActivity(from);
        Activity screen = Robolectric.buildActivity(AddClientActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The screen opens on a company customer, with the credit code shown and the mobile
        // hidden.
        assertTrue(screen.findViewById(R.id.edtCreditCode).isShown());
        assertFalse(screen.findViewById(R.id.edtMobile).isShown());

        screen.findViewById(R.id.rbPerson).performClick();
        assertTrue(screen.findViewById(R.id.edtMobile).isShown());
        for (int field : new int[] {R.id.edtCreditCode, R.id.edtRegisteredAddress, R.id.edtPhone, R.id.edtFax}) {
            assertFalse(screen.findViewById(field).isShown());
        }
        // The label is found by its text and has to hide along with its field.
        assertFalse(LoggedInBackend.findText(screen.getWindow().getDecorView(), "企业信用代码").isShown());
    }
}
