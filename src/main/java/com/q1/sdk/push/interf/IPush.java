/*
 * Declares the operations a push plugin provides: setup and debug mode, alias and tag management,
 * policy consent, and stopping or restarting delivery.
 */
package com.q1.sdk.push.interf;

import android.content.Context;

import com.q1.sdk.push.callback.PushResultCallback;
import com.q1.sdk.push.entity.PushToken;

public interface IPush {

    public static final int PLUGIN_TYPE = 3;

    void init(Context context);

    void setDebug(boolean isDebug);

    void setAlias(String alias);

    void deleteAlias();

    void getAlias();

    void addTags(String[] tags);

    void deleteTags(String[] tags);

    void cleanTags();

    void getTags();

    void submitPolicyGrantResult(boolean grant);

    /**
     * Registration id and stopped state arrive through the callback rather than as a return value.
     */
    void getRegistrationId(PushResultCallback<PushToken> resultCallback);

    void stopPush();

    void restartPush();

    void isPushStopped(PushResultCallback<Boolean> resultCallback);
}
