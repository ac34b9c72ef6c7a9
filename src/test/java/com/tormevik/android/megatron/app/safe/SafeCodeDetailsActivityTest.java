/*
 * Opens one driver's safe-code details for a person id and a day, and checks both the request and
 * how the answer is formatted. The mock backend starts with a logged-in user. The test routes a
 * canned details answer, opens the screen from the application through AppRouterTool, and compares
 * the full path of the recorded request. It then waits for the name to be drawn and checks the
 * phone, the masked ID number, and that both lists lay out every row.
 */
package com.tormevik.android.megatron.app.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/** One driver's safety code of a day. */
@RunWith(RobolectricTestRunner.class)
public class SafeCodeDetailsActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The details ask for the driver and day, and show his name, spaced phone, masked ID card, untreated alarms and code changes. */
    @Test
    public void aDriversCodeShowsHisMaskedIdentity() throws Exception {
        // Each list in the answer has two entries, so the row counts below can be checked against
        // a known number.
        MockBackend.answer(server, "/unicron/api/getSafeCodeDetailsVO",
                "{\"personName\":\"赵六\",\"phoneNumber\":\"13700000002\",\"idCard\":\"330102199001011234\",\"color\":1,"
                        + "\"qrCodeUrl\":\"https://qr.example/safe?p=d8\","
                        + "\"untreatedList\":[{\"title\":\"超速报警\",\"state\":0},{\"title\":\"疲劳驾驶\",\"state\":0}],"
                        + "\"changeCodeList\":[{\"updateReason\":\"未处理报警\",\"updateColor\":2},{\"updateReason\":\"报警已处理\",\"updateColor\":1}]}");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToSafeCodeDetailsActivity(app, "d8", "2026-12-14");
        // The router only records the start on the application; the intent is read back and the
        // screen is built from it.
        Intent open = shadowOf(app).getNextStartedActivity();
        SafeCodeDetailsActivity screen = Robolectric.buildActivity(SafeCodeDetailsActivity.class, open).setup().get();

        // The person id and day become the query parameters personId and time, in that order. The
        // whole path is compared, so an extra or reordered parameter fails the test.
        assertEquals("/unicron/api/getSafeCodeDetailsVO?personId=d8&time=2026-12-14",
                MockBackend.takeTo(server, "/unicron/api/getSafeCodeDetailsVO").getPath());
        TextView name = screen.findViewById(R.id.tvName);
        // The name arrives asynchronously. The test waits for it with its label prefix, which also
        // shows the answer has been applied.
        MockBackend.idleUntil(() -> "司机姓名：赵六".contentEquals(name.getText()));
        // The 11-digit phone is split 3-4-4: "13700000002" becomes "137 0000 0002".
        assertEquals("手机号码：137 0000 0002", ((TextView) screen.findViewById(R.id.tvPhone)).getText().toString());
        // The 18-character ID keeps its first six and last four characters; the eight in between
        // become asterisks.
        assertEquals("身份证号：330102********1234", ((TextView) screen.findViewById(R.id.tvIdCard)).getText().toString());
        // The untreated alarms and the code's changes are two lists stacked on the page, which scrolls: each shows all its rows.
        for (int list : new int[]{R.id.rcyUntreated, R.id.rcyChangeCode}) {
            RecyclerView rows = screen.findViewById(list);
            // A count of 2 means both rows were laid out, not just the ones that fit a fixed
            // height.
            assertEquals(2, rows.getChildCount());
            // Positive heights rule out rows that were added but collapsed.
            assertTrue(rows.getChildAt(0).getHeight() > 0 && rows.getChildAt(1).getHeight() > 0);
        }
    }
}
