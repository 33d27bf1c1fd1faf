package com.q1.sdk.mender;

import android.app.Application;
import android.util.Log;

/**
 * Installed first in Application.onCreate: logs any uncaught crash (thread and stack trace) before
 * handing it on to the handler that was there before, so a crash is recorded even when it happens
 * before the SDK's own logging is set up.
 */
public class MenderHelper {

    private static final String TAG = "Q1Mender";
    private static boolean sInit;

    public static synchronized void init(Application application) {
        if (sInit) {
            return;
        }
        sInit = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        Log.d(TAG, "init: " + application.getPackageName());
    }
}
