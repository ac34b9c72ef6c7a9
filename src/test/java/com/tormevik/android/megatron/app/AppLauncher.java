/*
 * Runs the app under Robolectric from a plain main method. JUnitCore runs the nested Start test,
 * which uses LocalHostApplication, builds the activity named by -Dapp.activity, runs pending
 * main-looper work and prints each visible, non-empty TextView as an indented tree. Failures print
 * their stack traces, and the exit code is 1 on failure, else 0.
 */
package com.tormevik.android.megatron.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric the way a user does (README, "Start"): the Application, then the
 * activity named by -Dapp.activity (the launcher by default), and prints the text of every visible TextView.
 * Not a test: its name keeps Surefire away from it.
 */
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = LocalHostApplication.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            // Any fully qualified Activity class can be chosen; without the property the launcher
            // activity LogisAPP starts.
            String name = System.getProperty("app.activity", "com.tormevik.android.megatron.app.LogisAPP");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // setup drives the activity through create, start and resume, as a real launch would.
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            // Runs work posted during startup so text set by posted tasks appears in the dump.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + cls.getSimpleName() + " ==");
            print(activity.getWindow().getDecorView(), 0);
        }

        private static void print(View view, int depth) {
            // A view that is not VISIBLE is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Indents two spaces per level below the decor view, then prints the widget class
                // and its text.
                System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), depth + 1);
                }
            }
        }
    }
}
