package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 34: the partners and people a vehicle is shared with. */
@RunWith(RobolectricTestRunner.class)
public class ShareObjActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Job 34: the car's shares are listed from getCarShareObj, and "clear all" withdraws them all after confirming. */
    @Test
    public void theSharesAreListedAndCanAllBeWithdrawn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareObjActivity.class)
                .putExtra("carId", "C9").putExtra("PlateNumber", "浙A12345");
        server.enqueue(LoggedInBackend.ok("[{\"shareType\":1,\"shareId\":\"S1\",\"name\":\"李四\",\"phone\":\"13900000000\"},"
                + "{\"shareType\":2,\"shareId\":\"S2\",\"entId\":\"E2\",\"name\":\"顺风物流\"}]"));
        ShareObjActivity activity = Robolectric.buildActivity(ShareObjActivity.class, intent).setup().get();

        RecordedRequest load = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/getCarShareObj?carId=C9", load.getPath());
        assertEquals("浙A12345", ((TextView) activity.findViewById(R.id.tvPlateNumber)).getText().toString());
        ListView list = activity.findViewById(R.id.lvShareObj);
        assertTrue(LoggedInBackend.idleUntil(() -> list.getAdapter().getCount() == 2));

        activity.findViewById(R.id.btnClearAllShare).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除提示", ((TextView) confirm.findViewById(R.id.tev_dialog_title)).getText().toString());
        server.enqueue(LoggedInBackend.ok("null"));
        confirm.findViewById(R.id.dialog_ok).performClick();

        RecordedRequest remove = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/removeShareObj?carId=C9&shareId=", remove.getPath());
        assertTrue(LoggedInBackend.idleUntil(() -> list.getAdapter().getCount() == 0));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }
}
