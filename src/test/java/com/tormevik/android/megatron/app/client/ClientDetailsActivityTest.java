/*
 * Checks the foot bar of a customer's details screen for a user holding two button authority
 * codes, which are stored in the local database before the screen opens. The screen loads customer
 * C1. The edit link must then start the add-customer screen in edit mode with the customer id, and
 * the delete link must ask for confirmation and, once it is confirmed, send the delete request and
 * close the screen.
 */
package com.tormevik.android.megatron.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A customer's details, with 编辑客户 and 删除客户 at the foot. */
@RunWith(RobolectricTestRunner.class)
public class ClientDetailsActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** With the rights to edit and delete customers, 编辑客户 opens the edit form and 删除客户, confirmed, deletes the customer. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theFootBarEditsAndDeletesTheCustomer() {
        // Both codes are written through the DAO before the screen is built, so they are present
        // when it sets up its foot bar.
        for (String code : new String[] {"y22a2", "y22a3"}) {
            new EntMenuButtonAuthorityDao(RuntimeEnvironment.getApplication())
                    .create(new Gson().fromJson("{\"code\":\"" + code + "\"}", EntMenuButtonAuthority.class));
        }
        backend.answer("/unicron/api/customerDetail", "{\"customerId\":\"C1\",\"customerName\":\"Hangzhou Steel\","
                + "\"customerClassification\":\"qiyekehu\",\"creditCode\":\"91330100X\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToClientDetailsActivity(from, "C1");
        Activity screen = Robolectric.buildActivity(ClientDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        backend.request("/unicron/api/customerDetail");
        View edit = screen.findViewById(R.id.tvEditClient);
        View delete = screen.findViewById(R.id.tvDeleteClient);
        // Both links show only after the detail reply is applied, so the wait comes before the
        // reachability check.
        LoggedInBackend.idleUntil(() -> edit.isShown() && delete.isShown());
        // Reachability is judged on the fixed 360dp by 740dp screen set by the Config qualifiers,
        // not on the default device size.
        assertTrue(OrderJobsBackend.reachable(edit) && OrderJobsBackend.reachable(delete));

        OrderJobsBackend.tap(edit);
        Intent editing = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(AddClientActivity.class.getName(), editing.getComponent().getClassName());
        // getIntExtra falls back to 0, so reading 2 shows the edit action was put into the intent.
        assertEquals(2, editing.getIntExtra("action", 0));
        assertEquals("C1", editing.getStringExtra("customerId"));

        OrderJobsBackend.tap(delete);
        Dialog asked = ShadowDialog.getLatestDialog();
        // The confirmation text must match exactly before the dialog's 确定 button is pressed.
        assertEquals("确定删除客户吗？", ((TextView) asked.findViewById(R.id.tvContent)).getText().toString());
        LoggedInBackend.findText(asked.getWindow().getDecorView(), "确定").performClick();
        // The delete request carries the customer id as a query parameter; the screen closes only
        // after it.
        backend.request("/unicron/api/deleteCustomer?customerId=C1");
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
