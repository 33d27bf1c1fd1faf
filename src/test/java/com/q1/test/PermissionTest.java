/*
 * Drives the SDK's permission requests from an opened game activity and checks which callback
 * method each Android answer reaches, recorded as text in results. The helper answer plays
 * Android's side: it checks the last request Robolectric saw, grants the permission in the shadow
 * application when asked to, and hands a result intent to the activity. Order matters inside the
 * test: results is cleared before each case, so each assertion sees only that case's callbacks.
 * The audio rationale flag is set before audio is denied, which is what makes that denial plain
 * while the phone denial is permanent.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.constant.ReportConstants;
import com.q1.support.Q1SDKWrapper;

import cn.thinkingdata.standin.AnalyticsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Permission requests from the game activity, Android's answers, and notifications through the settings page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * These are Android's own permission names; answer compares them with the requested names
     * joined by commas, so a request for two permissions at once would fail that check.
     */
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String NOTIFY = "android.permission.ACCESS_NOTIFICATION_POLICY";

    /**
     * Each callback appends "granted", "denied" or "permanently" plus the permission, so
     * List.toString gives for example "[granted android.permission.CAMERA]" for the assertions to
     * compare.
     */
    private final List<String> results = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(String permission) {
            results.add("granted " + permission);
        }

        @Override
        public void onPermissionDenied(String permission) {
            results.add("denied " + permission);
        }

        @Override
        public void onPermissionDeniedPermanently(String permission) {
            results.add("permanently " + permission);
        }
    };

    @Test
    public void androidsAnswersReachTheGamesCallback() {
        Q1UnityActivity game = TestSupport.openGame().get();
        // A fresh Robolectric app holds no camera permission, so the first request has to go to
        // Android.
        assertFalse(Q1SDKWrapper.hasPermission(CAMERA));

        Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
        // Nothing is reported until Android answers; the request only shows the system prompt.
        assertTrue(results.isEmpty());
        answer(game, CAMERA, true);
        assertEquals("[granted " + CAMERA + "]", results.toString());
        assertTrue(Q1SDKWrapper.hasPermission(CAMERA));
        // held: answered at once, Android is not asked again
        results.clear();
        // The last request object is kept so assertSame can prove the second call started no new
        // one, since a new request would replace it.
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
        assertEquals("[granted " + CAMERA + "]", results.toString());
        assertSame(asked, shadowOf(game).getLastRequestedPermission());

        results.clear();
        // With the rationale flag true, a denied audio request counts as an ordinary denial; the
        // phone request, without the flag, is reported as permanently denied.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
        answer(game, AUDIO, false);
        Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
        answer(game, PHONE, false);
        assertEquals("[denied " + AUDIO + ", permanently " + PHONE + "]", results.toString());
        // an interrupted request: Android hands back no data, so empty arrays
        results.clear();
        Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
        // A null intent gives the activity no names and no results, and the pending audio request
        // still ends as denied.
        ReflectionHelpers.callInstanceMethod(Activity.class, game, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 1024), ClassParameter.from(Intent.class, null));
        assertEquals("[denied " + AUDIO + "]", results.toString());

        // notifications: the settings page, and back with notifications still off
        results.clear();
        // With notifications off in the shadow NotificationManager, the request opens the app's
        // notification settings page instead of a permission prompt.
        shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Q1PlatformSDK.requestNotificationIfNeed(callback);
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        // The settings page is started for a result with code 1025, apart from the 1024 used for
        // permission prompts.
        assertEquals(1025, settings.requestCode);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.getAction());
        // Returning RESULT_CANCELED while notifications are still off yields a denial under
        // ACCESS_NOTIFICATION_POLICY.
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("[denied " + NOTIFY + "]", results.toString());
        // The analytics instance named thinking-app must hold both the push authorization request
        // and the user's refusal.
        AnalyticsSdk sdk = AnalyticsSdk.getInstance("thinking-app");
        AnalyticsTest.last(sdk, ReportConstants.PUSH_REQUEST_AUTH);
        AnalyticsTest.last(sdk, ReportConstants.PUSH_USER_DENY);
    }

    /** Android was asked for one permission with code 1024; the user answers and Android hands the result to the activity. */
    static void answer(Q1UnityActivity game, String permission, boolean grant) {
        // The last request must carry code 1024 and exactly this permission, so a wrong permission
        // or code fails before any answer is given.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(permission, String.join(",", request.requestedPermissions));
        // Granting in the shadow application first makes a later hasPermission check agree with
        // the result delivered below.
        if (grant) shadowOf(game.getApplication()).grantPermissions(permission);
        // These are the extras Android puts in a permissions result: names and int results at
        // matching indices, here one of each.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // dispatchRequestPermissionsResult is not public, so it is reached by reflection; it
        // unpacks the intent and calls onRequestPermissionsResult, where the SDK's handling runs.
        ReflectionHelpers.callInstanceMethod(Activity.class, game, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 1024), ClassParameter.from(Intent.class, data));
    }
}
