package com.tormevik.android.megatron.app.lamain;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.megatron.app.lamain.fragment.CarrierGeneralSituationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The overview tab of a carrier and its my-apps block. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSituationFragmentTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    private static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /** A safety index whose grade colour comes without "#" still shows the index and its grade name. */
    @Test
    public void theSafetyIndexShowsWithAGradeColourWithoutHash() {
        backend.answer("/unicron/api/getCarrierIsBelongSafetyGovernanceSystem", "false")
                .answer("/unicron/api/getEntSafetyIndex",
                "{\"entSafetyIndex\":86.4,\"showName\":\"良好\",\"gradeColorBackground\":\"33CC99\",\"gradeColorShape\":\"#33CC99\"}");
        CarrierGeneralSituationFragment overview = CarrierGeneralSituationFragment.newInstance();
        host(overview);

        backend.request("/unicron/api/getEntSafetyIndex");
        View root = overview.requireView();
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(root, "良好") != null);
        assertNotNull(LoggedInBackend.findText(root, "良好"));
        assertNotNull(LoggedInBackend.findText(root, "86"));
    }
}
