package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.q1.ext.LancherActivity;
import com.q1.ext.Q1UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 3, a process where the channel framework is up (Q1_GAME_PRIVACY=1: the launcher starts it) but the game
 * activity has not yet run Q1SDKWrapper.init(Activity): a login then reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginBeforeInitTest {

    @Test
    public void loginBeforeTheGameActivityReportsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("Q1_GAME_PRIVACY", 1);
        ActivityController<LancherActivity> launcher = TestSupport.launch();
        // The framework is up: its init result has asked for the game activity.
        assertEquals(Q1UnityActivity.class.getName(),
                shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());

        ChannelLoginTest.Game game = new ChannelLoginTest.Game();
        game.login();
        TestSupport.settle(100);

        assertEquals("[]", game.events.toString());
    }
}
