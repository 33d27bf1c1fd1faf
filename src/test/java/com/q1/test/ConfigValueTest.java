/*
 * Checks that extKeys served in the config reach the game: the config from WebPagesTest gets an
 * extKeys JSON string, the local server serves it, and the game is opened before the values are
 * read.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.q1.support.Q1SDKWrapper;
import com.q1.support.Q1SdkHelper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The served config's extKeys, read by the game after the app's own launch. */
@RunWith(RobolectricTestRunner.class)
public class ConfigValueTest {

    @Test
    public void theGameReadsTheServedConfigValues() throws Exception {
        String extKeys = "{\"vipHotline\":\"400-820-7777\",\"maxTeamSize\":\"6\"}";
        JsonObject config = WebPagesTest.config();
        config.addProperty("extKeys", extKeys);
        // Must be set before openGame, which triggers the config fetch.
        LocalServer.setConfig(config.toString());
        TestSupport.openGame();

        // getExtParams returns the extKeys string unchanged; each key reads back as its string
        // value, and an absent key gives null.
        assertEquals(extKeys, Q1SdkHelper.getExtParams());
        assertEquals("400-820-7777", Q1SDKWrapper.getConfigValueForKey("vipHotline"));
        assertEquals("6", Q1SDKWrapper.getConfigValueForKey("maxTeamSize"));
        assertNull(Q1SDKWrapper.getConfigValueForKey("unknown"));
    }
}
