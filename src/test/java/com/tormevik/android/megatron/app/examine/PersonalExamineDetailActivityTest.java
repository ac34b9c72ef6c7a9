/*
 * Opens a person's appraisal details in month mode through the router and checks the calendar
 * built from the chosen day. The first test waits for the cell labelled 12月 and requires it to be
 * shown; the second recreates the screen and counts the pages held in the fragment container.
 */
package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** A person's appraisal details open on a calendar of the appraisal's periods. */
@RunWith(RobolectricTestRunner.class)
public class PersonalExamineDetailActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A monthly appraisal's details show the months as calendar cells, the chosen one among them. */
    @Test
    public void theMonthlyDetailsShowTheMonths() throws Exception {
        Calendar chosen = Calendar.getInstance();
        // Calendar months are zero-based, so DECEMBER is 11; only year, month and day are set, the
        // time of day stays that of the current instant.
        chosen.set(2026, Calendar.DECEMBER, 15);
        // The mode number comes from CalendarMode.MONTH_MODE, so the screen lays out months, and
        // the chosen day falls in December, labelled 12月.
        AppRouterTool.goToPersonalExamineDetailActivity(backend.app, CalendarMode.MONTH_MODE.getMode(), "p-2",
                new CalendarBean(chosen.getTimeInMillis()));
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        PersonalExamineDetailActivity activity = Robolectric.buildActivity(PersonalExamineDetailActivity.class, intent).setup().get();

        LoggedInBackend.idleUntil("the calendar shows December",
                () -> LoggedInBackend.findExactText(activity.getWindow().getDecorView(), "12月") != null);
        // Found is not enough: the cell must also be visible, with every parent shown.
        assertTrue(LoggedInBackend.findExactText(activity.getWindow().getDecorView(), "12月").isShown());
    }

    /** Turning the phone keeps one details page on the screen, not a second one laid over it. */
    @Test
    public void turningThePhoneKeepsOneDetailsPage() throws Exception {
        Calendar chosen = Calendar.getInstance();
        chosen.set(2026, Calendar.DECEMBER, 15);
        AppRouterTool.goToPersonalExamineDetailActivity(backend.app, CalendarMode.MONTH_MODE.getMode(), "p-2",
                new CalendarBean(chosen.getTimeInMillis()));
        ActivityController<PersonalExamineDetailActivity> screen = Robolectric.buildActivity(PersonalExamineDetailActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup();

        // recreate destroys and rebuilds the activity as a configuration change does, bringing
        // back its saved state.
        screen.recreate();
        ViewGroup pages = screen.get().findViewById(R.id.lltFragment);
        // Exactly one child in lltFragment means the rebuilt screen did not add a second page over
        // the restored one.
        assertEquals(1, pages.getChildCount());
    }
}
