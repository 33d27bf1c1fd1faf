package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.UUID;

/**
 * DeviceManagerImpl's rule on a later start: a saved uuid made from an android id the config
 * now rules out is replaced, and the change is reported (SecondStartTest: a saved uuid is kept).
 */
@RunWith(RobolectricTestRunner.class)
public class UuidAcrossStartsTest {

    @Test
    public void aUuidFromARuledOutAndroidIdIsReplacedAndReported() throws Exception {
        String id = DeviceIdentityTest.ANDROID_ID;
        // An earlier start saved the uuid it made from id and cached the config; now the config rules id out.
        String saved = UUID.nameUUIDFromBytes(id.getBytes()).toString();
        SpUtils.putString("device_id", saved);
        JsonObject config = WebPagesTest.config();
        config.addProperty("ruleOutAndroidIds", id);
        LocalServer.setConfig(config.toString());
        config.remove("payReport"); // a list when served, text in ConfigEntity; not needed here
        FileIOUtils.writeObject(GsonUtils.toBean(config.toString(), ConfigEntity.class),
                new File(DeviceIdentityTest.app().getCacheDir(), "q1config.cache"));
        DeviceIdentityTest.device(id, null);
        TestSupport.openGame();

        String changed = Q1SDKWrapper.uuid();
        assertNotEquals(saved, changed);
        TestSupport.waitFor("onChangeUuid", () -> !LocalServer.reports("onChangeUuid").isEmpty());
        assertEquals(changed, LocalServer.reports("onChangeUuid").get(0).get("UUID"));
    }
}
