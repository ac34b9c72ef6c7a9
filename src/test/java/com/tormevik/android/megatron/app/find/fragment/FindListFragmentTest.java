/*
 * Checks that opening the main tabs on Find makes the recommended feed request and lists its
 * posts. A LoggedInBackend, started for a carrier, serves a canned two-post list for
 * getFindDynamicList. The test reads that request's query, finds the recommended feed page inside
 * FindMainFragment, and waits until its RecyclerView lays out both rows before tapping one. Both
 * waits poll through idleUntil, because fragments and rows appear only as the main looper runs.
 */
package com.tormevik.android.megatron.app.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.find.FindTrendsDetailsActivity;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/** A discover-feed tab lists the posts of its label. */
@RunWith(RobolectricTestRunner.class)
public class FindListFragmentTest {

    /**
     * One backend per test instance, started with a role in setUp and stopped in tearDown.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        // The role given here decides the logged-in user for whom, per the test's comment, the
        // feed asks for type 2.
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The Find tab opens on the recommended label, whose pull-to-refresh asks for type 2 for this user; each post is a row and a tap opens it. */
    @Test
    public void theFindTabLoadsTheRecommendedPostsOnOpening() throws Exception {
        // Exactly two posts, so the row wait below looks for two laid-out children.
        backend.route("/unicron/api/getFindDynamicList", "[{\"dynamicId\":\"d-1\",\"serviceName\":\"Harbour Freight\",\"createTime\":\"2026-12-01 08:00:00\"},"
                + "{\"dynamicId\":\"d-2\",\"serviceName\":\"Inland Carriers\",\"createTime\":\"2026-12-02 08:00:00\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToTabMain(from, LATabMainActivity.TAB_TYPE_FIND);
        LATabMainActivity tabs = Robolectric.buildActivity(LATabMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // The request is made by opening the tab alone; no pull-to-refresh is triggered by the
        // test.
        HttpUrl url = backend.takeRequest("/unicron/api/getFindDynamicList").getRequestUrl();
        assertEquals("2", url.queryParameter("dynamicsType"));
        assertEquals(LoggedInBackend.PERSON_ID, url.queryParameter("personId"));
        FindListFragment feed = recommended(tabs);
        RecyclerView rows = feed.requireView().findViewById(R.id.rcyFindList);
        // Each poll advances the main looper 100 ms so adapter updates and layout can run. The
        // check counts laid-out children, so it also waits for the list to be measured.
        LoggedInBackend.idleUntil("both posts are laid out", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rows.getChildCount() == 2;
        });
        // findText returns null when no view under rows shows the text.
        assertTrue(LoggedInBackend.findText(rows, "Inland Carriers") != null);

        // Clicks the second row, which should open the details screen; only the target class is
        // checked, not which post it carries.
        rows.getChildAt(1).performClick();
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FindTrendsDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    /**
     * Several feed pages can exist at once. This scans FindMainFragment's child fragments for the
     * FindListFragment that is resumed, has a laid-out view and has labelCode "tj". The
     * one-element array lets the lambda hand the match back.
     */
    private static FindListFragment recommended(LATabMainActivity tabs) throws Exception {
        FindListFragment[] found = new FindListFragment[1];
        LoggedInBackend.idleUntil("the feed pages exist", () -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f instanceof FindMainFragment) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        if (page instanceof FindListFragment && page.isResumed() && page.getView() != null
                                && page.getView().getHeight() > 0 && "tj".equals(page.requireArguments().getString("labelCode"))) {
                            found[0] = (FindListFragment) page;
                        }
                    }
                }
            }
            // Keeps polling until a page matches; the text given to idleUntil describes this wait.
            return found[0] != null;
        });
        return found[0];
    }
}
