/*
 * Checks the age-rating badge the SDK adds to the game activity's content view. The test covers
 * its text and gravity from the config's position, the page a click opens, its removal on close,
 * and that a config age of 0 shows no badge. Each config change is set on LocalServer and fetched
 * again before showAgeUi reads it.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.controller.ObjectPoolController;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The age-rating badge of the config on the game activity, its page, and closing it. */
@RunWith(RobolectricTestRunner.class)
public class AgePopupTest {

    @Test
    public void theConfigsAgeShowsAsABadgeUntilClosedAndZeroShowsNone() throws Exception {
        JsonObject config = WebPagesTest.config();
        // Position 3 places the badge at the bottom end, as the gravity check below expects.
        config.addProperty("ageAppropriatePosition", 3);
        LocalServer.setConfig(config.toString());
        Q1UnityActivity game = TestSupport.openGame().get();

        Q1PlatformSDK.showAgeUi();
        // Runs the main looper's pending work, so the badge view is attached before it is looked
        // up.
        TestSupport.settle(0);
        TextView badge = badge(game);
        assertEquals("12+", badge.getText().toString());
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);
        badge.performClick();
        // A click starts a web page whose "q1_url" extra is the local server's age page.
        assertEquals("http://127.0.0.1:" + LocalServer.PORT + "/pages/age.html",
                shadowOf(game).getNextStartedActivity().getStringExtra("q1_url"));
        Q1PlatformSDK.closeAgeUi();
        assertNull(badge(game));

        config.addProperty("ageAppropriate", 0);
        LocalServer.setConfig(config.toString());
        // The service keeps the config it fetched earlier, so the new one must be fetched and
        // waited for before showing again.
        ObjectPoolController.getConfigService().getConfigAsync();
        TestSupport.waitFor("the new config", () -> ObjectPoolController.getConfigService().getAgeAppropriate() == 0);
        Q1PlatformSDK.showAgeUi();
        TestSupport.settle(0);
        // With an age of 0, showAgeUi adds no view.
        assertNull(badge(game));
    }

    /**
     * Finds the first TextView under the content view, which is null once the badge is removed.
     */
    private static TextView badge(Q1UnityActivity game) {
        return WebPagesTest.find(game.findViewById(android.R.id.content), TextView.class);
    }
}
