/*
 * Walks a new phone number through registration. The register screen checks the number and opens a
 * slide check. When the check's result comes back, it asks for a register SMS code and hands over
 * to the code screen, where the typed code completes the account. Each step's answer is queued
 * before its trigger, and the recorded requests are taken in order and checked.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.lalogin.CodeInputLoginActivity;
import com.tormevik.android.megatron.app.laset.CreateAndJoinTeamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Registering an account with a phone number and an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegisterActivityTest {

    /**
     * Made per test and stopped in tearDown. There is no login here, since the user is
     * registering.
     */
    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A new phone gets a register code after the slide check; typing the code registers and leads to creating or joining an enterprise. */
    @Test
    public void aNewPhoneGetsACodeAndTheCodeRegistersTheAccount() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.edtPhone)).setText("13900139000");
        ((CheckBox) screen.findViewById(R.id.cbAgreement)).setChecked(true);
        backend.answer("null");   // checkMobile: not registered yet
        backend.answer("false");  // exceedNumber
        // The agreement box is ticked first. Next then sends the two requests answered above, in
        // that order.
        screen.findViewById(R.id.btnNext).performClick();

        // The exact path shows that the phone goes as phoneText, with no other query parameters.
        assertEquals("/unicron/api/checkMobile?phoneText=13900139000", backend.take().getPath());
        // startsWith allows more query parameters after the phone.
        assertTrue(backend.take().getPath().startsWith("/unicron/api/exceedNumber?phone=13900139000"));
        // The slide check opens only after both answers arrive, so the test waits for a started
        // activity before taking it.
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent slide = shadowOf(screen).getNextStartedActivity();
        // A passed slide result with a signature. The screen reads it from the vo extra.
        AliyunSlideAuthVO passed = new AliyunSlideAuthVO();
        passed.setSig("sig-1");
        // The answer for the code request is queued before the result that triggers it.
        backend.answer("null");
        shadowOf(screen).receiveResult(slide, Activity.RESULT_OK, new Intent().putExtra("vo", passed));
        String codeRequest = backend.take().getBody().readUtf8();
        // The code request carries the REGISTER type's value in its JSON body.
        assertTrue(codeRequest, codeRequest.contains("\"type\":" + PhoneCodeType.REGISTER.getValue()));

        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent codeStep = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeInputLoginActivity.class.getName(), codeStep.getComponent().getClassName());

        CodeInputLoginActivity codeScreen = Robolectric.buildActivity(CodeInputLoginActivity.class, codeStep).setup().get();
        // Queued before the code is typed, because typing it sends the register request with no
        // separate tap.
        backend.answer("{\"personId\":\"p9\",\"mobile\":\"13900139000\"}");
        ((EditText) codeScreen.findViewById(R.id.edtCode)).setText("4321");
        String register = backend.take().getBody().readUtf8();
        // The phone number is sent as loginName, next to the typed code.
        assertTrue(register, register.contains("\"loginName\":\"13900139000\"") && register.contains("\"code\":\"4321\""));
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(codeScreen).peekNextStartedActivity() != null));
        // The next screen is started by the code screen, not by the register screen.
        assertEquals(CreateAndJoinTeamActivity.class.getName(), shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
