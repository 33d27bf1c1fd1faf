// Stand-in for the U8 channel framework's special-feature holder (com.u8.sdk.plugin.U8SpecialInterface;
// the framework is not available here): the channel plug-in registers itself; the game asks for features.
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.ISpecialInterface;

public class U8SpecialInterface {

    private static U8SpecialInterface instance;
    private ISpecialInterface special;

    public static U8SpecialInterface getInstance() {
        if (instance == null) {
            instance = new U8SpecialInterface();
        }
        return instance;
    }

    public void setSpecialInterface(ISpecialInterface special) {
        this.special = special;
    }

    public void performFeature(Activity activity, String featureId) {
        Log.d("U8SDK", "performFeature " + featureId);
        if (special != null) {
            special.performFeature(activity, featureId);
        }
    }
}
