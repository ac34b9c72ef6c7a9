/*
 * Checks the personal details screen against a local account backend. In the first test, the
 * routed user info fills the name, and a nickname typed into the dialog is sent, shown on screen
 * and stored in preferences. In the second test, the QR icon opens a card dialog whose image is
 * sized from the dialog width. The private button helper finds the dialog's confirm button by its
 * label, because the test looks it up by text rather than by id.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Editing my profile's nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LASetPersonDetailsTest {

    /**
     * A new backend is started for each test and stopped after it, so the getUserInfo route
     * belongs only to the test that sets it.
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

    /** The profile shows the backend's name; a new nickname entered in the dialog is sent, shown and kept. */
    @Test
    public void aNewNicknameIsSentShownAndKept() throws Exception {
        backend.route("/unicron/api/getUserInfo", "{\"personName\":\"Li Lei\",\"personMobile\":\"13800138000\"}");
        LASetPersonDetails screen = Robolectric.buildActivity(LASetPersonDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), LASetPersonDetails.class)).setup().get();
        TextView name = screen.findViewById(R.id.tvPersonName);
        // The profile loads asynchronously. Waiting for the routed name here ensures the later tap
        // acts on a filled screen.
        assertTrue(AccountBackend.idleUntil(() -> "Li Lei".contentEquals(name.getText())));

        name.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edtName)).setText("Lei");
        // The confirm label comes from the app's own string resource, so the test keeps matching
        // if that text changes.
        button(dialog.getWindow().getDecorView(), screen.getString(R.string.confirm)).performClick();

        // The new nickname travels as the last query value of the update request, so the path ends
        // in "=Lei".
        assertTrue(backend.take("/unicron/api/updateNickName").getPath().endsWith("=Lei"));
        // Storing the name in preferences happens after the reply arrives, so this waits for it
        // instead of reading at once.
        assertTrue(AccountBackend.idleUntil(() -> "Lei".equals(PreferUtils.getUserInfoCheckByPfM().getNickName())));
        assertEquals("Lei", name.getText().toString());
    }

    /** The QR icon beside the account opens my card: my name over a square QR code 90% of the dialog wide. */
    @Test
    public void theQrIconShowsMyCard() throws Exception {
        backend.route("/unicron/api/getUserInfo", "{\"personName\":\"Li Lei\",\"personID\":\"P1\"}");
        LASetPersonDetails screen = Robolectric.buildActivity(LASetPersonDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), LASetPersonDetails.class)).setup().get();
        TextView name = screen.findViewById(R.id.tvPersonName);
        assertTrue(AccountBackend.idleUntil(() -> "Li Lei".contentEquals(name.getText())));

        View account = screen.findViewById(R.id.tvPersonAccount);
        ViewGroup row = (ViewGroup) account.getParent();
        // The QR icon has no id used here. It is taken as the view directly after the account text
        // in the same row.
        row.getChildAt(row.indexOfChild(account) + 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Li Lei", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        ViewGroup.LayoutParams qr = dialog.findViewById(R.id.imvQRCode).getLayoutParams();
        // The cast truncates toward zero. For example, a dialog width of 1000 gives 900, and a
        // width of 999 gives (int) 899.1 = 899.
        assertEquals((int) (DensityUtils.getDialogW(screen) * 0.9), qr.width);
        assertEquals(qr.width, qr.height);
    }

    /**
     * Searches depth first, in child order, and returns the first Button that is VISIBLE and whose
     * text equals the given text. It returns null when nothing matches. Only the Button's own
     * visibility is checked, so a visible button inside a hidden group can still be returned.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
