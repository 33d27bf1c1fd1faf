/*
 * Launches the app, clicks refuse in the privacy dialog and checks that the SDK calls System.exit
 * with status 0, that the launcher starts no activity, and that the log server gets
 * privacyNotAgree but no privacyAgree. A temporary SecurityManager turns the exit into an Exit
 * exception, so the JVM keeps running, and the previous manager is put back in finally whatever
 * the click did.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.q1.ext.LancherActivity;
import com.q1.sdk.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

/** Refusing the channel privacy policy reports it and ends the process; the game never opens. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefuseTest {

    /** What System.exit throws while the trap is set. */
    private static class Exit extends SecurityException {
        /**
         * Holds the code that was passed to System.exit.
         */
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void refusingReportsPrivacyNotAgreeAndEndsTheProcess() {
        ActivityController<LancherActivity> launcher = TestSupport.launch();
        Dialog dialog = TestSupport.waitForDialog();

        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that only exits are intercepted; the default checks
        // would reject other calls the test and SDK make.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            dialog.findViewById(R.id.q1_privacy_refuse).performClick();
            // Reached only if the click returned without trying to exit.
            fail("refusing did not end the process");
        } catch (Exit e) {
            assertEquals(0, e.status);
        } finally {
            System.setSecurityManager(before);
        }

        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        // The report may be sent from a background thread, so the test polls the server for it.
        TestSupport.waitFor("privacyNotAgree at the log server", () -> !LocalServer.reports("privacyNotAgree").isEmpty());
        assertTrue(LocalServer.reports("privacyAgree").isEmpty());
    }
}
