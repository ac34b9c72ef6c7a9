package com.tormevik.android.megatron.app.find.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

/** Job 82: a discover-feed tab lists the posts of its label. */
@RunWith(RobolectricTestRunner.class)
public class FindListFragmentTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The hot-topics tab, refreshed as the feed's home does on selection, asks for type 2 for this user and shows each post's account. */
    @Test
    public void theHotTopicsTabListsItsPosts() throws Exception {
        backend.route("/unicron/api/getFindDynamicList", "[{\"dynamicId\":\"d-1\",\"serviceName\":\"Harbour Freight\",\"createTime\":\"2026-12-01 08:00:00\"}]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindListFragment fragment = FindListFragment.newInstance("tj", true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.refreshListView();
        HttpUrl url = backend.takeRequest("/unicron/api/getFindDynamicList").getRequestUrl();
        assertEquals("2", url.queryParameter("dynamicsType"));
        assertEquals(LoggedInBackend.PERSON_ID, url.queryParameter("personId"));
        LoggedInBackend.idleUntil("the post shows", () -> LoggedInBackend.findText(fragment.requireView(), "Harbour Freight") != null);
    }
}
