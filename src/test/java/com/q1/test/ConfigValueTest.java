package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.support.Q1SDKWrapper;
import com.q1.support.Q1SdkHelper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 13: the config's extKeys through the wrapper, answered only once the SDK has called back. */
@RunWith(RobolectricTestRunner.class)
public class ConfigValueTest {

    @Test
    public void configValuesWaitForTheConfigCallback() throws Exception {
        JsonObject config = WebPagesTest.config();
        config.addProperty("isPrivacyPolicy", 0);
        config.addProperty("extKeys", "{\"k\":\"old\"}");
        config.remove("payReport");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // the config an earlier launch cached
        FileIOUtils.writeObject(GsonUtils.toBean(config.toString(), ConfigEntity.class), new File(game.getCacheDir(), "q1config.cache"));
        config.addProperty("extKeys", "{\"k\":\"v\"}");
        LocalServer.setConfig(config.toString());
        LocalServer.start();
        // Job 21: both agree callbacks hear of the consent, and getIsAgreePri already tells it.
        boolean[] agreed = new boolean[2];
        Q1SDKWrapper.setAgreePriCallback(isAgree -> agreed[0] = isAgree && Q1SDKWrapper.getIsAgreePri());
        Q1SDKWrapper.setUnityAgreePriCallback(isAgree -> agreed[1] = isAgree);

        assertTrue(Q1SDKWrapper.init(game, 1, -1));
        assertEquals("{\"k\":\"old\"}", Q1SdkHelper.getExtParams());
        assertNull(Q1SDKWrapper.getConfigValueForKey("k"));
        TestSupport.waitFor("the config callback", () -> Q1SDKWrapper.getConfigValueForKey("k") != null);
        assertEquals("v", Q1SDKWrapper.getConfigValueForKey("k"));
        assertNull(Q1SDKWrapper.getConfigValueForKey("missing"));
        assertEquals("{\"k\":\"v\"}", Q1SdkHelper.getExtParams());
        assertTrue(agreed[0] && agreed[1]);
    }
}
