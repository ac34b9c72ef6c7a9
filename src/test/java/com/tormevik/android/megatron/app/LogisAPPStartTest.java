package com.tormevik.android.megatron.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.laset.LAAgreementHintActivity;
import com.tormevik.android.megatron.app.lalogin.GuideActivity;
import com.tormevik.android.megatron.app.lalogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start as a user meets it with no saved login: the terms page, then the guide, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogisAPPStartTest {

    @Test
    public void aFirstStartGoesFromTheAgreementThroughTheGuideToTheLoginScreen() {
        LogisAPP launcher = Robolectric.buildActivity(LogisAPP.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LogisAPPApplication);

        Intent agreement = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LAAgreementHintActivity.class.getName(), agreement.getComponent().getClassName());

        // The terms page shows the terms with both agreements as links; the user agrees, and the page's answer
        // goes back to the launcher, which two seconds later moves on, to the guide on a first start.
        LAAgreementHintActivity terms = Robolectric.buildActivity(LAAgreementHintActivity.class, agreement).setup().get();
        TextView hint = terms.findViewById(R.id.tvHint);
        Spanned text = (Spanned) hint.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        terms.findViewById(R.id.btnAgree).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        shadowOf(launcher).receiveResult(agreement, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // The guide's last page carries the button that enters the app: with no login, the login screen.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pages = guideActivity.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        View enter = guideActivity.findViewById(R.id.btnEnterApp);
        enter.performClick();
        Intent login = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
