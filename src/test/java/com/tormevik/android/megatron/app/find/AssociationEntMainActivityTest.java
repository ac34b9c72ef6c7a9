/*
 * Opens a service account's home page from an enterprise id alone and checks the two-step load.
 * The page first asks queryServiceId with the enterprise id, then asks homepage/info with the
 * service id from that answer; checkAccount is answered false in both tests. The first test checks
 * the name, slogan, the hidden no-posts page and the posts pager's height; the second checks that
 * a platform without a provider-filing flag shows both 设备备案 and 服务商备案.
 */
package com.tormevik.android.megatron.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A service account's home page. */
@RunWith(RobolectricTestRunner.class)
public class AssociationEntMainActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Opened from an enterprise alone, the page looks up its service account and shows that account's name, slogan and posts. */
    @Test
    public void theHomeOfTheEnterprisesServiceAccountShows() throws Exception {
        // The answer is a JSON string, so the page reads svc-7 as the service id it then asks for.
        backend.route("/unicron/entService/queryServiceId", "\"svc-7\"");
        backend.route("/unicron/entService/homepage/info", "{\"entId\":\"ent-9\",\"serviceName\":\"Harbour Freight\",\"slogan\":\"Always on time\",\"showDynamic\":1}");
        backend.route("/unicron/entService/checkAccount", "false");
        // The service id argument is null, so the page must look the id up from ent-9.
        AppRouterTool.goToAssociationEntMainActivity(backend.app, null, "ent-9");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        AssociationEntMainActivity activity = Robolectric.buildActivity(AssociationEntMainActivity.class, intent).setup().get();

        // Taken in call order: the enterprise id goes out first, then the service id learned from
        // its answer, which proves the chained lookup.
        assertEquals("ent-9", backend.takeRequest("/unicron/entService/queryServiceId").getRequestUrl().queryParameter("entId"));
        assertEquals("svc-7", backend.takeRequest("/unicron/entService/homepage/info").getRequestUrl().queryParameter("serviceId"));
        TextView name = activity.findViewById(R.id.tvEntName);
        // The name arrives only after both answers, so it is awaited rather than read at once.
        LoggedInBackend.idleUntil("the account's name shows", () -> "Harbour Freight".contentEquals(name.getText()));
        // Read directly, as slogan and name come from the same answer already shown.
        assertEquals("Always on time", activity.<TextView>findViewById(R.id.tvSlogan).getText().toString());
        // The account shows its posts, so the no-posts page is hidden.
        assertFalse(((ViewGroup) activity.findViewById(R.id.scrollBlank)).getChildAt(0).isShown());
        // The account's posts are pages under the header, which scrolls away: the pages keep the screen's height.
        ViewPager posts = activity.findViewById(R.id.viewPager);
        // The pager gets its adapter only after the details load, so the height is measured after
        // that.
        LoggedInBackend.idleUntil("the posts' pages are set", () -> posts.getAdapter() != null);
        // Runs the layout work the new adapter queued, so the height read next is final.
        ShadowLooper.idleMainLooper();
        // More than half the window's height shows the pages keep close to the screen's height
        // rather than collapsing under the header.
        assertTrue(posts.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
    }

    /** A platform's home page whose details carry no provider-filing flag offers the provider filing. */
    @Test
    public void aPlatformWithoutAProviderFlagOffersProviderFiling() throws Exception {
        backend.route("/unicron/entService/queryServiceId", "\"svc-7\"");
        // platformFlag is 1 and no provider-filing flag is present at all.
        backend.route("/unicron/entService/homepage/info", "{\"entId\":\"ent-9\",\"serviceName\":\"Harbour Platform\",\"platformFlag\":1}");
        backend.route("/unicron/entService/checkAccount", "false");
        AppRouterTool.goToAssociationEntMainActivity(backend.app, null, "ent-9");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        AssociationEntMainActivity activity = Robolectric.buildActivity(AssociationEntMainActivity.class, intent).setup().get();

        // Only the details request is taken; the lookup and account check are left in the backend.
        backend.takeRequest("/unicron/entService/homepage/info");
        // 设备备案 is awaited first as the sign the platform's actions are laid out, then 服务商备案 must
        // be among them.
        LoggedInBackend.idleUntil("the platform's actions show",
                () -> LoggedInBackend.findExactText(activity.getWindow().getDecorView(), "设备备案") != null);
        assertNotNull(LoggedInBackend.findExactText(activity.getWindow().getDecorView(), "服务商备案"));
    }
}
