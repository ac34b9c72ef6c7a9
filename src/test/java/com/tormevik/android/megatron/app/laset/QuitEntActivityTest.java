/*
 * Checks two account flows against a local backend: leaving an enterprise, and handing over
 * super-admin. In the first, the enterprise list is loaded and its quit button is tapped. The
 * resignation state is then checked and the Flutter resign page is opened for that enterprise. In
 * the second, the hint screen requests a code, the code screen verifies it, and the person picker
 * opens in its manage mode. The msgId from the first reply must appear in the verify request.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lacontact.SelectEntPersonActivity;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.lalogin.CodeInputTransferSuperAdminActivity;
import com.tormevik.android.megatron.app.lalogin.TransferSuperAdminHintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Leaving an enterprise (applying to resign) and handing over super-admin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuitEntActivityTest {

    /**
     * A new backend is started for each test, so routes and queued replies are limited to one
     * test.
     */
    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
        AccountBackend.logIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** "quit" on an enterprise with no resignation pending opens the Flutter resign page for that enterprise. */
    @Test
    public void quittingAnEnterpriseWithoutPendingResignationOpensTheResignPage() throws Exception {
        backend.route("/unicron/api/getEntList", "[{\"entId\":\"e1\",\"name\":\"Tormevik Freight\"}]");
        // A resign state of 0 is the case with no resignation pending, which leads straight to the
        // resign page.
        backend.route("/unicron/approval/api/checkApplyResignState", "0");
        QuitEntActivity screen = Robolectric.buildActivity(QuitEntActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuitEntActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rcyEntList);
        assertTrue(AccountBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // A RecyclerView creates its view holders only during layout, and Robolectric lays nothing
        // out here on its own. Without this measure and layout, the holder for position 0 would be
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvQuitEnt).performClick();

        // The check names both the tapped enterprise and the logged-in person, p1.
        assertEquals("/unicron/approval/api/checkApplyResignState?entId=e1&personId=p1",
                backend.take("/unicron/approval/api/checkApplyResignState").getPath());
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent resign = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), resign.getComponent().getClassName());
        assertEquals("/ApplyResignPage", resign.getStringExtra("pageName"));
        // The page arguments travel as a serializable map, and quitEntId carries the id of the
        // tapped row.
        assertEquals("e1", ((Map<?, ?>) resign.getSerializableExtra("arguments")).get("quitEntId"));
    }

    /** Handing over super-admin sends a code to my phone; the checked code opens the person picker to choose the new admin. */
    @Test
    public void handingOverSuperAdminChecksTheCodeAndOpensThePersonPicker() throws Exception {
        TransferSuperAdminHintActivity hint = Robolectric.buildActivity(TransferSuperAdminHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferSuperAdminHintActivity.class)).setup().get();
        // The msgId in this reply must be kept by the flow, because the later verify request sends
        // it back as m-1.
        backend.answer("{\"msgId\":\"m-1\"}");
        hint.findViewById(R.id.btnNext).performClick();
        // The request carries the logged-in account's mobile number, since no number is typed on
        // this screen.
        assertEquals("/unicron/api/getChangeAdminCode?personMobile=13800138000", backend.take().getPath());
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(hint).peekNextStartedActivity() != null));
        Intent codeStep = shadowOf(hint).getNextStartedActivity();
        assertEquals(CodeInputTransferSuperAdminActivity.class.getName(), codeStep.getComponent().getClassName());

        CodeInputTransferSuperAdminActivity codeScreen = Robolectric.buildActivity(CodeInputTransferSuperAdminActivity.class, codeStep).setup().get();
        // The reply is queued before the code is typed, because entering the code sends the verify
        // request without any button tap.
        backend.answer("true");
        ((EditText) codeScreen.findViewById(R.id.edtCode)).setText("1357");
        assertEquals("/unicron/api/changeAdminCodeVerify?personMobile=13800138000&code=1357&msgId=m-1", backend.take().getPath());
        // A true reply both closes the code screen and starts the picker, so the picker intent is
        // read only after finishing.
        assertTrue(AccountBackend.idleUntil(codeScreen::isFinishing));
        Intent picker = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(SelectEntPersonActivity.class.getName(), picker.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, which expects mode 1.
        assertEquals(1, picker.getIntExtra("entPersonManageMode", 0));
    }
}
