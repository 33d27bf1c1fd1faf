// Stand-in for the U8 channel framework's pay plug-in holder (com.u8.sdk.plugin.U8Pay; the framework is
// not available here): creates the pay plug-in named in the asset and hands it each pay.
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

public class U8Pay {

    private static final String TAG = "U8SDK";
    /** Asset key of the pay plug-in's class name. */
    public static final String PLUGIN_KEY = "U8_PAY_PLUGIN";

    private static U8Pay instance;
    private IPay payPlugin;

    public static U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    public void init(Activity activity) {
        payPlugin = U8SDK.getInstance().newPlugin(PLUGIN_KEY, activity, IPay.class);
    }

    public void pay(PayParams params) {
        if (payPlugin == null) {
            Log.e(TAG, "no pay plug-in");
            return;
        }
        payPlugin.pay(params);
    }
}
