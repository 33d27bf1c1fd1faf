package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.q1.sdk.controller.ObjectPoolController;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Job 18, DeviceManagerImpl's rules over later starts: the uuid is kept, also when the device
 * reports another android id, until the config lists the id it was made from.
 */
@RunWith(RobolectricTestRunner.class)
public class UuidAcrossStartsTest {

    /** A next start of the identity layer: the pool's device manager and service are made anew. */
    static void restart() throws Exception {
        for (String name : new String[]{"sDeviceManager", "sDeviceService"}) {
            Field field = ObjectPoolController.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void theUuidIsKeptUntilItsAndroidIdIsRuledOut() throws Exception {
        String first = DeviceIdentityTest.ANDROID_ID;
        DeviceIdentityTest.device(first, null);
        DeviceIdentityTest.launchAndAgree();
        String uuid = Q1SDKWrapper.uuid();
        assertEquals(UUID.nameUUIDFromBytes(first.getBytes()).toString(), uuid);

        DeviceIdentityTest.device("0badc0de0badc0de", null);
        restart();
        assertEquals(uuid, Q1SDKWrapper.uuid());

        String config = new String(Files.readAllBytes(Paths.get("stubs/data/config.json")), StandardCharsets.UTF_8);
        LocalServer.setConfig(config.replace("9774d56d682e549c", first));
        ObjectPoolController.getConfigService().getConfigAsync();
        TestSupport.waitFor("the new config",
                () -> ObjectPoolController.getConfigService().getRuleOutAndroidIds().equals(first));
        restart();
        String changed = Q1SDKWrapper.uuid();
        assertNotEquals(uuid, changed);
        // The change is reported with the next read.
        assertEquals(changed, Q1SDKWrapper.uuid());
        TestSupport.waitFor("onChangeUuid", () -> !LocalServer.reports("onChangeUuid").isEmpty());
        assertEquals(changed, LocalServer.reports("onChangeUuid").get(0).get("UUID"));
    }
}
