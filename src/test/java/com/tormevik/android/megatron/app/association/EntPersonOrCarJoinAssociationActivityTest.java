/*
 * One test, logged in as a carrier, opens the join-application screen with apply type 2. It checks
 * that the vehicle picker stays closed until an association is chosen, and that it then receives
 * that association's id. The chosen association and two picked cars are handed back as results,
 * and the JSON body of the applyNew request is checked field by field.
 */
package com.tormevik.android.megatron.app.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** An enterprise applies for its vehicles to join an association it belongs to. */
@RunWith(RobolectricTestRunner.class)
public class EntPersonOrCarJoinAssociationActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Vehicles are picked only after the association; the application names the enterprise, the association and the picked vehicles. */
    @Test
    public void theChosenVehiclesApplyToTheChosenAssociation() throws Exception {
        // The application call gets a JSON "null" reply so that the click on confirm completes a
        // request the test can take.
        backend.route("/code/api/association/applyNew", "null");
        // The 2 given to the router is the apply type; it comes back as applyType in the body and,
        // for vehicles, hides the person-type row.
        AppRouterTool.goToEntPersonOrCarJoinAssociationActivity(backend.app, 2);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        EntPersonOrCarJoinAssociationActivity activity =
                Robolectric.buildActivity(EntPersonOrCarJoinAssociationActivity.class, intent).setup().get();

        // Tapping the vehicle row before any association is chosen only shows this toast and opens
        // no picker.
        OrderJobsBackend.tap(activity.findViewById(R.id.tvPersonOrCarName));
        assertEquals("请选择需要加入的监管机构", ShadowToast.getTextOfLatestToast());
        // Vehicles have no person type: its row is hidden with its choices.
        assertFalse(activity.findViewById(R.id.rgPersonType).isShown());

        OrderJobsBackend.tap(activity.findViewById(R.id.tvEntName));
        Intent associations = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinAssociationSelectEntListActivity.class.getName(), associations.getComponent().getClassName());
        // The association goes back as a serializable "OBJECT" extra; its entId "as-1" is the
        // value the car picker and the body must then carry as associationId.
        EntRelationListVO association = new EntRelationListVO();
        association.setEntId("as-1");
        association.setName("City Logistics Association");
        shadowOf(activity).receiveResult(associations, Activity.RESULT_OK, new Intent().putExtra("OBJECT", association));

        // The clock moves one second before the vehicle row is tapped a second time, so that this
        // tap is not taken as a repeat of the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        OrderJobsBackend.tap(activity.findViewById(R.id.tvPersonOrCarName));
        Intent cars = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinAssociationSelectCarActivity.class.getName(), cars.getComponent().getClassName());
        assertEquals("as-1", cars.getStringExtra("associationId"));
        ArrayList<JoinAssociationSelectCarVO> picked = new ArrayList<>();
        picked.add(new Gson().fromJson("{\"carId\":\"car-1\"}", JoinAssociationSelectCarVO.class));
        picked.add(new Gson().fromJson("{\"carId\":\"car-2\"}", JoinAssociationSelectCarVO.class));
        // The two cars go back as one serializable list, and the label counts them: two entries
        // give "共2辆".
        shadowOf(activity).receiveResult(cars, Activity.RESULT_OK, new Intent().putExtra("OBJECT", picked));
        assertEquals("共2辆", activity.<TextView>findViewById(R.id.tvPersonOrCarName).getText().toString());

        activity.findViewById(R.id.btnConfirm).performClick();
        JsonObject body = JsonParser.parseString(
                backend.takeRequest("/code/api/association/applyNew").getBody().readUtf8()).getAsJsonObject();
        // entId comes from the logged-in enterprise, not from the chosen association, whose id
        // goes under associationId.
        assertEquals(LoggedInBackend.ENT_ID, body.get("entId").getAsString());
        assertEquals("as-1", body.get("associationId").getAsString());
        assertEquals(2, body.get("applyType").getAsInt());
        JsonArray applied = body.getAsJsonArray("applyCarList");
        // applyCarList keeps the cars in the order they were picked: car-1 first, then car-2.
        assertEquals("car-1", applied.get(0).getAsJsonObject().get("carId").getAsString());
        assertEquals("car-2", applied.get(1).getAsJsonObject().get("carId").getAsString());
    }
}
