package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.R;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.ReportSpUtils;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The settings files in the external cache dir: q1sdk.checkid.properties with clean=1
 * wipes what earlier starts saved, once; its checkid goes into ExtInfo; q1sdk.properties sets the
 * SDK's log level.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanSettingsTest {

    static File file(String name, String text) throws Exception {
        File file = new File(DeviceIdentityTest.app().getExternalCacheDir(), name);
        if (text != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes("UTF-8"));
            }
        }
        return file;
    }

    @Test
    public void cleanWipesSavedDataOnce() throws Exception {
        file("q1sdk.checkid.properties", "q1sdk_checkid=chk-7\nq1sdk_clean=1\n");
        file("q1sdk.properties", "q1sdk_log_level=3\n");
        // What earlier starts saved: consent and a role.
        Q1SpUtils.saveShouldShowChannelPriPolicy(false);
        ReportSpUtils.saveLevel(30);

        TestSupport.launch();
        // Consent is asked again.
        TestSupport.waitForDialog().findViewById(R.id.q1_privacy_agree).performClick();
        assertEquals(0, ReportSpUtils.level());
        Properties now = new Properties();
        try (FileInputStream in = new FileInputStream(file("q1sdk.checkid.properties", null))) {
            now.load(in);
        }
        assertEquals("0", now.getProperty("q1sdk_clean"));
        assertEquals("chk-7", now.getProperty("q1sdk_checkid"));

        TestSupport.waitFor("privacyAgree", () -> !LocalServer.reports("privacyAgree").isEmpty());
        assertEquals("chk-7", LocalServer.reports("privacyAgree").get(0).ext.get("checkid").getAsString());
        // Level 3 lets the SDK's debug lines through (the default 1024 none).
        assertTrue(ShadowLog.getLogsForTag("Q1SDK").stream().anyMatch(l -> l.msg.startsWith("shouldCollectInfo")));
    }
}
