package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.q1.ext.LancherActivity;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.R;
import com.q1.sdk.core.Q1Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Consent is saved. After agreeing, the next launch decides again from the same config and
 * the saved flag, shows no dialog and opens the game at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRememberedTest {

    @Test
    public void afterAgreeingTheNextLaunchShowsNoDialog() {
        TestSupport.launch();
        Dialog dialog = TestSupport.waitForDialog();
        dialog.findViewById(R.id.q1_privacy_agree).performClick();

        // The next launch: Android creates the launcher again. In this JVM Q1Sdk is already inited
        // and only takes the new activity and callback, so its decision is run again as the next
        // process's config answer runs it.
        ActivityController<LancherActivity> next = TestSupport.launch();
        Q1Sdk.sharedInstance().showPrivacyPolicy();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        assertEquals(Q1UnityActivity.class.getName(),
                shadowOf(next.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
