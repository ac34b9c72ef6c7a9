package com.tormevik.android.megatron.app.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.LateJobsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 77: the drivers' safety-code list of one colour and day, and a driver's details from it. */
@RunWith(RobolectricTestRunner.class)
public class SafeCodeListActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LateJobsBackend.start();
        LateJobsBackend.logIn("p1", "e1", "顺达物流", "1");
        LateJobsBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Job 77: the red-code list asks for red codes of the day, shows the drivers, and a tapped driver opens his details for that day. */
    @Test
    public void theRedListShowsItsDriversAndOpensTheirDetails() throws Exception {
        LateJobsBackend.answer(server, "/unicron/api/getSafeCodeList",
                "[{\"personName\":\"王五\",\"phoneNumber\":\"13700000001\",\"currentColor\":1,\"personId\":\"d7\"},"
                        + "{\"personName\":\"赵六\",\"phoneNumber\":\"13700000002\",\"currentColor\":1,\"personId\":\"d8\"}]");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToSafeCodeListActivity(app, SafeCodeColorType.RED.getValue(), "2026-12-14");
        Intent open = shadowOf(app).getNextStartedActivity();
        SafeCodeListActivity screen = Robolectric.buildActivity(SafeCodeListActivity.class, open).setup().get();

        RecordedRequest request = LateJobsBackend.takeTo(server, "/unicron/api/getSafeCodeList");
        JsonObject query = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals(1, query.get("currentColor").getAsInt());
        assertEquals("2026-12-14", query.get("queryTime").getAsString());
        assertEquals("e1", query.get("associationId").getAsString());
        assertEquals(1, query.get("pageIndex").getAsInt());

        RecyclerView list = recyclerOf(screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getTag() != null && f.getTag().endsWith(":1")).findFirst().get().getView());
        LateJobsBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("赵六", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
        assertEquals("红码", ((TextView) second.findViewById(R.id.tvCodeColor)).getText().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        second.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SafeCodeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("d8", details.getStringExtra("personId"));
        assertEquals("2026-12-14", details.getStringExtra("time"));
    }

    private static RecyclerView recyclerOf(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
