package com.q1.sdk.manager;

import android.app.Application;

import com.q1.sdk.entity.AdParams;

/**
 * One ad-attribution SDK as Advertiser drives it: init, the activity lifecycle, the game's events
 * and the user and privacy settings.
 */
public interface AdManager {

    void init(Application application);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void login(AdParams adParams);

    void register(AdParams adParams);

    void createRole(AdParams adParams);

    void levelUp(AdParams adParams);

    void purchase(AdParams adParams);

    void setUserUniqueId(String uniqueId);

    void setPrivacyStatus(int status);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
