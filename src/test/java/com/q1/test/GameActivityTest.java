package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.q1.ext.LancherActivity;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.callback.CallbackManager;
import com.q1.sdk.core.Q1Sdk;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A config that does not ask for the policy gives consent at once and opens the
 * game; the game activity starts the wrapper and the channel, keeps the screen on and forwards its
 * lifecycle to the SDK's start events.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void configWithoutPolicyOpensTheGameWhichForwardsItsLifecycle() throws Exception {
        JsonObject config = WebPagesTest.config();
        config.addProperty("isPrivacyPolicy", 0);
        LocalServer.setConfig(config.toString());
        ActivityController<LancherActivity> launcher = TestSupport.launch();
        Intent[] started = new Intent[1];
        TestSupport.waitFor("the game activity", () -> (started[0] = shadowOf(launcher.get()).getNextStartedActivity()) != null);
        assertEquals(Q1UnityActivity.class.getName(), started[0].getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.waitFor("openSDK (third-party SDKs started)", () -> !LocalServer.reports("openSDK").isEmpty());

        ActivityController<Q1UnityActivity> game = Robolectric.buildActivity(Q1UnityActivity.class, started[0]).setup();
        assertSame(game.get(), Q1Sdk.sharedInstance().getActivity());
        int flags = game.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        TestSupport.waitFor("onResume at the log server", () -> !LocalServer.reports("onResume").isEmpty());
        // an agreement the SDK reports now reaches the game's Unity listener, the only one it set
        boolean[] heard = new boolean[1];
        Q1SDKWrapper.setUnityAgreePriCallback(isAgree -> heard[0] = isAgree);
        CallbackManager.getInstance().onAgreeResult(true);
        assertTrue(heard[0]);

        game.pause();
        TestSupport.waitFor("onPause at the log server", () -> !LocalServer.reports("onPause").isEmpty());
    }
}
