/*
 * Covers three paths through the enterprise list, each driven by AccountBackend routes that fix
 * the reply for a path: switching to another enterprise, the My tab's index strip for many
 * enterprises, and opening an enterprise's management page. Lists load asynchronously, so each
 * test first waits with idleUntil for an adapter count or a text. The list tests then measure and
 * lay out the RecyclerView at 1080 by 1920, so the needed row's view holder exists before its
 * button is clicked. setUp starts the backend and logs in before each test, and tearDown stops it.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.lacontact.EnterpriseManagementActivity;
import com.tormevik.android.megatron.app.lamain.LASetFragment;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/** Switching the current enterprise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LAChangeEntActivityTest {

    /**
     * Started and logged in per test. route fixes a path's reply, and take returns the recorded
     * request for a given path.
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

    /** The user's enterprises are listed; "switch" on another one confirms it with its account and reopens the home page in it. */
    @Test
    public void switchingToAnotherEnterpriseConfirmsItAndReopensTheHomePage() throws Exception {
        // e1 has no accounts and e2 has one account, acc-2. Switching to e2 must send both the
        // enterprise id and the account id.
        backend.route("/unicron/api/getEntList", "[{\"entId\":\"e1\",\"name\":\"Tormevik Freight\"},"
                + "{\"entId\":\"e2\",\"name\":\"Second Fleet\",\"entAccountVoList\":[{\"entAccountId\":\"acc-2\"}]}]");
        backend.route("/unicron/api/affirmEnt", "{\"entId\":\"e2\",\"entName\":\"Second Fleet\"}");
        LAChangeEntActivity screen = Robolectric.buildActivity(LAChangeEntActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LAChangeEntActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rcyEntList);
        // An adapter count of 2 means the getEntList reply has been bound to the list.
        assertTrue(AccountBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        list.scrollToPosition(1);
        // A fresh measure and layout after the data arrives binds the rows, so position 1's view
        // holder exists for the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvChange).performClick();

        RecordedRequest affirm = backend.take("/unicron/api/affirmEnt");
        // The affirm query must contain =e2& and =acc-2&, meaning both values are followed by
        // another parameter. The parameter names themselves are not checked.
        assertTrue(affirm.getPath(), affirm.getPath().contains("=e2&") && affirm.getPath().contains("=acc-2&"));
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        // The switch reopens the home page as the Flutter host. The preferences must now hold e2
        // and the name Second Fleet from the affirmEnt reply.
        assertEquals(SingleFlutterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("e2", PreferUtils.getEntId());
        assertEquals("Second Fleet", PreferUtils.getEntName());
    }

    /** The My tab pages through the user's enterprises; with more than eight, their index strip is 78dp wide. */
    @Test
    public void theMyTabIndexesManyEnterprisesOnANarrowStrip() throws Exception {
        // Builds nine entries, e1 to e9 named Fleet 1 to Fleet 9. Nine is one more than eight,
        // which is the count this test ties to the 78dp strip.
        StringBuilder ents = new StringBuilder("[");
        for (int i = 1; i <= 9; i++) {
            ents.append(i > 1 ? "," : "").append("{\"entId\":\"e").append(i).append("\",\"name\":\"Fleet ").append(i).append("\"}");
        }
        backend.route("/unicron/api/getEntList", ents.append("]").toString());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToTabMain(from, LATabMainActivity.TAB_TYPE_MY);
        LATabMainActivity tabs = Robolectric.buildActivity(LATabMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // A one-element array lets the lambda hand out the fragment view it finds. The fragments
        // are searched on every poll because the My fragment may attach later.
        View[] my = new View[1];
        assertTrue(AccountBackend.idleUntil(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f instanceof LASetFragment && f.getView() != null) {
                    my[0] = f.getView();
                }
            }
            // The count text (9) shows that the list reply has reached the My tab's fragment.
            return my[0] != null && "(9)".contentEquals(((android.widget.TextView) my[0].findViewById(R.id.tvEntNum)).getText());
        }));
        RecyclerView strip = my[0].findViewById(R.id.rcyIndex);
        assertEquals(9, strip.getAdapter().getItemCount());
        // The 78dp width is converted with this activity's density, so the check holds on any
        // screen density.
        assertEquals(DensityUtils.dip2px(tabs, 78), strip.getLayoutParams().width);
    }

    /** An enterprise's "manage" entry opens its management page, which shows the verified enterprise's name 14dp below the card's top. */
    @Test
    public void theManageEntryShowsTheEnterprise() throws Exception {
        backend.route("/unicron/api/getEntList", "[{\"entId\":\"e1\",\"name\":\"Tormevik Freight\"}]");
        // getMyIndex supplies the name that the management page shows, with auditStatus 1 for the
        // verified case.
        backend.route("/unicron/api/getMyIndex", "{\"entName\":\"Tormevik Freight\",\"auditStatus\":1}");
        LAChangeEntActivity screen = Robolectric.buildActivity(LAChangeEntActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LAChangeEntActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcyEntList);
        assertTrue(AccountBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lltEntManage).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnterpriseManagementActivity.class.getName(), next.getComponent().getClassName());
        Activity manage = Robolectric.buildActivity(EnterpriseManagementActivity.class, next).setup().get();
        android.widget.TextView name = manage.findViewById(R.id.tvCompany);
        // The name arrives through getMyIndex, so the test waits for it before checking the
        // margin.
        assertTrue(AccountBackend.idleUntil(() -> "Tormevik Freight".contentEquals(name.getText())));
        // The 14dp margin is converted with ScreenUtils for the management activity's display.
        assertEquals(ScreenUtils.dp2px(manage, 14), ((ViewGroup.MarginLayoutParams) name.getLayoutParams()).topMargin);
    }
}
