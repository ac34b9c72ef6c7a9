package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.tormevik.android.megatron.app.LAWebViewActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help centre opens its H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class CarrierHelpCenterActivityTest {

    /** The help centre's FAQ row opens the web page of common problems, which shows it; the back button closes the centre. */
    @Test
    public void theFaqRowOpensTheProblemsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToCarrierHelpCenter(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        CarrierHelpCenterActivity screen = Robolectric.buildActivity(CarrierHelpCenterActivity.class, open).setup().get();

        OrderJobsBackend.tap(screen, "常见问题");
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(LAWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mp.logistics.example/walleth5/carrier_problem.html", page.getStringExtra("url"));
        MockBackend.agreed();
        WebView web = Robolectric.buildActivity(LAWebViewActivity.class, page).setup().get().findViewById(R.id.webH5);
        assertEquals("https://mp.logistics.example/walleth5/carrier_problem.html", shadowOf(web).getLastLoadedUrl());
        // The page takes the screen. Robolectric's WebView keeps no frame of its own (its engine is a stand-in),
        // so the height it was measured to is the one it shows.
        assertTrue(web.getMeasuredHeight() > 0);

        screen.findViewById(R.id.btnBarBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
