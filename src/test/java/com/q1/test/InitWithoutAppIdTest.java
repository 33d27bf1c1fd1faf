/*
 * Checks that with Q1_APPID removed, init stops early yet the game activity still goes through
 * setup, a permission result, an activity result and pause, stop and destroy without the test
 * failing.
 */
package com.q1.test;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.core.Q1Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** When the SDK's init stops at its app id check: the game activity still runs its lifecycle and takes its results. */
@RunWith(RobolectricTestRunner.class)
public class InitWithoutAppIdTest {

    @Test
    public void theGameActivityRunsAfterInitStoppedEarly() {
        // Removing the app id is what stops init before it completes.
        TestSupport.metaData().remove("Q1_APPID");
        TestSupport.launch();
        // Init reports not initialised before the game activity is built.
        assertFalse(Q1Sdk.sharedInstance().isInit());

        ActivityController<Q1UnityActivity> game = Robolectric.buildActivity(Q1UnityActivity.class).setup();
        // Request codes 1024 and 1025 and a denied CAMERA result are delivered by hand; the test
        // only requires that they run without throwing.
        game.get().onRequestPermissionsResult(1024, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        game.get().onActivityResult(1025, Activity.RESULT_CANCELED, null);
        // Winds the activity down through its remaining lifecycle.
        game.pause().stop().destroy();
    }
}
