// Stand-in for the maker's push library receiver interface (com.q1.pushsdk_android.callback.NotificationReceiver), which cannot be had here.
package com.q1.pushsdk_android.callback;

import android.content.Context;

import java.util.HashMap;

/**
 * Receives what the push service delivers; the maps are the message's extras.
 */
public interface NotificationReceiver<T> {

    void onCustomMessageReceive(Context context, HashMap<String, T> extras);

    void onNotifyMessageReceive(Context context, HashMap<String, T> extras);

    void onNotifyMessageOpenedReceive(Context context, HashMap<String, T> extras);

    void onTagsCallback(Context context, String[] tags, int operation, int errorCode);

    void onAliasCallback(Context context, String alias, int operation, int errorCode);
}
