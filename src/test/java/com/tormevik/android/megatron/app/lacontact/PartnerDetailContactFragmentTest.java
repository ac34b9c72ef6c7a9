/*
 * Checks, on a phone-sized screen, that the contacts page of a client's details scrolls far enough
 * to bring the add-contact button into view, and that the button opens the add screen. The test
 * loads the details with two contacts, switches to the contacts tab, then feeds a hand-made swipe
 * through the window's decor view. Around the swipe, showFrames advances the main looper while
 * drawing the window, because the tab change and the scroll only move on as their frames are
 * drawn.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A client's contacts, on its details' contacts page. */
@RunWith(RobolectricTestRunner.class)
public class PartnerDetailContactFragmentTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        // The app's start sets up the image loader the contact rows use; a default configuration stands in for it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** On a phone: with two contacts listed, a swipe up over them brings 添加客户联系人 into sight, and it opens the add screen. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void withTwoContactsTheAddButtonIsReachable() {
        // One contact's fields with a %d slot, so the two contacts get the mobiles 13900000001 and
        // 13900000002; every optional field has its IsShow flag set to 1.
        String contact = "\"mobile\":\"1390000000%d\",\"position\":\"调度\",\"entName\":\"Acme Shipper\",\"email\":\"a@b.cn\","
                + "\"emailIsShow\":1,\"address\":\"杭州\",\"addressIsShow\":1,\"remark\":\"白班\",\"remarkIsShow\":1";
        backend.answer("/unicron/api/getEnterpriseDetail", "{\"enterpriseInfoVo\":{\"name\":\"Acme Shipper\"},\"coopEntInfoVo\":{\"entClassify\":1}}")
                .answer("/unicron/api/getCoopContacts", "{\"otherList\":[{\"name\":\"张三\"," + String.format(contact, 1)
                        + "},{\"name\":\"李四\"," + String.format(contact, 2) + "}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToPartnerDetail(from, "C1");
        Activity screen = Robolectric.buildActivity(PartnerDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View tabs = screen.findViewById(R.id.commonTabLayout);
        // Waits for both the tab and the second contact's name, so the list is filled before the
        // tab is switched.
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(tabs, "客户联系人") != null
                && LoggedInBackend.findText(screen.getWindow().getDecorView(), "李四") != null);
        OrderJobsBackend.tap(LoggedInBackend.findText(tabs, "客户联系人"));
        showFrames(screen);

        // The finger goes down on the contacts and moves up the screen.
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // The finger goes down at x 180, y 700, near the bottom of the 740-high screen.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 180, 700, 0));
        // Moves up in 20-pixel steps from 680 to 60, which is 32 events spaced 20 ms apart; the
        // last move comes at 640 ms and the up at 700 ms.
        for (int y = 680; y >= 60; y -= 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 700 - y, MotionEvent.ACTION_MOVE, 180, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 180, 60, 0));
        showFrames(screen);

        TextView add = screen.findViewById(R.id.btnAddContact);
        assertEquals("添加客户联系人", add.getText().toString());
        // A height above 1 together with a visible rect means the button is laid out and at least
        // partly on screen after the swipe.
        assertTrue(add.getHeight() > 1 && add.getGlobalVisibleRect(new Rect()));
        add.performClick();
        assertEquals(AddPartnerContactsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen's next frames, as the phone draws them (a page change or a scroll moves on as its frames are drawn). */
    private static void showFrames(Activity screen) {
        // Sized to the w360dp-h740dp configuration; it serves only as the target the window is
        // drawn into.
        Bitmap frame = Bitmap.createBitmap(360, 740, Bitmap.Config.ARGB_8888);
        // Fifty rounds of 16 ms advance the main looper by 800 ms in all, drawing the whole window
        // once per round, the way a display draws its frames.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.getWindow().getDecorView().draw(new Canvas(frame));
        }
    }
}
