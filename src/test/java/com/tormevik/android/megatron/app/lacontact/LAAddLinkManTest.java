/*
 * Checks that tapping the invite row on the add-contact page opens exactly one share board. The
 * board must list its platforms in the order shown and share a web link to HttpUrl.tormevikShare,
 * titled with the app's name. The screen is reached through the router, using a bare host
 * activity.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.http.HttpUrl;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Sharing the app, from the invite on the add-contact page. */
@RunWith(RobolectricTestRunner.class)
public class LAAddLinkManTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The invite opens the share board with the app's download page for WeChat, Moments, QQ, Qzone and SMS. */
    @Test
    public void theInviteOffersTheAppOnTheShareBoard() {
        // A bare host activity exists only to receive the intent that the router starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToLAAddLinkMan(from);
        Activity screen = Robolectric.buildActivity(LAAddLinkMan.class, shadowOf(from).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.lltInvitReg).performClick();

        // The boards opened during the test; finding exactly one means the single click opened a
        // single board.
        List<ShareAction> boards = UMShareAPI.getOpenedBoards();
        assertEquals(1, boards.size());
        ShareAction board = boards.get(0);
        // Compared as lists, so both the platforms and their order must match.
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS),
                Arrays.asList(board.getDisplayList()));
        assertEquals(HttpUrl.tormevikShare, ((UMWeb) board.getMedia()).toUrl());
        // The title comes from the app_name string resource, so it follows whatever that resource
        // holds.
        assertEquals(screen.getString(R.string.app_name), board.getMedia().getTitle());
    }
}
