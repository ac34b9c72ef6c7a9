package com.tormevik.android.megatron.app.lalogin.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeVO;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 6: creating an enterprise after login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LACreateTeamActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
        AccountBackend.logIn();
        PreferUtils.saveLoginEntInfo(RuntimeEnvironment.getApplication(), null); // no enterprise yet
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Job 6: a carrier picked as the type, with a new name and a business label, is created, entered and the home page opens with it. */
    @Test
    public void aNewCarrierIsCreatedAndBecomesTheCurrentEnterprise() throws Exception {
        AppRouterTool.goToCreateTeam(RuntimeEnvironment.getApplication());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LACreateTeamActivity screen = Robolectric.buildActivity(LACreateTeamActivity.class, start).setup().get();

        LoggedInBackend.withText(screen.getWindow().getDecorView(), "选择身份").performClick();
        Intent types = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseEntIdentityActivity.class.getName(), types.getComponent().getClassName());
        EntTypeVO carrier = new EntTypeVO();
        carrier.setCode("carrier");
        carrier.setName("承运商");
        shadowOf(screen).receiveResult(types, Activity.RESULT_OK, new Intent().putExtra("entTypeVO", carrier));
        assertEquals("承运商", ((TextView) screen.findViewById(R.id.tvEntType)).getText().toString());
        ((EditText) screen.findViewById(R.id.edtEntName)).setText("顺达物流");
        screen.findViewById(R.id.tvSelectBusinessLabel).performClick();
        Intent labels = shadowOf(screen).getNextStartedActivity();
        DictInfo label = new DictInfo();
        label.setCode("trunk");
        label.setName("干线运输");
        HashMap<String, DictInfo> picked = new HashMap<>();
        picked.put("trunk", label);
        shadowOf(screen).receiveResult(labels, Activity.RESULT_OK, new Intent().putExtra("selectedBusinessLabels", picked));

        backend.answer("false");                                   // isDuplicateEnt
        backend.answer("{\"flag\":false}");                        // isEnterOrUnClaimEnt
        backend.answer("{\"entId\":\"e7\",\"entName\":\"顺达物流\",\"entTypeCode\":\"carrier\"}");
        backend.answer("null");                                    // affirmEnt
        screen.findViewById(R.id.btnSubmit).performClick();

        assertTrue(backend.take().getPath().startsWith("/unicron/api/isDuplicateEnt"));
        assertTrue(backend.take().getPath().startsWith("/unicron/api/isEnterOrUnClaimEnt"));
        RecordedRequest create = backend.take();
        assertEquals("/unicron/api/addEntAccount", create.getPath());
        String body = create.getBody().readUtf8();
        assertTrue(body, body.contains("\"name\":\"顺达物流\"") && body.contains("\"businessLabel\":\"trunk\"")
                && body.contains("\"entTypeCode\":\"carrier\"") && body.contains("\"personId\":\"p1\""));
        RecordedRequest affirm = backend.take();
        assertTrue(affirm.getPath(), affirm.getPath().startsWith("/unicron/api/affirmEnt?entId=e7"));

        // The switch ends by keeping the enterprise's type (after it has asked for the home page).
        assertTrue(AccountBackend.idleUntil(() -> PreferUtils.getEntTypeCode() != null));
        assertEquals("carrier", PreferUtils.getEntTypeCode());
        assertEquals("e7", PreferUtils.getEntId());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), home.getComponent().getClassName());
    }
}
