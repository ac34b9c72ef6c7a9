package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Activity screen = Robolectric.buildActivity(AddCarrierActivity.class, intent).setup().get();

        assertTrue(backend.request("/unicron/api/getCoopEntInfo").getPath().contains("guid=G1"));
        LoggedInBackend.idleUntil(() -> "C007".equals(screen.<EditText>findViewById(R.id.edtCustomerCode).getText().toString()));
        assertEquals("Swift Freight", screen.<RequestSearchView>findViewById(R.id.edtName).getText().toString());
    }
}
