package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.q1.common.util.SpUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.support.Q1SDKWrapper;
import com.q1.support.Q1SdkHelper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/**
 * On a later start of an apk with a Hume channel, on an emulator: the saved uuid is kept although
 * the device now reports another android id, the clipboard is left alone, and an OAID that did not change
 * since the last start is not reported again.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondStartTest {

    @Test
    public void laterStartKeepsUuidClipboardAndSavedOaid() throws Exception {
        // What an earlier start saved: its start, the OAID, the uuid made from the android id of then.
        Q1SpUtils.incrementStartNum();
        Q1SpUtils.saveOaid(MdidSdkHelper.oaid);
        String uuid = UUID.nameUUIDFromBytes("0badc0de0badc0de".getBytes()).toString();
        SpUtils.putString("device_id", uuid);
        HumeSDK.channel = "hume7";
        PackageInfo emulator = new PackageInfo();
        emulator.packageName = "com.bluestacks.settings";
        shadowOf(DeviceIdentityTest.app().getPackageManager()).installPackage(emulator);
        DeviceIdentityTest.device(DeviceIdentityTest.ANDROID_ID, "#r2:s2#");
        TestSupport.openGame();

        assertEquals(uuid, Q1SDKWrapper.uuid());
        assertEquals("hume7", Q1SDKWrapper.radid());
        assertEquals("0", Q1SDKWrapper.rsid());
        assertEquals("#r2:s2#", DeviceIdentityTest.clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Q1SdkHelper.isSimulator());
        TestSupport.waitFor("the OAID read", () -> MdidSdkHelper.calls.toString().contains("InitSdk"));
        TestSupport.settle(500);
        assertTrue(LocalServer.reports("adCheck").isEmpty());
    }
}
