/*
 * Drives the wrapper's analytics calls before and after the privacy dialog's agree button. It
 * checks what the analytics SDK instance for "thinking-app" recorded: server URL, login, events
 * and user properties. The helpers read the SDK's recorded calls, either as lines or as the last
 * event of a name.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.thinkingdata.standin.AnalyticsSdk;

import com.q1.sdk.R;
import com.q1.support.Q1SDKWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wrapper's analytics calls reach the analytics SDK through ThinkingReporter, only after consent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void wrapperTrackingReachesAnalyticsOnlyAfterConsent() throws Exception {
        TestSupport.launch();
        Dialog dialog = TestSupport.waitForDialog();
        // These calls are made while the dialog is still open, so consent has not been given.
        Q1SDKWrapper.startTrack(50, 12, "Hero", 3, 100, 7);
        Q1SDKWrapper.trackEvent("pay_success", "{\"orderNo\":\"A0\"}");
        // No instance is created for the app id until consent, so null proves nothing was sent.
        assertNull("nothing reaches analytics before consent", AnalyticsSdk.getInstance("thinking-app"));

        dialog.findViewById(R.id.q1_privacy_agree).performClick();
        // Tracking starts again after consent, and the checks below rely on these calls, not the
        // ones before.
        Q1SDKWrapper.startTrack(50, 12, "Hero", 3, 100, 7);
        Q1SDKWrapper.trackEvent("pay_success", "{\"orderNo\":\"A1\",\"amount\":6}");

        AnalyticsSdk sdk = AnalyticsSdk.getInstance("thinking-app");
        assertEquals("http://127.0.0.1:18931/thinking", sdk.getServerUrl());
        assertTrue(calls(sdk).contains("login 1001_100_12"));
        JSONObject pay = last(sdk, "pay_success");
        assertEquals("A1", pay.getString("orderNo"));
        assertEquals(6, pay.getInt("amount"));
        // role_login carries the role id 12 passed to startTrack as a string.
        assertEquals("12", last(sdk, "role_login").getString("role_id"));

        // super properties, role changes and the user* calls reach the SDK as such calls
        Q1SDKWrapper.setSuperProperties("{\"channel\":\"aiwan\"}");
        // Each role change shows up as a userSet of one property. For example, trackLevelUp(20)
        // gives userSet {"role_level":20}.
        Q1SDKWrapper.trackLevelUp(20);
        Q1SDKWrapper.trackVipLevelUp(4);
        Q1SDKWrapper.trackUpdateName("Hero2");
        Q1SDKWrapper.trackUpdateTotalRevenue(600);
        Q1SDKWrapper.userSetOnce("first_shop", "sword");
        Q1SDKWrapper.userAdd("coins", 5);
        List<String> calls = calls(sdk);
        // The call list is the failure message, so a missing line shows everything that was
        // recorded.
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("setSuperProperties {\"channel\":\"aiwan\"}",
                "userSet {\"role_level\":20}", "userSet {\"vip_level\":4}", "userSet {\"role_name\":\"Hero2\"}",
                "userSet {\"total_revenue\":600}", "userSetOnce {\"first_shop\":\"sword\"}", "userAdd coins 5")));
    }

    /** What the analytics SDK got, a line a call. */
    static List<String> calls(AnalyticsSdk sdk) {
        // One line per recorded call, in call order, using the call's own toString.
        List<String> calls = new ArrayList<>();
        for (AnalyticsSdk.Call call : sdk.getCalls()) calls.add(call.toString());
        return calls;
    }

    /** The properties of the last event tracked under the name. */
    static JSONObject last(AnalyticsSdk sdk, String name) {
        List<AnalyticsSdk.Call> calls = sdk.getCalls();
        // Searches from the end, so the latest event with the name wins when it was tracked more
        // than once.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals("track") && name.equals(calls.get(i).name)) return (JSONObject) calls.get(i).properties;
        }
        // Fails the test with the event name when no such event was tracked; the return after it
        // is never reached.
        assertNotNull("no event " + name, null);
        return null;
    }
}
