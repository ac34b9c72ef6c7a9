/*
 * Covers the carrier and service-partner forms under Robolectric against the logged-in test
 * backend. Editing a carrier loads its details from a canned answer. A new service partner is
 * filled through faked picker results and then saved. fillServicePartner builds and fills the form
 * for both service-partner tests. The refusal test swaps the server's dispatcher only after the
 * fill, so the save and anything after it get the same refusal, and the test checks that the error
 * toast shows and the loading dialog closes.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceBrandVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Adding or editing a carrier or a service partner. */
@RunWith(RobolectricTestRunner.class)
public class AddPartnerEntTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** An enterprise with no carrier types set up still gets the carrier's details in the edit form. */
    @Test
    public void editingACarrierLoadsItsDetailsWhenNoTypesExist() {
        // getCoopEntType answers success with no data list (the default answer).
        backend.answer("/unicron/api/getCoopEntInfo", "{\"coopEntName\":\"Swift Freight\",\"customerCode\":\"C007\"}");
        // As AppRouterTool.goToEditCarrier starts it for carrier G1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCarrierActivity.class)
                .putExtra("action", AddCarrierActivity.ACTION_UPDATE).putExtra("guid", "G1");
        // The carrier's info request is expected while the activity is set up, which is why its
        // answer was registered before this line.
        Activity screen = Robolectric.buildActivity(AddCarrierActivity.class, intent).setup().get();

        // The carrier's guid travels as a query parameter of the info request, not in a body.
        assertTrue(backend.request("/unicron/api/getCoopEntInfo").getPath().contains("guid=G1"));
        // The details arrive asynchronously, so the test waits on the customer code field; the
        // name field is filled from the same answer and is checked once the code is there.
        LoggedInBackend.idleUntil(() -> "C007".equals(screen.<EditText>findViewById(R.id.edtCustomerCode).getText().toString()));
        assertEquals("Swift Freight", screen.<RequestSearchView>findViewById(R.id.edtName).getText().toString());
    }

    /** A new service partner is sent with the enterprise and the person who adds it. */
    @Test
    public void aNewServicePartnerIsSentWithTheAddingPerson() {
        Activity screen = fillServicePartner();

        screen.findViewById(R.id.btnSave).performClick();

        String sent = LoggedInBackend.body(backend.request("/unicron/api/addServicePartner"));
        // E1 and P1 are expected as the logged-in enterprise and person ids, neither of which the
        // form asks for.
        assertTrue(sent, sent.contains("\"entId\":\"E1\"") && sent.contains("\"personId\":\"P1\""));
    }

    /** When the server refuses the new service partner, its message shows and the form is usable again. */
    @Test
    public void aRefusedServicePartnerLeavesTheFormUsable() {
        Activity screen = fillServicePartner();
        // From here on every request gets suc false with errCode 1, so the save is refused and the
        // backend's own canned answers no longer apply.
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"suc\":false,\"errCode\":\"1\",\"message\":\"名称已存在\"}");
            }
        });

        screen.findViewById(R.id.btnSave).performClick();

        // The toast text is the server's message passed through, which the test waits for before
        // checking it.
        LoggedInBackend.idleUntil(() -> "名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
        // The loading dialog shown for the save must be dismissed on refusal; if it were still
        // showing, the form would stay blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the add-service-partner form and fills its name, one service type and one brand. */
    private static Activity fillServicePartner() {
        Activity screen = Robolectric.buildActivity(AddServiceEntActivity.class).setup().get();
        screen.<RequestSearchView>findViewById(R.id.edtName).setText("Quick Repairs");
        // Each row tap starts a picker, and the next receiveResult is matched to the intent that
        // tap started, so each tap has to come right before its own result, in this order.
        screen.findViewById(R.id.lltServiceType).performClick();
        ServiceTypeVO type = new ServiceTypeVO();
        type.setGuid("T1");
        type.setName("Repair");
        ArrayList<ServiceTypeVO> types = new ArrayList<>();
        types.add(type);
        // serviceTypeVOS carries a one-element list holding type T1.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("serviceTypeVOS", types));
        screen.findViewById(R.id.lltBrandType).performClick();
        ServiceBrandVO brand = new ServiceBrandVO();
        brand.setGuid("B1");
        brand.setName("Any");
        ArrayList<ServiceBrandVO> brands = new ArrayList<>();
        brands.add(brand);
        // serviceBrandVOS carries a one-element list holding brand B1; by this point the form has
        // a name, a type and a brand.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("serviceBrandVOS", brands));
        return screen;
    }
}
