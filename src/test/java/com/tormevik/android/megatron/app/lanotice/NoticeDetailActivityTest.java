/*
 * Checks the notice home, the timed-notice list and the notice detail against a mock server, with
 * the user logged in as the person and enterprise that LoggedInBackend names. Two tests answer
 * through a dispatcher or a queued response on the server from setUp; the list test instead builds
 * a second backend, whose server the app then takes as its API host, and shuts that down itself.
 * open builds a detail screen for notice N1 and checks the one request it sends. The h1000dp
 * qualifier gives a screen 1000dp tall, so the lists and the web view have room to be laid out.
 */
package com.tormevik.android.megatron.app.lanotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The notice list and reading a notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Routes to the detail of N1 and takes back the started intent, so the screen is built with
     * the router's extras.
     */
    private NoticeDetailActivity open(MockResponse answer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToNoticeDetail(app, "N1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Queued before the screen is built, because setting the screen up already sends the
        // detail request.
        server.enqueue(answer);
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        RecordedRequest request = LoggedInBackend.next(server);
        // The next request must be the detail of N1, with the logged-in person's id in its query.
        assertEquals("/workflow/api/getNoticeDetail?noticeId=N1&personId=" + LoggedInBackend.PERSON_ID, request.getPath());
        return activity;
    }

    /**
     * The timed-notice line of the notice home opens the enterprise's timed notices; a row opens its detail,
     * which shows its title, send time, read count and category, and offers to change the time.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theTimedNoticesListOpensANoticeWithItsReadCount() throws Exception {
        // The detail answer: sendType 1 with its sendTime shows as 定时发送, readNum and unReadNum as
        // 3人已读 2人未读, and classifyName as #安全#, as asserted below.
        String detail = "{\"noticeId\":\"N1\",\"noticeTitle\":\"安全例会\",\"sendType\":1,"
                + "\"sendTime\":\"2026-12-15 08:00\",\"createBy\":\"王五\",\"readNum\":\"3\",\"unReadNum\":\"2\",\"noticeType\":1,"
                + "\"classifyName\":\"安全\",\"noticeContent\":\"<p>周一开会</p>\"}";
        // Holds entId/personId of each timed-list query; a concurrent list, because the dispatcher
        // runs on the server's threads while the test reads it.
        List<String> timedListQueries = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Matched by prefix, so the path still matches when a query string follows it.
                if (path.startsWith("/workflow/api/noticeTimeDetail")) {
                    return LoggedInBackend.ok("{\"allNum\":2,\"sendTime\":\"2026-12-15 08:00\"}");
                }
                if (path.startsWith("/workflow/api/noticeList")) {
                    // The list request is a form; its fields are read to tell the timed list from
                    // the other lists.
                    Map<String, String> form = LoggedInBackend.fields(request.getBody().readUtf8());
                    // Only searchType 1 is the timed list; every other list gets an empty array
                    // and is not recorded.
                    if (!"1".equals(form.get("searchType"))) {
                        return LoggedInBackend.ok("[]");
                    }
                    timedListQueries.add(form.get("entId") + "/" + form.get("personId"));
                    return LoggedInBackend.ok("[{\"noticeId\":\"N1\",\"noticeTitle\":\"安全例会\",\"noticeType\":1,\"createBy\":\"王五\",\"sendTime\":\"2026-12-15 08:00\"},"
                            + "{\"noticeId\":\"N2\",\"noticeTitle\":\"月底盘点\",\"noticeType\":1,\"createBy\":\"王五\",\"sendTime\":\"2026-12-30 17:00\"}]");
                }
                if (path.equals("/workflow/api/getNoticeDetail?noticeId=N1&personId=" + LoggedInBackend.PERSON_ID)) {
                    return LoggedInBackend.ok(detail);
                }
                // Any other path gets null data.
                return LoggedInBackend.ok("null");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToNoticeMainActivity(app, LoggedInBackend.ENT_ID);
        NoticeMainActivity home = Robolectric.buildActivity(NoticeMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView timedLine = home.findViewById(R.id.tvShowUnSendNoticeNum);
        // The line shows allNum 2 from noticeTimeDetail once that answer arrives.
        assertTrue(LoggedInBackend.idleUntil(() -> "你有2条定时公告待发布".contentEquals(timedLine.getText())));

        timedLine.performClick();
        Intent timed = shadowOf(home).getNextStartedActivity();
        assertEquals(TimingNoticeActivity.class.getName(), timed.getComponent().getClassName());
        TimingNoticeActivity list = Robolectric.buildActivity(TimingNoticeActivity.class, timed).setup().get();
        View root = list.getWindow().getDecorView();
        // Waiting for the second title shows that the list answer has reached the rows.
        assertTrue(LoggedInBackend.idleUntil(() -> LoggedInBackend.withText(root, "月底盘点") != null));
        // Exactly one timed-list query was made, with the logged-in enterprise and person.
        assertEquals(List.of(LoggedInBackend.ENT_ID + "/" + LoggedInBackend.PERSON_ID), timedListQueries);
        RecyclerView rows = LoggedInBackend.find(root, RecyclerView.class);
        View row = LoggedInBackend.withText(root, "安全例会");
        // Climbs from the title's TextView to the RecyclerView's direct child, because the click
        // is taken by the row itself.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        // The title is set only when the detail answer arrives, so the test waits for it before
        // reading the other fields.
        assertTrue(LoggedInBackend.idleUntil(() -> "安全例会".equals(text(activity, R.id.tvNoticeTitle))));
        // sendType 1 makes the send time read as a timed send.
        assertEquals("定时发送：2026-12-15 08:00", text(activity, R.id.tvSendTime));
        assertEquals("王五", text(activity, R.id.tvCreateName));
        assertEquals("3人已读 2人未读", text(activity, R.id.tvReadStatus));
        assertEquals("#安全#", text(activity, R.id.tvClassify));
        // The answer lists no files, so the file list stays hidden.
        assertFalse(activity.findViewById(R.id.rcyFileList).isShown());
        // The title-right button, the offer to change the time, shows for this timed notice.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnTitleRight).getVisibility());
        // The notice's text is a web page that takes the screen under the notice's header. Robolectric's WebView
        // keeps no frame of its own (its engine is a stand-in), so the height it was measured to is the one it shows.
        assertTrue(activity.findViewById(R.id.webView).getMeasuredHeight() > 0);
    }

    /** A notice that was revoked meanwhile is announced, and confirming closes the detail. */
    @Test
    public void aRevokedNoticeClosesTheDetail() throws Exception {
        // suc false with errCode 1 is the answer for a notice that no longer exists.
        NoticeDetailActivity activity = open(new MockResponse().setBody("{\"suc\":false,\"errCode\":\"1\",\"message\":\"公告不存在\"}"));

        // The dialog opens only after the failed answer is handled, so the test waits until it
        // shows.
        assertTrue(LoggedInBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog revoked = ShadowDialog.getLatestDialog();
        assertEquals("该公告已撤回，请关注最新公告内容", ((TextView) revoked.findViewById(R.id.tvContent)).getText().toString());
        // Tapping 确定 in the dialog finishes the detail screen.
        LoggedInBackend.withText(revoked.getWindow().getDecorView(), "确定").performClick();
        assertTrue(activity.isFinishing());
    }

    /** On a phone-sized screen the notices of the enterprise are listed under "all", each a row that opens the notice. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theNoticesAreListedAndOneOpens() throws Exception {
        // Constructing this backend saves its server as the app's HTTP host, so the home's
        // requests reach it instead of the server from setUp; it is shut down in finally.
        com.tormevik.android.megatron.app.lamain.LoggedInBackend notices = new com.tormevik.android.megatron.app.lamain.LoggedInBackend();
        try {
            // classifyList gets an empty array and noticeList two notices; every other path gets
            // {"suc":true}.
            notices.answer("/workflow/api/classifyList", "[]")
                    .answer("/workflow/api/noticeList", "[{\"noticeId\":\"N1\",\"noticeTitle\":\"安全例会\"},{\"noticeId\":\"N2\",\"noticeTitle\":\"防汛通知\"}]");
            Application app = RuntimeEnvironment.getApplication();
            AppRouterTool.goToNoticeMainActivity(app, "E1");
            NoticeMainActivity activity = Robolectric.buildActivity(NoticeMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

            // Waits for the list request and fails if none arrives within 5 s.
            notices.request("/workflow/api/noticeList");
            // The notices are listed in a RecyclerView inside the view pager.
            RecyclerView rows = LoggedInBackend.find(activity.findViewById(R.id.viewPager), RecyclerView.class);
            // The list's pull-to-refresh header row, then the two notices.
            com.tormevik.android.megatron.app.lamain.LoggedInBackend.idleUntil(() -> rows.getChildCount() == 1 + 2);
            // Asserted again, because idleUntil just returns after 5 s without failing.
            assertEquals(1 + 2, rows.getChildCount());
            // Child 2 is the second notice, N2, after the header at 0 and N1 at 1.
            rows.getChildAt(2).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("N2", detail.getStringExtra("noticeId"));
        } finally {
            notices.shutdown();
        }
    }

    /**
     * Text of the TextView with this id on the detail screen.
     */
    private static String text(NoticeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
