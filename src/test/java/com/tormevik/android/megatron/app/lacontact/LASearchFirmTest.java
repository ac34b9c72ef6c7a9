package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Finding a cooperating enterprise among the partners. */
@RunWith(RobolectricTestRunner.class)
public class LASearchFirmTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        // The app's start sets up the image loader the rows use (LogisAPPApplication.asyncInit, with the other SDKs);
        // a default configuration stands in for it here, without starting the crash reporter and the rest.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** Typing a name searches the partners of the asked kind, listed without the "no such enterprise" hint, and the tapped one goes back to the caller. */
    @Test
    public void aTypedNameFindsPartnersAndTheTappedOneIsReturned() {
        backend.answer("/unicron/ent/Im/api/CoopEnt/partners.htm", "[{\"guid\":\"C1\",\"entName\":\"Acme Carriers\"},{\"guid\":\"C2\",\"entName\":\"Acme Freight\"}]");
        // As AppRouterTool.goToSearchEntPartner starts it: carriers (type 1), virtual enterprises filtered out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LASearchFirm.class)
                .putExtra("type", 1).putExtra("filterVirEnt", true);
        Activity screen = Robolectric.buildActivity(LASearchFirm.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.edtSearch)).setText("Acme");
        String search = backend.request("/unicron/ent/Im/api/CoopEnt/partners.htm").getPath();
        assertTrue(search, search.contains("keyWord=Acme") && search.contains("entClassify=1") && search.contains("filterVirEnt=1"));
        ListView list = screen.findViewById(R.id.listView);
        LoggedInBackend.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertFalse(screen.findViewById(R.id.tvBlankSearch).isShown());

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        EntPartnersVO picked = (EntPartnersVO) shadowOf(screen).getResultIntent().getSerializableExtra("info");
        assertEquals("Acme Freight", picked.getEntName());
    }

    /** A carrier partner's details show its name once loaded, under a title bar lowered below the status bar. */
    @Test
    public void aPartnersDetailsShowThePartner() {
        backend.answer("/unicron/api/getEnterpriseDetail", "{\"enterpriseInfoVo\":{\"name\":\"Acme Carriers\"},\"coopEntInfoVo\":{\"entClassify\":2}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToPartnerDetail(from, "C1");
        Activity screen = Robolectric.buildActivity(PartnerDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        String load = backend.request("/unicron/api/getEnterpriseDetail").getPath();
        assertTrue(load, load.contains("carrierEntId=C1"));
        TextView name = screen.findViewById(R.id.tvEntName);
        LoggedInBackend.idleUntil(() -> "Acme Carriers".contentEquals(name.getText()));
        assertEquals("Acme Carriers", name.getText().toString());
        assertFalse(screen.findViewById(R.id.tvIndividualClientName).isShown());
        View title = screen.findViewById(R.id.fltTitleBackground);
        LoggedInBackend.idleUntil(() -> title.getLayoutParams().height > 0);
        assertEquals(title.findViewById(R.id.rltTitle).getHeight() + DensityUtils.getStatusBarHeight(screen), title.getLayoutParams().height);
    }

    /** Adding a service provider, a tap on a service type's row selects it and saving returns it. */
    @Test
    public void aTappedServiceTypeIsReturned() {
        backend.answer("/unicron/api/getServiceTypeList", "[{\"guid\":\"T1\",\"name\":\"Towing\"}]");
        // As AppRouterTool.goToServiceEntTypeActivity starts it from the new service provider form, with no type chosen yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceEntTypeActivity.class)
                .putExtra("serviceTypeVOS", new ArrayList<ServiceTypeVO>());
        Activity screen = Robolectric.buildActivity(ServiceEntTypeActivity.class, intent).setup().get();

        backend.request("/unicron/api/getServiceTypeList");
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(screen.getWindow().getDecorView(), "Towing") != null);
        screen.findViewById(R.id.itemView).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        List<ServiceTypeVO> chosen = (List<ServiceTypeVO>) shadowOf(screen).getResultIntent().getSerializableExtra("serviceTypeVOS");
        assertEquals("T1", chosen.get(0).getGuid());
    }

    /** A user whose login lists no enterprise yet invites a contact from the join page; the message names none. */
    @Test
    public void theInviteOfAUserWithoutAnEnterpriseNamesNone() {
        Activity screen = Robolectric.buildActivity(LAAddJoinFirm.class,
                new Intent(RuntimeEnvironment.getApplication(), LAAddJoinFirm.class)).setup().get();
        screen.findViewById(R.id.btnInviteReg).performClick();
        assertEquals("有笔生意要跟您谈谈，赶快加入云途吧。", shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body"));
    }
}
