package com.q1.sdk.report;

import android.content.Context;

import com.q1.sdk.entity.EventParams;

/**
 * An analytics reporter that Reporter fans its analytics calls out to. The property calls take
 * either one property and its value or a JSON object text of several properties.
 */
public interface IReporter {
    void init(Context context, InitConfig config);

    void login(String loginId);

    void trackEvent(String eventName, String json);

    void profileSet(String json);

    void profileSet(String property, Object value);

    void profileSetOnce(String json);

    void profileSetOnce(String property, Object value);

    void profileIncrement(String property, long value);

    void profileAppend(String property, String value);

    void roleLogin(EventParams eventParams);

    void createRole(EventParams eventParams);

    void registerSuperProperties(String json);

    void clearSuperProperties();

    void onCreate();

    void onResume();

    void onPause();

    void updateTotalRevenue(long totalRevenue);

    void updateName(String name);

    void vipLevelUp(int level);

    void levelUp(int level);
}
