/*
 * Checks the web pages the SDK opens from the game and the JavaScript bridge those pages get. A
 * page is opened through Q1SDKWrapper, and the intent the game started is built into a real
 * activity. The WebView is then found by a recursive search of the window and asked for its loaded
 * URL and for the object registered as "Q1SDK". The bridge's answers are compared with the
 * wrapper's state, including after the device model and the region change. Other tests use the
 * config reader here to alter the served config before the game starts.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.webview.H5WebViewActivity;
import com.q1.sdk.webview.WebActivity;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The configured policy pages, the game's H5 pages and the page's bridge "Q1SDK". */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The served config (stubs/data/config.json) as JSON, for a test to change before launch. */
    static JsonObject config() throws Exception {
        // Reads the file relative to the test run's working directory and parses it anew on each
        // call, so a caller's changes stay in its own copy and never reach the file.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/config.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void policyPagesOpenFromTheConfigAndThePageBridgeAnswers() throws Exception {
        Q1UnityActivity game = TestSupport.openGame().get();
        Q1SDKWrapper.showPrivacyPolicyView(9);
        // Type 9 is expected to start no activity, while type 3 below opens the children.html
        // page.
        assertNull(shadowOf(game).getNextStartedActivity());

        Q1SDKWrapper.showPrivacyPolicyView(3);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebView view = webView(Robolectric.buildActivity(WebActivity.class, page).setup().get());
        assertEquals("http://127.0.0.1:" + LocalServer.PORT + "/pages/children.html", shadowOf(view).getLastLoadedUrl());

        Q1H5InfoHelper bridge = (Q1H5InfoHelper) shadowOf(view).getJavascriptInterface("Q1SDK");
        assertEquals("2.1.38-channel", bridge.getParamValueForKey("SDKVersion"));
        assertEquals(Q1SDKWrapper.uuid(), bridge.getParamValueForKey("uuid"));
        // a fixed value is read once per process, the others on every call
        String model = bridge.getParamValueForKey("deviceModel");
        ShadowBuild.setModel(model + "-changed");
        assertEquals(model, bridge.getParamValueForKey("deviceModel"));
        // Before setRegion the environment reads 1, and right after setRegion(4) it reads 4
        // without the page being reloaded.
        assertEquals("1", bridge.getParamValueForKey("environment"));
        Q1SDKWrapper.setRegion(4);
        assertEquals("4", bridge.getParamValueForKey("environment"));

        Q1SDKWrapper.openH5Url("http://127.0.0.1:" + LocalServer.PORT + "/pages/h5.html", false, CommConstants.PORTRAIT);
        Intent h5 = shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        H5WebViewActivity h5Page = Robolectric.buildActivity(H5WebViewActivity.class, h5).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, h5Page.getRequestedOrientation());
    }

    /** The first view of the class under the view. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order: the view itself wins, then the first match found under each
        // child in turn; a non-matching leaf gives null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static WebView webView(WebActivity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }
}
