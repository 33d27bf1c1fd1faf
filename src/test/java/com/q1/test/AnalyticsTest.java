package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import cn.thinkingdata.standin.AnalyticsSdk;

import com.q1.sdk.R;
import com.q1.support.Q1SDKWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 10: the wrapper's analytics calls reach the analytics SDK through ThinkingReporter, only after consent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void wrapperTrackingReachesAnalyticsOnlyAfterConsent() throws Exception {
        TestSupport.launch();
        Dialog dialog = TestSupport.waitForDialog();
        Q1SDKWrapper.startTrack(50, 12, "Hero", 3, 100, 7);
        Q1SDKWrapper.trackEvent("pay_success", "{\"orderNo\":\"A0\"}");
        assertNull("nothing reaches analytics before consent", AnalyticsSdk.getInstance("thinking-app"));

        dialog.findViewById(R.id.q1_privacy_agree).performClick();
        // startTrack(serverId, roleLevel, roleId, ...) reports its second argument as the role id
        Q1SDKWrapper.startTrack(50, 12, "Hero", 3, 100, 7);
        Q1SDKWrapper.trackEvent("pay_success", "{\"orderNo\":\"A1\",\"amount\":6}");

        AnalyticsSdk sdk = AnalyticsSdk.getInstance("thinking-app");
        assertEquals("http://127.0.0.1:18931/thinking", sdk.getServerUrl());
        assertEquals("1001_100_12", sdk.getLoginId());
        JSONObject pay = last(sdk, "pay_success");
        assertEquals("A1", pay.getString("orderNo"));
        assertEquals(6, pay.getInt("amount"));
        assertEquals("12", last(sdk, "role_login").getString("role_id"));

        // super properties go with later events; role changes and user* calls become user properties
        Q1SDKWrapper.setSuperProperties("{\"channel\":\"aiwan\"}");
        Q1SDKWrapper.trackEvent("open_shop", "");
        Q1SDKWrapper.trackLevelUp(20);
        Q1SDKWrapper.trackVipLevelUp(4);
        Q1SDKWrapper.trackUpdateName("Hero2");
        Q1SDKWrapper.trackUpdateTotalRevenue(600);
        Q1SDKWrapper.userSetOnce("first_shop", "sword");
        Q1SDKWrapper.userSetOnce("first_shop", "shield");
        Q1SDKWrapper.userAdd("coins", 5);
        Q1SDKWrapper.userAdd("coins", 5);
        assertEquals("aiwan", last(sdk, "open_shop").getString("channel"));
        JSONObject user = sdk.getUserProperties();
        assertEquals(20, user.getInt("role_level"));
        assertEquals(4, user.getInt("vip_level"));
        assertEquals("Hero2", user.getString("role_name"));
        assertEquals(600, user.getLong("total_revenue"));
        assertEquals("sword", user.getString("first_shop"));
        assertEquals(10, user.getLong("coins"));
    }

    static JSONObject last(AnalyticsSdk sdk, String name) {
        List<AnalyticsSdk.Event> events = sdk.getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).name.equals(name)) return events.get(i).properties;
        }
        assertNotNull("no event " + name, null);
        return null;
    }
}
