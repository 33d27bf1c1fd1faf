/*
 * All toasts go through show, which uses the common library's application context and posts to the
 * main looper, so callers on worker threads need no handler of their own.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.q1.common.AndroidLibrary;
import com.q1.sdk.R;

/**
 * Toasts on the main thread, from any thread.
 */
public class Q1ToastUtils {

    public static void showLongTips(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showWelcomeTip(String userName) {
        // The name follows the resource text directly, with no separator added.
        show(ResUtils.getString(R.string.q1_welcome_tip) + userName, Toast.LENGTH_SHORT);
    }

    private static void show(final String message, final int duration) {
        final Context context = AndroidLibrary.getContext();
        // Without a context the toast is dropped silently.
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }
}
