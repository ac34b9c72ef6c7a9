/*
 * Drives the enterprise verification screen end to end against a local account backend. The last
 * audit is served so the form is prefilled, and the screen is opened from the intent the app
 * router starts. The test then walks the form in order: the proxy choice, the two steps, the album
 * photos and the city picker. Finally it checks the fields the submit sends. The order matters
 * because each getNextStartedActivity call removes the intent it returns, and the main looper's
 * clock must pass the album's repeat window between photo taps.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The enterprise verification form. */
@RunWith(RobolectricTestRunner.class)
public class LAEntVerificationActivityTest {

    /**
     * Created and started again for each test, so routes and queued replies never carry over from
     * one test to the next.
     */
    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before the activity is built, because the screen asks for
        // the last audit as soon as it is set up.
        backend = new AccountBackend().start();
        AccountBackend.logIn();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping here releases the backend even when an assertion failed partway through the
        // test.
        backend.stop();
    }

    /** Filled from the last audit, the form shows the proxy letter only for a proxy, goes to its second step and back, takes photos from the album, a picked city and submits the audit. */
    @Test
    public void theFormIsSteppedThroughAndTheAuditSent() throws Exception {
        // This reply fills both steps of the form. Its names, photo urls and isOwnerPerson value
        // come back unchanged in the submitted audit.
        backend.route("/unicron/ent/Audit/api/User/GetLastEntAudit.htm", "{\"ownerName\":\"李雷\",\"ownerIdCardNumber\":\"110101199001011234\","
                + "\"entName\":\"顺达物流\",\"address\":\"人民路1号\",\"ownerIdCardFrontPic\":\"https://oss/f.jpg\","
                + "\"ownerIdCardBackPic\":\"https://oss/b.jpg\",\"businessLicensePic\":\"https://oss/l.jpg\",\"isOwnerPerson\":\"1\"}");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToOnlyEntAuditActivity(app);
        // The router starts the screen from the application context, so its intent is taken from
        // the application's queue. That intent also carries any extras the router puts on it.
        Intent open = shadowOf(app).getNextStartedActivity();
        LAEntVerificationActivity screen = Robolectric.buildActivity(LAEntVerificationActivity.class, open).setup().get();
        EditText entName = screen.findViewById(R.id.edtEntName);
        // The load is asynchronous. This waits until the company name from the routed reply
        // appears in its field, and fails if that never happens.
        assertTrue(AccountBackend.idleUntil(() -> "顺达物流".contentEquals(entName.getText())));
        View idStep = screen.findViewById(R.id.rltLegalPerson);
        View entStep = screen.findViewById(R.id.rltEnt);
        // Verifying through a proxy asks for the power of attorney; the legal person needs none.
        View proxy = screen.findViewById(R.id.lltCertificateOfProxy);
        LoggedInBackend.withText(screen.getWindow().getDecorView(), "委托代理人").performClick();
        assertEquals(View.VISIBLE, proxy.getVisibility());
        LoggedInBackend.withText(screen.getWindow().getDecorView(), "法定代表人").performClick();
        assertEquals(View.GONE, proxy.getVisibility());

        screen.findViewById(R.id.btnNextStep).performClick();
        assertEquals(View.GONE, idStep.getVisibility());
        assertEquals(View.VISIBLE, entStep.getVisibility());
        LoggedInBackend.withText(screen.getWindow().getDecorView(), "上一步").performClick();
        assertEquals(View.VISIBLE, idStep.getVisibility());
        assertEquals(View.GONE, entStep.getVisibility());
        // Once its step is gone, the second step's field is still attached but no longer shown.
        assertFalse("the second step's fields are hidden with it", entName.isShown());
        // The ID card's licence is refused here, so its photo comes from the album, like the business licence's.
        // A user's pace: the album ignores a second opening within 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.imvIDCardFront).performClick();
        // Runs whatever the tap posted to the main thread, so that the album's start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the intent also removes it, so the check after the second tap sees only that
        // tap's start.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The business licence photo belongs to the second step, so the form moves forward again
        // before that tap.
        screen.findViewById(R.id.btnNextStep).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.imvBusinessLicense).performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.tvCity).performClick();
        // The city picker is started from the activity rather than the application. This lets
        // receiveResult below be delivered to this screen as the picker's result.
        Intent cities = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), cities.getComponent().getClassName());
        City city = new City();
        city.setCode("330100");
        city.setDetailsName("浙江省,杭州市");
        Bundle picked = new Bundle();
        picked.putSerializable("city", city);
        // Returns the picked city in a bundle stored under "bundle", as if the city picker had
        // closed with RESULT_OK.
        shadowOf(screen).receiveResult(cities, Activity.RESULT_OK, new Intent().putExtra("bundle", picked));
        // The comma in the city's details name is shown as a space, so "浙江省,杭州市" becomes "浙江省
        // 杭州市". The same text is sent as the city field.
        assertEquals("浙江省 杭州市", ((TextView) screen.findViewById(R.id.tvCity)).getText().toString());

        // Gives the submit request a reply of null, which the screen still treats as success and
        // closes.
        backend.answer("null");
        screen.findViewById(R.id.btnSubmit).performClick();
        RecordedRequest audit = backend.take("/unicron/ent/Audit/api/User/AuditEnt.htm");
        Map<String, String> sent = LoggedInBackend.fields(audit.getBody().readUtf8());
        assertEquals("顺达物流", sent.get("entName"));
        assertEquals("330100", sent.get("regionCode"));
        assertEquals("浙江省 杭州市", sent.get("city"));
        assertEquals("李雷", sent.get("ownerName"));
        assertEquals("https://oss/l.jpg", sent.get("businessLicensePic"));
        // The last choice made was the legal person, and isOwnerPerson stays at the loaded value
        // of 1.
        assertEquals("1", sent.get("isOwnerPerson"));
        assertTrue(AccountBackend.idleUntil(screen::isFinishing));
    }
}
