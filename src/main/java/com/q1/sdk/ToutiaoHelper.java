package com.q1.sdk;

import com.q1.sdk.utils.Q1LogUtils;

/**
 * Passes the game activity's resume and pause on to the ad managers through Advertiser. Each
 * manager ignores them until its own init has succeeded.
 */
public class ToutiaoHelper {

    private static final ToutiaoHelper sInstance = new ToutiaoHelper();

    private ToutiaoHelper() {
    }

    public static ToutiaoHelper getInstance() {
        return sInstance;
    }

    /**
     * Called by threeSDKInit right after Advertiser.init, which has already run the Toutiao
     * manager's init (when isNeedInit picks it). So this starts no second init and only logs.
     */
    public void initToutiao() {
        Q1LogUtils.d("initToutiao: Toutiao is initialised through Advertiser, no second init");
    }

    public void onResume() {
        Advertiser.getInstance().onResume();
    }

    public void onPause() {
        Advertiser.getInstance().onPause();
    }
}
