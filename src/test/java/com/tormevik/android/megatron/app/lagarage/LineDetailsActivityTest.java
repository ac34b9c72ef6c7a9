package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 38: the fixed lines, a line's detail and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class LineDetailsActivityTest {

    private MockWebServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                if (request.getPath().contains("/checkCarLineSurvey")) {
                    return LoggedInBackend.ok("0");
                }
                if (request.getPath().startsWith("/car/api/vechile/getCarLineList")) {
                    return LoggedInBackend.ok("[{\"carLineId\":\"L1\",\"lineName\":\"杭州-上海\"}]");
                }
                if (request.getPath().startsWith("/car/api/vechile/checkCarLineExist")) {
                    return LoggedInBackend.ok("1");
                }
                return LoggedInBackend.ok("null");
            }
        });
        // The user's role grants the line's delete button.
        new EntMenuButtonAuthorityDao(RuntimeEnvironment.getApplication())
                .create(new Gson().fromJson("{\"code\":\"y29a4\"}", EntMenuButtonAuthority.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Job 38: the line list shows the lines; a tapped line opens its detail, where deleting it with no survey running confirms, calls deleteCarLine for it and closes the detail. */
    @Test
    public void aConfirmedDeleteRemovesTheLine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToLineManageIndexActivity(app);
        LineManageIndexActivity lines = Robolectric.buildActivity(LineManageIndexActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(LoggedInBackend.idleUntil(() -> LoggedInBackend.withText(lines.getWindow().getDecorView(), "杭州-上海") != null));
        View row = LoggedInBackend.withText(lines.getWindow().getDecorView(), "杭州-上海");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(LoggedInBackend.idleUntil(() -> shadowOf(lines).peekNextStartedActivity() != null));
        Intent intent = shadowOf(lines).getNextStartedActivity();
        LineDetailsActivity activity = Robolectric.buildActivity(LineDetailsActivity.class, intent).setup().get();

        View delete = activity.findViewById(R.id.lltDeleteLine);
        assertTrue(LoggedInBackend.idleUntil(() -> asked.contains("/car/api/vechile/getCarLineInfo?carLineId=L1")));
        assertTrue(LoggedInBackend.idleUntil(delete::isShown));

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该线路？", ((android.widget.TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        LoggedInBackend.withText(confirm.getWindow().getDecorView(), "确定").performClick();

        assertTrue(LoggedInBackend.idleUntil(activity::isFinishing));
        assertTrue(asked.toString(), asked.contains("/car/api/vechile/checkCarLineSurvey"));
        assertTrue(asked.toString(), asked.contains("/car/api/vechile/deleteCarLine?carLineId=L1"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
