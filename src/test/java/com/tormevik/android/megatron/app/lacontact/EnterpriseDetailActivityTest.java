/*
 * Tests the enterprise detail screens under Robolectric with canned backend answers. It covers the
 * newer detail and edit screens, reached through AppRouterTool, and two older forms: a rename
 * screen and an edit screen with a hotline dialog. Each test registers its answers before building
 * the screen that sends the request and waits for the answer to show in the view tree. It then
 * acts and reads the sent body back from the backend. ImageLoader is a process-wide singleton kept
 * across tests, so it is initialised only when it isn't already.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.info.EntBaseInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;
import com.tormevik.android.megatron.app.laset.LAEditEntInfoActivity;
import com.tormevik.android.megatron.app.laset.LASetOrgName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Viewing and editing the enterprise details. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDetailActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        // The app's start sets up the image loader the logo row is shown with (LogisAPPApplication.asyncInit).
        if (!ImageLoader.getInstance().isInited()) {
            // A default configuration built on the Robolectric application is enough for the logo
            // row to load without failing.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The details loaded from the backend show the enterprise's region by name, looked up from its code; "编辑" opens the
     *  edit form, whose region row opens the city picker at that region. */
    @Test
    public void theDetailShowsTheRegionNamedByItsCode() {
        // RegionCode 330106 is a bare code; the detail screen must turn it into the three-level
        // region name asserted below.
        backend.answer("/unicron/api/getEntBaseInfo",
                "{\"Name\":\"Acme Logistics\",\"entTypeCode\":\"FF\",\"RegionCode\":\"330106\",\"Address\":\"1 Wensan Road\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.gotoEnterpriseDetailActivity(from, true);
        Activity screen = Robolectric.buildActivity(EnterpriseDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // Taking the request confirms the load went out before the test waits for its result.
        backend.request("/unicron/api/getEntBaseInfo");
        // The region name appears only after the code is looked up, so the test waits for the
        // joined text: code 330106 must show as 浙江省-杭州市-西湖区.
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(screen.getWindow().getDecorView(), "浙江省-杭州市-西湖区") != null);
        assertNotNull(LoggedInBackend.findText(screen.getWindow().getDecorView(), "浙江省-杭州市-西湖区"));
        // The enterprise name comes straight from the answer's Name field, with no lookup.
        assertNotNull(LoggedInBackend.findText(screen.getWindow().getDecorView(), "Acme Logistics"));

        OrderJobsBackend.tap(screen, "编辑");
        // The edit screen is built from the intent that the 编辑 tap started, so it gets whatever
        // the detail screen passes on, including the region code.
        Activity edit = Robolectric.buildActivity(EnterpriseDetailEditActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        OrderJobsBackend.tap(edit.findViewById(R.id.tvCompanyArea));
        android.content.Intent cities = shadowOf(edit).getNextStartedActivity();
        assertEquals(com.tormevik.android.megatron.app.ui.cityselect.SelectCityActivity.class.getName(), cities.getComponent().getClassName());
        // The city picker must open at the stored region, passed under selectedCityCode.
        assertEquals("330106", cities.getStringExtra("selectedCityCode"));
    }

    /** Saving the edit form without picking a region again sends the enterprise's stored region. */
    @Test
    public void savingWithoutANewPickKeepsTheRegion() {
        backend.answer("/unicron/api/getEntBaseInfo",
                "{\"Name\":\"Acme Logistics\",\"entTypeCode\":\"FF\",\"RegionCode\":\"330106\",\"Address\":\"1 Wensan Road\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.gotoEnterpriseDetailActivity(from, true);
        Activity screen = Robolectric.buildActivity(EnterpriseDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        backend.request("/unicron/api/getEntBaseInfo");
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(screen.getWindow().getDecorView(), "浙江省-杭州市-西湖区") != null);

        OrderJobsBackend.tap(screen, "编辑");
        Activity edit = Robolectric.buildActivity(EnterpriseDetailEditActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // No region is picked before saving, so the body must fall back to the code loaded into
        // the detail screen.
        edit.findViewById(R.id.btnSave).performClick();
        String sent = LoggedInBackend.body(backend.request("/unicron/api/updateEntBaseInfo"));
        // The answer's key was RegionCode but the update's key is regionCode, so this checks that
        // the value is carried across between the two.
        assertTrue(sent, sent.contains("\"regionCode\":\"330106\""));
    }

    /** A new name saved on the older rename form goes to the backend in the update's body. */
    @Test
    public void theRenameFormSendsTheNewName() {
        EntBaseInfo ent = new EntBaseInfo();
        ent.setID("E1");
        ent.setName("Acme Logistics");
        // The older rename form gets the enterprise whole in the intent under OBJECT, so this test
        // registers no load answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LASetOrgName.class).putExtra("OBJECT", ent);
        Activity screen = Robolectric.buildActivity(LASetOrgName.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.edtName)).setText("Acme Freight");
        screen.findViewById(R.id.btnSave).performClick();
        // The older update endpoint is expected to receive id and name keys filled from the
        // object's ID and the typed name.
        String sent = LoggedInBackend.body(backend.request("/account/ent/Ent/api/Enterprise/UpdateEntBaseInfo.htm"));
        assertTrue(sent, sent.contains("\"id\":\"E1\"") && sent.contains("\"name\":\"Acme Freight\""));
        LoggedInBackend.idleUntil(screen::isFinishing);
        // The new name goes back to the caller as orgName in the result intent, which is read once
        // the screen is finishing.
        assertEquals("Acme Freight", shadowOf(screen).getResultIntent().getStringExtra("orgName"));
    }

    /** A hotline changed on the older edit form goes to the backend with the enterprise's loaded details. */
    @Test
    public void theOlderEditFormSendsTheNewHotline() {
        // The answer nests the enterprise under enterpriseInfoVo; its hotline 400100 must show on
        // screen before the dialog is opened.
        backend.answer("/account/ent/Ent/api/Enterprise/EnterpriseDetail.htm",
                "{\"enterpriseInfoVo\":{\"entId\":\"E1\",\"name\":\"Acme Logistics\",\"hotLine\":\"400100\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LAEditEntInfoActivity.class).putExtra("entId", "E1");
        LAEditEntInfoActivity screen = Robolectric.buildActivity(LAEditEntInfoActivity.class, intent).setup().get();
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(screen.getWindow().getDecorView(), "400100") != null);

        // The handler is called directly with a null view, so it must not read its view argument.
        screen.ONCLICK_ORG_HOTLINE(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edtName)).setText("400200");
        // The form's own confirm button is the last one of the dialog's button row.
        ViewGroup buttons = dialog.findViewById(R.id.dialog_btn_layout);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        String sent = LoggedInBackend.body(backend.request("/account/ent/Ent/api/Enterprise/UpdateEntBaseInfo.htm"));
        // The update resends the loaded id and name along with the new hotline, so the older form
        // posts the whole record and not just the changed field.
        assertTrue(sent, sent.contains("\"id\":\"E1\"") && sent.contains("\"name\":\"Acme Logistics\"") && sent.contains("\"hotLine\":\"400200\""));
        // The screen shows 400200 only after the update's answer is handled, so the test waits for
        // it before the final check.
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(screen.getWindow().getDecorView(), "400200") != null);
        assertNotNull(LoggedInBackend.findText(screen.getWindow().getDecorView(), "400200"));
    }
}
