// Stand-in for the U8 channel framework's core (com.u8.sdk.U8SDK; the framework is not available here).
// A small working replacement: it reads the framework's asset, creates the channel plug-ins by class
// name, routes the plug-ins' result codes to the game's U8InitListener and forwards the activity's
// lifecycle to the callback a plug-in set.
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.U8Verify;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class U8SDK {

    private static final String TAG = "U8SDK";
    /** The framework's asset: the channel's SDKParams and the plug-in class names. */
    public static final String CONFIG_ASSET = "u8_developer_config.properties";

    private static U8SDK instance;

    private SDKParams sdkParams = new SDKParams(new Properties());
    private U8InitListener listener;
    /** Does nothing until a plug-in sets its own. */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /**
     * Reads the SDKParams from the asset. Called once per process by U8Platform.init; a missing
     * asset leaves the params empty.
     */
    public void init(Activity activity) {
        Properties properties = new Properties();
        try (InputStream in = activity.getAssets().open(CONFIG_ASSET)) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + CONFIG_ASSET, e);
        }
        sdkParams = new SDKParams(properties);
    }

    /**
     * Creates the plug-in whose class name the asset holds under key, through its (Activity)
     * constructor. Null when the name is missing or the class cannot be made; a failure inside
     * the plug-in's constructor is thrown on.
     */
    public <T> T newPlugin(String key, Activity activity, Class<T> type) {
        String className = sdkParams.getString(key);
        try {
            return type.cast(Class.forName(className).getConstructor(Activity.class).newInstance(activity));
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("plug-in " + className + " failed", e.getCause());
        } catch (Exception e) {
            Log.e(TAG, "no plug-in for " + key + ": " + className, e);
            return null;
        }
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setInitListener(U8InitListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Routes a plug-in's code: 1/2 init result, 10/11/33/34 pay result (success, fail, cancel,
     * unknown); every other code (27/29 anti-addiction, 8 channel logout, ...) goes to onResult.
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult code:" + code + " msg:" + msg);
        if (listener == null) {
            return;
        }
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 10:
            case 11:
            case 33:
            case 34:
                listener.onPayResult(code, msg);
                break;
            default:
                listener.onResult(code, msg);
        }
    }

    /** The channel's login result {"token":…,"account":…} is verified: 4 with the UToken, or 5. */
    public void onLoginResult(String result) {
        Log.d(TAG, "onLoginResult " + result);
        UToken token = U8Verify.auth(result);
        if (listener != null) {
            listener.onLoginResult(token != null ? 4 : 5, token);
        }
    }

    public void onLogout() {
        Log.d(TAG, "onLogout");
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }
}
