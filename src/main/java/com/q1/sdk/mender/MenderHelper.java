package com.q1.sdk.mender;

import android.app.Application;

import com.q1.sdk.utils.Q1LogUtils;

/**
 * Installed first in Application.onCreate: writes any uncaught crash (thread and stack trace) to
 * the SDK's log before handing it on to the handler that was there before.
 */
public class MenderHelper {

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
                Q1LogUtils.e("uncaught exception in " + thread.getName());
                Q1LogUtils.e(throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        Q1LogUtils.d("MenderHelper init: " + application.getPackageName());
    }
}
