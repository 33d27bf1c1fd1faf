/*
 * Checks the first launch path: the launcher shows the privacy dialog from the server config,
 * agreeing starts the game activity, and a privacyAgree report reaches the log server.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.q1.ext.LancherActivity;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launch, the channel privacy dialog from the server config, agree, the game activity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreeingToTheConfigsPolicyOpensTheGame() {
        ActivityController<LancherActivity> launcher = TestSupport.launch();
        // Waits for the dialog because it appears only after the config has been fetched.
        Dialog dialog = TestSupport.waitForDialog();
        String text = ((TextView) dialog.findViewById(R.id.q1_privacy_text)).getText().toString();
        // The assertion message is the text itself, so a failure shows what was displayed.
        assertTrue(text, text.contains("隐私政策"));

        dialog.findViewById(R.id.q1_privacy_agree).performClick();

        // The agree click starts the game activity directly, so the next started intent is read
        // without waiting.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(Q1UnityActivity.class.getName(), next.getComponent().getClassName());
        // The report is sent asynchronously, so the test polls for it.
        TestSupport.waitFor("privacyAgree at the log server", () -> !LocalServer.reports("privacyAgree").isEmpty());
    }
}
