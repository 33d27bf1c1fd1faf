// Stand-in for the U8 channel framework's special-feature interface (com.u8.sdk.ISpecialInterface; the
// framework is not available here): what a channel plug-in offers besides login and pay.
package com.u8.sdk;

import android.app.Activity;

import java.util.Map;

public interface ISpecialInterface {

    boolean isFromGameCenter(Activity activity);

    void showGameCenter(Activity activity);

    void performFeature(Activity activity, String featureId);

    void customEvent(String key, Map<String, Object> valuesMap);
}
