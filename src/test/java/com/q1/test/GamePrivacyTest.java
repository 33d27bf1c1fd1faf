package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import com.q1.ext.LancherActivity;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.core.Q1Sdk;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * With meta-data Q1_GAME_PRIVACY=1: the game owns privacy, so the SDK shows no dialog and
 * leaves the start to the channel framework, whose init result starts the game once. A login before the
 * game activity has run Q1SDKWrapper.init(Activity) reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePrivacyTest {

    @Test
    public void theChannelsInitResultStartsTheGame() {
        TestSupport.metaData().putInt("Q1_GAME_PRIVACY", 1);

        ActivityController<LancherActivity> launcher = TestSupport.launch();
        ShadowActivity shadow = shadowOf(launcher.get());
        // U8Platform.init answered in onCreate, before the config came.
        assertEquals(Q1UnityActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The config asks for the policy; with the game owning privacy it changes nothing.
        TestSupport.waitFor("the config", () -> !LocalServer.reports("getConfigSuc").isEmpty());
        TestSupport.settle(100);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull("the SDK's agree result starts no second game", shadow.getNextStartedActivity());
        assertFalse(Q1Sdk.sharedInstance().shouldCollectInfo());

        ChannelLoginTest.Game game = new ChannelLoginTest.Game();
        game.login();
        TestSupport.settle(0);
        assertEquals("[]", game.events.toString());
    }
}
