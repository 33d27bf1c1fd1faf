/*
 * Opens the game, which registers push after consent, then checks the analytics events the push
 * manager produces. It expects a registration event and a user property that carry the
 * registration id, and click and show events built from a message's extras plus that id. A refused
 * privacy grant must then produce a failed registration event.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.thinkingdata.standin.AnalyticsSdk;

import com.q1.pushsdk_android.callback.RidCallback;
import com.q1.pushsdk_android.manager.MobPushSDKManagerImpl;
import com.q1.sdk.controller.ObjectPoolController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Consent starts push; its registration and the pushes shown and opened are tracked in analytics. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void consentRegistersPushAndOpenedPushesAreTracked() throws Exception {
        TestSupport.openGame();

        // A one-element array lets the anonymous callback store the id; the assertions read it
        // right after the call, so the id is expected to be delivered before getRegistrationId
        // returns.
        final String[] rid = new String[1];
        MobPushSDKManagerImpl.getInstance().getRegistrationId(new RidCallback<String>() {
            @Override
            public void onCallback(String id) {
                rid[0] = id;
            }
        });
        AnalyticsSdk sdk = AnalyticsSdk.getInstance("thinking-app");
        assertEquals(rid[0], AnalyticsTest.last(sdk, "push_register_suc").getString("mob_rid"));
        // The id must also be set as a user property under mob_rid.
        assertTrue(AnalyticsTest.calls(sdk).contains("userSet {\"mob_rid\":\"" + rid[0] + "\"}"));

        HashMap<String, String> extras = new HashMap<>();
        extras.put("remark", "daily-gift");
        extras.put("pushId", "p-42");
        // An opened message becomes push_is_clicked, with the message's remark and pushId copied
        // over and mob_rid added.
        MobPushSDKManagerImpl.getInstance().deliverMessage(MobPushSDKManagerImpl.MESSAGE_OPENED, extras);
        JSONObject clicked = AnalyticsTest.last(sdk, "push_is_clicked");
        assertEquals("daily-gift", clicked.getString("remark"));
        assertEquals("p-42", clicked.getString("pushId"));
        assertEquals(rid[0], clicked.getString("mob_rid"));
        // The same extras under MESSAGE_NOTIFY produce push_will_show instead.
        MobPushSDKManagerImpl.getInstance().deliverMessage(MobPushSDKManagerImpl.MESSAGE_NOTIFY, extras);
        assertEquals("p-42", AnalyticsTest.last(sdk, "push_will_show").getString("pushId"));

        // a refused grant is a failed registration
        ObjectPoolController.getPushManager().submitPrivacyGrantResult(false);
        AnalyticsTest.last(sdk, "push_register_fail");
    }
}
