package com.tormevik.android.megatron.app.association;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** An association's administrator opens the association home. */
@RunWith(RobolectricTestRunner.class)
public class AssociationManageIndexActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("association");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The home shows the member counts the backend reports and asks for the enterprise's statistics chart, hides the apply tabs the user may not see; the moved cars open from their count. */
    @Test
    public void theHomeShowsTheMemberCounts() throws Exception {
        backend.route("/unicron/api/getAssociationBaseCount", "{\"entCount\":12,\"personCount\":340,\"carCount\":56}");
        backend.route("/unicron/api/getStatisticsChart", "[]");
        AssociationManageIndexActivity activity = Robolectric.buildActivity(AssociationManageIndexActivity.class).setup().get();

        TextView ents = activity.findViewById(R.id.tvEntCount);
        TextView people = activity.findViewById(R.id.tvPersonCount);
        TextView cars = activity.findViewById(R.id.tvCarCount);
        LoggedInBackend.idleUntil("the counts show", () -> "12".contentEquals(ents.getText()));
        assertEquals("340", people.getText().toString());
        assertEquals("56", cars.getText().toString());
        RecordedRequest chart = backend.takeRequest("/unicron/api/getStatisticsChart");
        assertEquals(LoggedInBackend.ENT_ID, chart.getRequestUrl().queryParameter("entId"));
        // Without the apply authorities the pending-apply section is hidden, its tabs with it.
        LoggedInBackend.idleUntil("the apply tabs hide with their section", () -> !activity.findViewById(R.id.slidingTabLayout).isShown());

        // The moved-cars count takes the tap to its entry, which opens the cars' moves.
        View moved = activity.findViewById(R.id.tvMoveCarCount);
        while (!moved.isClickable()) {
            moved = (View) moved.getParent();
        }
        moved.performClick();
        assertEquals(AssociationCarMoveListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
