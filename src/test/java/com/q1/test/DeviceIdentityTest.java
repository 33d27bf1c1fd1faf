/*
 * Checks the identity values a first start yields after consent when the manifest has no Q1_Radid.
 * The helpers set the android id and clipboard through Robolectric and reach the app's mutable
 * meta-data. After the game opens, the uuid, radid, rsid, ids, host and emulator flag are read,
 * and the test waits for an adCheck report carrying the OAID.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.q1.support.Q1SDKWrapper;
import com.q1.support.Q1SdkHelper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** The first start of a package with no Q1_Radid in its manifest, read after consent. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    /**
     * The uuid is expected to be UUID.nameUUIDFromBytes over this string's bytes, a name-based
     * UUID of the android id.
     */
    static final String ANDROID_ID = "3f2a9c1b7d8e6f40";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device with this android id; the clipboard holds text (null: empty). */
    static void device(String androidId, String clip) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        if (clip != null) clipboard().setPrimaryClip(ClipData.newPlainText("invite", clip));
    }

    static Bundle meta() {
        // Robolectric's internal mutable package info, so changes to this Bundle are what the app
        // reads afterwards.
        return shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData;
    }

    static ClipboardManager clipboard() {
        return (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void identityAfterConsent() throws Exception {
        // Without Q1_Radid in the meta-data, radid and rsid come from the clipboard.
        meta().remove("Q1_Radid");
        // The clip "#r1:s1#" yields radid r1 and rsid s1.
        device(ANDROID_ID, "#r1:s1#");
        TestSupport.openGame();

        assertEquals(UUID.nameUUIDFromBytes(ANDROID_ID.getBytes()).toString(), Q1SDKWrapper.uuid());
        assertEquals("r1", Q1SDKWrapper.radid());
        assertEquals("s1", Q1SDKWrapper.rsid());
        // After reading, the clipboard holds empty text.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("2001", Q1SDKWrapper.pid());
        assertEquals("1001", Q1SDKWrapper.appId());
        assertEquals("http://127.0.0.1:18931/", Q1SDKWrapper.hostUrl());
        assertFalse(Q1SdkHelper.isSimulator());
        // The OAID arrives later through the OAID SDK; being new, it is saved and reported.
        TestSupport.waitFor("adCheck with the OAID", () -> !LocalServer.reports("adCheck").isEmpty()
                && MdidSdkHelper.oaid.equals(LocalServer.reports("adCheck").get(0).get("oaid")));
    }
}
