package com.tormevik.android.megatron.app.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

/** Editing the enterprise's service labels shown on its homepage. */
@RunWith(RobolectricTestRunner.class)
public class EditServiceLabelActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The enterprise's own and custom labels load; a tapped label joins the selection, which is saved in display order and the screen returns a refresh. */
    @Test
    public void aTappedLabelIsSavedWithTheEarlierOnes() throws Exception {
        MockBackend.answer(server, "/unicron/api/getServiceLabel", "[\"次日达\",\"冷链专线\"]",
                "/unicron/api/getCustomServiceLabel", "[\"冷链专线\"]");
        EditServiceLabelActivity screen = Robolectric.buildActivity(EditServiceLabelActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rcyServiceLabel);
        // 12 standard labels, then the custom one, then the add entry.
        MockBackend.idleUntil(() -> grid.getAdapter().getItemCount() == 14);
        assertEquals("/unicron/api/getServiceLabel?entId=e1", MockBackend.takeTo(server, "/unicron/api/getServiceLabel").getPath());
        assertEquals("冷链专线", ((TextView) shown(grid, 12).findViewById(R.id.tvName)).getText().toString());

        // The user taps the first label's name (保价运输): the label around it takes the tap. Then saves.
        View tapped = shown(grid, 0).findViewById(R.id.tvName);
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.btnSave).performClick();

        String sent = URLDecoder.decode(MockBackend.takeTo(server, "/unicron/api/setServiceLabel").getPath(), "UTF-8");
        assertTrue(sent, sent.endsWith("entId=e1&labelListStr=[\"保价运输\",\"次日达\",\"冷链专线\"]"));
        MockBackend.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isRefresh", false));
    }

    /** The item at the position, scrolled into view. */
    private static View shown(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
