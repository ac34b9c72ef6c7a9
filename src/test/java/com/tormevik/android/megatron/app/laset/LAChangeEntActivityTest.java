package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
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

import okhttp3.mockwebserver.RecordedRequest;

/** Job 7: switching the current enterprise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LAChangeEntActivityTest {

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

    /** Job 7: the user's enterprises are listed; "switch" on another one confirms it with its account and reopens the home page in it. */
    @Test
    public void switchingToAnotherEnterpriseConfirmsItAndReopensTheHomePage() throws Exception {
        backend.route("/unicron/api/getEntList", "[{\"entId\":\"e1\",\"name\":\"Tormevik Freight\"},"
                + "{\"entId\":\"e2\",\"name\":\"Second Fleet\",\"entAccountVoList\":[{\"entAccountId\":\"acc-2\"}]}]");
        backend.route("/unicron/api/affirmEnt", "{\"entId\":\"e2\",\"entName\":\"Second Fleet\"}");
        LAChangeEntActivity screen = Robolectric.buildActivity(LAChangeEntActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LAChangeEntActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rcyEntList);
        assertTrue(AccountBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        list.scrollToPosition(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvChange).performClick();

        RecordedRequest affirm = backend.take("/unicron/api/affirmEnt");
        assertTrue(affirm.getPath(), affirm.getPath().contains("=e2&") && affirm.getPath().contains("=acc-2&"));
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(SingleFlutterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("e2", PreferUtils.getEntId());
        assertEquals("Second Fleet", PreferUtils.getEntName());
    }
}
