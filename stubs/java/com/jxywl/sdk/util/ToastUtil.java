// Stand-in for the AiWan channel SDK's toast helper (com.jxywl.sdk.util.ToastUtil; the SDK is not
// available here): a short Toast with the context AwSDK.init kept, and a log line.
package com.jxywl.sdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void toast(String msg) {
        Log.d("AwSDK", "toast " + msg);
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
