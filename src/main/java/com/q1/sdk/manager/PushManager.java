/*
 * Push operations: setup with the Application, domain switch, intent parsing, privacy consent and
 * a status check.
 */
package com.q1.sdk.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface PushManager {

    void init(Application application);

    void switchDomainAbroad(Context context);

    void parseMainPluginPushIntent(Intent intent);

    void submitPrivacyGrantResult(boolean granted);

    void checkPushStatus();
}
