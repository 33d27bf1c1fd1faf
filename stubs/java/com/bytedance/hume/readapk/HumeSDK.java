// Stand-in for the Toutiao (Ocean Engine) Hume SDK, which reads the channel written into the apk and cannot be had here.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

/**
 * Answers the channel held in {@link #channel}: empty (no channel written into the apk) until a
 * test or the start example sets one.
 */
public class HumeSDK {
    public static final String VERSION = "standin-1.0";
    public static volatile String channel = "";

    public static String getChannel(Context context) {
        Log.i("HumeSDK-standin", "getChannel -> " + channel);
        return channel;
    }

    public static String getVersion() {
        return VERSION;
    }
}
