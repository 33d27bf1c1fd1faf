package com.q1.sdk.utils.device.root;

import android.app.Activity;
import android.os.Build;

import java.io.File;

/**
 * Whether the device is rooted: a test-keys build or an su binary in one of the usual places.
 */
public class RootHelper {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    public static boolean mobileRoot(Activity activity) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
