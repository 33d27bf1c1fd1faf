package com.q1.sdk.push;

import android.content.Context;

import com.q1.sdk.core.Q1Sdk;

/**
 * Push entry point. Its context is the SDK's current activity, which PluginFactory hands to the
 * push plugins' (Activity) constructors.
 */
public class Q1Push {
    private static final Q1Push sInstance = new Q1Push();

    private Q1Push() {
    }

    public static Q1Push getInstance() {
        return sInstance;
    }

    /**
     * null until Q1Sdk.init has stored an activity.
     */
    public Context getContext() {
        return Q1Sdk.sharedInstance().getActivity();
    }
}
