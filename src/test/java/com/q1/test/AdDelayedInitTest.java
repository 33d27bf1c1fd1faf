/*
 * Starts the app under Robolectric with meta-data changed before the SDK reads it. The test then
 * checks which ad SDKs are initialised before and after the privacy dialog's agree button. It ends
 * by polling the test's LocalServer for the init reports.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.q1.ext.Q1Application;
import com.q1.sdk.R;
import com.qq.gdt.action.GDTAction;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * With Q1_DELAY_AD_STATUS 2 and no Q1_TOUTIAO_APPID in the manifest: Baidu and UC start with the
 * application, before consent; Tencent and Kuaishou after it; Toutiao reports its missing id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdDelayedInitTest.App.class)
public class AdDelayedInitTest {

    /** The app with this scenario's manifest meta-data, in place before Q1Application.onCreate reads it. */
    public static class App extends Q1Application {
        @Override
        public void onCreate() {
            // Robolectric lets the package's meta-data Bundle be changed in place. The changes
            // must come before super.onCreate, which reads these keys while starting the SDK.
            Bundle meta = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData;
            meta.putInt("Q1_DELAY_AD_STATUS", 2);
            meta.remove("Q1_TOUTIAO_APPID");
            super.onCreate();
        }
    }

    @Test
    public void delayStatusSplitsTheInitsAroundConsent() {
        // Before consent, Baidu and UC are already initialised, while GDT's id and Kuaishou's
        // config are still null.
        TestSupport.launch();
        android.app.Dialog dialog = TestSupport.waitForDialog();
        assertEquals(12345, BaiduAction.userActionSetId);
        assertEquals("400004", GismSDK.config.appId);
        assertNull(GDTAction.userActionSetId);
        assertNull(TurboAgent.config);

        // Clicking agree triggers the delayed inits.
        dialog.findViewById(R.id.q1_privacy_agree).performClick();
        assertEquals("200002", GDTAction.userActionSetId);
        assertEquals("300003", TurboAgent.config.appId);
        // Toutiao stays uninitialised because its app id was removed from the meta-data.
        assertNull(AppLog.initConfig);
        // Exactly one init each shows that consent did not start Baidu or UC a second time.
        assertEquals(1, BaiduAction.calls.stream().filter(c -> c.startsWith("init")).count());
        assertEquals(1, GismSDK.calls.stream().filter(c -> c.startsWith("init")).count());

        // Four successes (Baidu, UC, GDT, Kuaishou) plus one failure account for all five SDKs.
        TestSupport.waitFor("four init reports", () -> LocalServer.reports("q1_thirdsdk_init_suc").size() == 4);
        TestSupport.waitFor("Toutiao's failure", () -> LocalServer.reports("q1_thirdsdk_init_failed").size() == 1);
        LocalServer.Report failed = LocalServer.reports("q1_thirdsdk_init_failed").get(0);
        assertEquals("q1_thirdsdk_toutiao", failed.ext.get("thirdsdkName").getAsString());
        // The failure message names the missing manifest key. Its text must match the SDK's
        // exactly.
        assertEquals("未在AndroidManifest配置 Q1_TOUTIAO_APPID", failed.ext.get("msg").getAsString());
    }
}
