package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tormevik.android.megatron.app.LAWebViewActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 87: the help centre opens its H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class CarrierHelpCenterActivityTest {

    /** Job 87: the help centre's FAQ row opens the web page of common problems; its back button closes it. */
    @Test
    public void theFaqRowOpensTheProblemsPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToCarrierHelpCenter(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        CarrierHelpCenterActivity screen = Robolectric.buildActivity(CarrierHelpCenterActivity.class, open).setup().get();

        screen.findViewById(R.id.lltProblem).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(LAWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mp.logistics.example/walleth5/carrier_problem.html", page.getStringExtra("url"));

        screen.findViewById(R.id.btnBarBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
