// Stand-in for the U8 channel framework's entry point for the game (com.u8.sdk.platform.U8Platform; the
// framework is not available here). A small working replacement: it starts the framework once per
// process and hands login, logout, role data and pay to the channel plug-ins.
package com.u8.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

public class U8Platform {

    private static final String TAG = "U8SDK";
    private static U8Platform instance;

    private boolean inited = false;
    private long lastOrderID = 0;

    public static U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    /**
     * The listener is registered first, so the plug-ins' init result finds it. Only the first call
     * in a process reads the asset and creates the plug-ins (which report the init result); later
     * calls only register the listener again.
     */
    public void init(Activity activity, U8InitListener listener) {
        U8SDK.getInstance().setInitListener(listener);
        if (inited) {
            Log.d(TAG, "already inited, listener registered again");
            return;
        }
        inited = true;
        U8SDK.getInstance().init(activity);
        U8User.getInstance().init(activity);
        U8Pay.getInstance().init(activity);
    }

    public void login(Activity activity) {
        U8User.getInstance().login();
    }

    public void logout() {
        U8User.getInstance().logout();
    }

    public void submitExtraData(UserExtraData data) {
        U8User.getInstance().submitExtraData(data);
    }

    /**
     * The game's order carries no order id, so the framework gives each pay its own: a number that
     * grows with every pay (at least the current time in ms).
     */
    public void pay(Activity activity, PayParams params) {
        lastOrderID = Math.max(lastOrderID + 1, System.currentTimeMillis());
        params.setOrderID(String.valueOf(lastOrderID));
        Log.d(TAG, "pay orderID:" + params.getOrderID());
        U8Pay.getInstance().pay(params);
    }

    /** The channel plug-ins here show no exit dialog of their own, so the game may exit at once. */
    public void exitSDK(U8ExitListener listener) {
        listener.onGameExit();
    }
}
