package com.tormevik.android.megatron.app.flutter.recordmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filing (record) management tile opens the filing home that fits the enterprise. */
@RunWith(RobolectricTestRunner.class)
public class RecordManagementHomePageActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Taps the workbench tile y17 once the backend has said whether the enterprise runs the platform. */
    private Intent tapFilingTile(String isPlatformOperationEnt) throws Exception {
        backend.route("/unicron/api/isPlatformOperationEnt", isPlatformOperationEnt);
        FragmentActivity workbench = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllApplyVO tile = new AllApplyVO();
        tile.setCode("y17");
        tile.setIsOpen(1);
        IndexAppRouterTool.indexAppRouter(workbench, tile);

        assertEquals(LoggedInBackend.ENT_ID,
                backend.takeRequest("/unicron/api/isPlatformOperationEnt").getRequestUrl().queryParameter("entId"));
        LoggedInBackend.idleUntil("a page opens", () -> shadowOf(workbench).peekNextStartedActivity() != null);
        Intent page = shadowOf(workbench).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    /** A regular enterprise gets the filing home in the Flutter host. */
    @Test
    public void aRegularEnterpriseOpensTheFilingHome() throws Exception {
        assertEquals("/RecordManagementHomePage", tapFilingTile("false").getStringExtra("pageName"));
    }

    /** The platform's operator gets the platform's device filing home, flagged as the platform. */
    @Test
    public void thePlatformOperatorOpensThePlatformFilingHome() throws Exception {
        Intent page = tapFilingTile("true");
        assertEquals("/PlatformDeviceRecodeHomePage", page.getStringExtra("pageName"));
        assertTrue(page.getBooleanExtra("isPlatform", false));
    }
}
