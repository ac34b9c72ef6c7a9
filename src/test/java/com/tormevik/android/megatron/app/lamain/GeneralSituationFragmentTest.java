/*
 * Hosts the carrier overview fragment and the my-apps fragment in a bare FragmentActivity. It
 * checks how each one renders backend answers routed by path, including answers that are missing
 * or unusually shaped. host attaches the fragment synchronously, so its view exists as soon as the
 * test reads it. The controller that host returns lets a test pause and resume the activity around
 * an event.
 */
package com.tormevik.android.megatron.app.lamain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyUpdateEvent;
import com.tormevik.android.megatron.app.lamain.fragment.CarrierGeneralSituationFragment;
import com.tormevik.android.megatron.app.lamain.fragment.MiniAppHomeFragment;

import org.greenrobot.eventbus.EventBus;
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

    /**
     * Created per test and shut down after it.
     */
    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * commitNow adds the fragment at once into the content frame, so requireView works right
     * after. The controller is returned so that the test keeps control of the lifecycle.
     */
    private static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /** A safety index whose grade colour comes without "#" still shows the index and its grade name. */
    @Test
    public void theSafetyIndexShowsWithAGradeColourWithoutHash() {
        // The background grade colour 33CC99 lacks the # that the shape colour has. The screen
        // must still show both the index and the grade name.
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

    /** A governance answer without data hides the safety block, as false does. */
    @Test
    public void aGovernanceAnswerWithoutDataHidesTheSafetyBlock() {
        // No routes are set, so the governance request gets an answer without data.
        CarrierGeneralSituationFragment overview = CarrierGeneralSituationFragment.newInstance();
        host(overview);

        backend.request("/unicron/api/getCarrierIsBelongSafetyGovernanceSystem");
        View safety = overview.requireView().findViewById(R.id.lltSafety);
        // GONE rather than INVISIBLE, so the hidden block takes up no space.
        LoggedInBackend.idleUntil(() -> safety.getVisibility() == View.GONE);
        assertEquals(View.GONE, safety.getVisibility());
    }

    /** After an app update, a reload that finds no apps empties the my-apps list. */
    @Test
    public void aReloadWithNoAppsEmptiesTheList() {
        // Two groups with empty app lists give two rows.
        backend.answer("/unicron/api/workBenchDetailList", "[{\"guid\":\"G1\",\"name\":\"常用\",\"applyList\":[]},{\"guid\":\"G2\",\"name\":\"运输\",\"applyList\":[]}]");
        MiniAppHomeFragment apps = MiniAppHomeFragment.newInstance();
        ActivityController<FragmentActivity> controller = host(apps);
        RecyclerView rows = apps.requireView().findViewById(R.id.rcyMyApply);
        LoggedInBackend.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());

        // The route is replaced before the event, so the reload gets an empty list.
        backend.answer("/unicron/api/workBenchDetailList", "[]");
        // The update event is posted between pause and resume, and the reload is expected to
        // follow the resume.
        controller.pause();
        EventBus.getDefault().post(new ApplyUpdateEvent());
        controller.resume();
        // More than two pieces means a second list request. A child count of zero means the old
        // rows were cleared, not kept.
        LoggedInBackend.idleUntil(() -> backend.paths().split("workBenchDetailList").length > 2 && rows.getChildCount() == 0);
        assertEquals(0, rows.getChildCount());
    }
}
