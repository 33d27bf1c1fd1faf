/*
 * Application object for the process. It initializes MenderHelper and MetaUtils at start-up and
 * keeps itself in a static field so that advertising can be initialized later. Advertiser init
 * runs once, guarded by isInitAdv: at start-up when the KEY_BAIDU_SET_ID metadata is nonzero,
 * otherwise on the first InitAdv call, which LancherActivity makes after the privacy terms are
 * accepted.
 */
package com.q1.ext;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.Advertiser;
import com.q1.sdk.constant.MetaConstants;
import com.q1.sdk.mender.MenderHelper;

public class Q1Application extends MultiDexApplication {
    public static boolean useChanenelPro = false;
    private int Q1_BAIDU_SET_ID = 0;
    private static boolean isInitAdv = false;
    private static Application advApplication = null;
    @Override
    public void onCreate() {
        super.onCreate();
        MenderHelper.init(this);
        MetaUtils.init(this);

        advApplication = this;

        Q1_BAIDU_SET_ID = MetaUtils.getInt(MetaConstants.KEY_BAIDU_SET_ID, 0);
        Log.d("Q1Application   ","Q1_BAIDU_SET_ID : " + Q1_BAIDU_SET_ID);
        Log.i("Unity   ", "useChanenelPro: " + useChanenelPro);

        if((!isInitAdv) && Q1_BAIDU_SET_ID != 0) {
            Advertiser.getInstance().init(this);
            isInitAdv = true;
            Log.d("Q1Application","isInitAdv is baidu : " + isInitAdv);
        }
    }
    public static void InitAdv(){
        // Does nothing if the Advertiser is already initialized, or if onCreate has not yet stored
        // the application.
        if((!isInitAdv) && advApplication != null) {
            Advertiser.getInstance().init(advApplication);
            isInitAdv = true;
            Log.d("Q1Application","isInitAdv not baidu: " + isInitAdv);
        }
        else{
            Log.d("Q1Application","InitAdv return");
        }
    }
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
