package com.q1.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.q1.ext.LancherActivity;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.R;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Launches the app as Android does (Q1Application, then LancherActivity) against the local stand-in
 * server, and waits for what the SDK's worker threads hand back to the main looper. Each test class
 * runs in a JVM of its own (pom.xml), as each launch of the app is a process of its own.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static ActivityController<LancherActivity> launch() {
        LocalServer.start();
        return Robolectric.buildActivity(LancherActivity.class).setup();
    }

    /** The app's manifest meta-data, as the SDK reads it; set before the launch. */
    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** Launches the app, taps agree in the privacy dialog and creates the game activity from the intent the launcher started. */
    public static ActivityController<Q1UnityActivity> openGame() {
        ActivityController<LancherActivity> launcher = launch();
        waitForDialog().findViewById(R.id.q1_privacy_agree).performClick();
        return Robolectric.buildActivity(Q1UnityActivity.class, shadowOf(launcher.get()).getNextStartedActivity()).setup();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a dialog is showing and returns it. */
    public static Dialog waitForDialog() {
        waitFor("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the SDK's background work finish for a while (reports, config), then runs the main looper. */
    public static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
