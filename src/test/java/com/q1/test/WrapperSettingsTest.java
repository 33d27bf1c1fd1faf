/*
 * Starts the SDK from a plain Activity through Q1SDKWrapper.init, with one config cached on disk
 * and a different one served by LocalServer. The cached extKeys value is visible at once through
 * Q1SdkHelper.getExtParams. getConfigValueForKey stays null until the served config has arrived.
 * After the region is set to 4, the login report's Sign is recomputed from seven of the report's
 * fields and a fixed key.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.R;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.support.Q1SDKWrapper;
import com.q1.support.Q1SdkHelper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A game that inits the SDK itself with its ids. Its agree callbacks hear of the consent,
 * config values wait for the SDK's config callback, it reads a string and switches to the debug region.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperSettingsTest {

    @Test
    public void theGamesOwnInitAgreesReadsSettingsAndSignsWithTheDebugKey() throws Exception {
        JsonObject config = WebPagesTest.config();
        config.addProperty("isPrivacyPolicy", 0);
        config.addProperty("extKeys", "{\"k\":\"old\"}");
        config.remove("payReport");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // the config an earlier start cached
        FileIOUtils.writeObject(GsonUtils.toBean(config.toString(), ConfigEntity.class), new File(game.getCacheDir(), "q1config.cache"));
        // Changed only after the cache was written, so "old" marks the cached config and "v" the
        // served one.
        config.addProperty("extKeys", "{\"k\":\"v\"}");
        LocalServer.setConfig(config.toString());
        LocalServer.start();
        boolean[] agreed = new boolean[2];
        Q1SDKWrapper.setAgreePriCallback(isAgree -> agreed[0] = isAgree && Q1SDKWrapper.getIsAgreePri());
        Q1SDKWrapper.setUnityAgreePriCallback(isAgree -> agreed[1] = isAgree);

        assertTrue(Q1SDKWrapper.init(game, 1001, 1));
        assertEquals("{\"k\":\"old\"}", Q1SdkHelper.getExtParams());
        // Right after init only the cached extParams are at hand, so the key k has no answer yet.
        assertNull(Q1SDKWrapper.getConfigValueForKey("k"));
        TestSupport.waitFor("the config callback", () -> Q1SDKWrapper.getConfigValueForKey("k") != null);
        assertEquals("v", Q1SDKWrapper.getConfigValueForKey("k"));
        assertTrue(agreed[0] && agreed[1]);
        assertEquals(game.getString(R.string.app_name), Q1SDKWrapper.getString("app_name"));

        Q1SDKWrapper.setRegion(4);
        Q1SDKWrapper.roleLogin(7, 12, "Hero", 30, "u100");
        TestSupport.waitFor("the login report", () -> !LocalServer.reports("login").isEmpty());
        LocalServer.Report r = LocalServer.reports("login").get(0);
        StringBuilder signed = new StringBuilder();
        // The expected Sign is ReportTest.md5 of these values in this order, each followed by '_',
        // with 12345678 appended after the last underscore.
        for (String key : new String[]{"APPID", "MAC", "UUID", "RADID", "RSID", "LoginTime", "ServerID"}) {
            signed.append(r.get(key)).append('_');
        }
        assertEquals(ReportTest.md5(signed + "12345678"), r.get("Sign"));
    }
}
