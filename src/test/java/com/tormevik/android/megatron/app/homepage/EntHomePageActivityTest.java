package com.tormevik.android.megatron.app.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.LateJobsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/** Job 85: a partner enterprise's public homepage. */
@RunWith(RobolectricTestRunner.class)
public class EntHomePageActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LateJobsBackend.start();
        LateJobsBackend.logIn("p1", "e1", "顺达物流", "1");
        LateJobsBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Job 85: a partner's homepage loads that enterprise's details and shows its name, type and number, with the contact button of a foreign enterprise. */
    @Test
    public void aPartnersHomepageShowsItsDetails() throws Exception {
        LateJobsBackend.answer(server, "/unicron/api/getEnterpriseDetail",
                "{\"enterpriseInfoVo\":{\"name\":\"远航运输\",\"entTypeName\":\"承运商\",\"ymNumber\":8801}}");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToPartnerEntHomePage(app, "e2");
        Intent open = shadowOf(app).getNextStartedActivity();
        EntHomePageActivity screen = Robolectric.buildActivity(EntHomePageActivity.class, open).setup().get();

        assertEquals("/unicron/api/getEnterpriseDetail?carrierEntId=e2",
                LateJobsBackend.takeTo(server, "/unicron/api/getEnterpriseDetail").getPath());
        LateJobsBackend.idleUntil(() -> screen.findViewById(R.id.tvEntName) != null
                && "远航运输".contentEquals(((TextView) screen.findViewById(R.id.tvEntName)).getText()));
        assertEquals("承运商", ((TextView) screen.findViewById(R.id.tvEntType)).getText().toString());
        assertEquals("8801", ((TextView) screen.findViewById(R.id.tvYmNumber)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvContactCustomer).getVisibility());
    }
}
