package com.q1.test;

import static org.junit.Assert.assertEquals;

import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.R;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the game inits the wrapper with its ids, reads a string and switches to the debug region. */
@RunWith(RobolectricTestRunner.class)
public class WrapperSettingsTest {

    @Test
    public void regionFourSignsReportsWithTheDebugKey() throws Exception {
        DeviceIdentityTest.launchAndAgree();
        Q1UnityActivity game = Robolectric.buildActivity(Q1UnityActivity.class).setup().get();
        Q1SDKWrapper.init(game, 1001, 1);
        assertEquals(game.getString(R.string.app_name), Q1SDKWrapper.getString("app_name"));

        Q1SDKWrapper.setRegion(4);
        Q1SDKWrapper.roleLogin(7, 12, "Hero", 30, "u100");
        TestSupport.waitFor("the login report", () -> !LocalServer.reports("login").isEmpty());
        LocalServer.Report r = LocalServer.reports("login").get(0);
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"APPID", "MAC", "UUID", "RADID", "RSID", "LoginTime", "ServerID"}) {
            signed.append(r.get(key)).append('_');
        }
        assertEquals(ReportTest.md5(signed + "12345678"), r.get("Sign"));
    }
}
