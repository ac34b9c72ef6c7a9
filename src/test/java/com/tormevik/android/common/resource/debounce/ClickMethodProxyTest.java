/*
 * Checks ClickMethodProxy, which receives each click handler call as a MethodHookParam and returns
 * true when the call should be swallowed. Robolectric's shadow clock times repeated taps on one
 * view. Two views each get their first tap through, and a handler call that carries no View gets
 * its own window.
 */
package com.tormevik.android.common.resource.debounce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixrafen.debounce.lib.MethodHookParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The guard every click handler of the program passes first: a quick second tap on the same view is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickMethodProxyTest {

    /**
     * Wraps the view as the only argument of an onClick call on a made-up class name.
     */
    private static MethodHookParam click(View v) {
        return MethodHookParam.newInstance("a/b/Screen$1", "onClick", new Object[]{v});
    }

    @Test
    public void secondTapWithinTheIntervalIsSwallowedAndALaterOnePasses() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setId(7);
        ClickMethodProxy proxy = new ClickMethodProxy();

        // Timeline: the first tap passes, a tap 300 ms later is swallowed, and one 250 ms after
        // that (550 ms after the first) passes.
        assertFalse(proxy.onClickProxy(click(button)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(proxy.onClickProxy(click(button)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        assertFalse(proxy.onClickProxy(click(button)));
    }

    @Test
    public void otherViewsAndHandlersWithoutAViewKeepTheirOwnWindow() {
        View first = new View(RuntimeEnvironment.getApplication());
        first.setId(1);
        View second = new View(RuntimeEnvironment.getApplication());
        second.setId(2);
        ClickMethodProxy proxy = new ClickMethodProxy();

        assertFalse(proxy.onClickProxy(click(first)));
        assertFalse(proxy.onClickProxy(click(second)));
        // No arguments, so the proxy cannot key on a view; the second immediate call is still
        // swallowed.
        MethodHookParam noView = MethodHookParam.newInstance("a/b/Screen$2", "onClick", new Object[0]);
        assertFalse(proxy.onClickProxy(noView));
        assertTrue(proxy.onClickProxy(noView));
    }
}
