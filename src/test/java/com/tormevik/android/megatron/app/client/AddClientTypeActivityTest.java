/*
 * Opens the add-customer-type screen through AppRouterTool against a logged-in backend that
 * answers two dictionary lookups, one for classifications and one for associated fields. The test
 * waits for the screen to label its controls from those replies, picks the one field, types a name
 * and checks the posted body before the screen closes.
 */
package com.tormevik.android.megatron.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a customer type. */
@RunWith(RobolectricTestRunner.class)
public class AddClientTypeActivityTest {

    /**
     * Shared prefix of the dictionary lookups; each answer appends its dictType value.
     */
    private static final String DICT = "/account/common/Bs/api/BasicData/getDictByType?dictType=";

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The type offers the backend's classifications and fields; the typed name, the default (company) classification and the chosen field are sent, and the screen closes. */
    @Test
    public void aNewCustomerTypeIsSentWithItsClassificationAndFields() {
        backend.answer(DICT + "kehufenlei", "[{\"code\":\"qiyekehu\",\"name\":\"Company\"},{\"code\":\"gerenkehu\",\"name\":\"Person\"}]")
                .answer(DICT + "kehuguanlianziduan", "[{\"code\":\"lxr\",\"name\":\"Contact\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAddClientTypeActivity(from);
        Activity screen = Robolectric.buildActivity(AddClientTypeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        RadioButton person = screen.findViewById(R.id.rbPerson);
        View contact = screen.findViewById(R.id.btnLinkMan);
        // The radio and the field button carry the dictionary names only once both replies are
        // applied, so this wait covers both lookups before anything is pressed.
        LoggedInBackend.idleUntil(() -> "Person".equals(person.getText().toString()) && "Contact".equals(((android.widget.TextView) contact).getText().toString()));
        assertEquals(View.VISIBLE, contact.getVisibility());

        contact.performClick();
        ((EditText) screen.findViewById(R.id.edtCustomerType)).setText("Wholesale");
        screen.findViewById(R.id.btnConfirm).performClick();

        String sent = LoggedInBackend.body(backend.request("/unicron/api/addSetting"));
        // qiyekehu is sent though the test never touches the classification, and E1 though it is
        // never typed; lxr is the code behind the Contact button.
        assertTrue(sent, sent.contains("\"customerType\":\"Wholesale\"") && sent.contains("\"customerClassification\":\"qiyekehu\"")
                && sent.contains("\"associatedFields\":[\"lxr\"]") && sent.contains("\"entId\":\"E1\""));
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
