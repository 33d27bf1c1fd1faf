/*
 * Passes the SDK's ad events to the BaiduAction library and reports each step through the SDK's
 * Reporter. init reads the set id and secret from metadata, checks that the library class exists
 * and loads a native library, then starts BaiduAction. For every outcome of its try block it sets
 * mAction and mMessage and then calls trackBaiduSdkInit to send an init-state report. mInit
 * becomes true only after BaiduAction.init and its settings return, and login, register, purchase,
 * privacy status and permission results do nothing until then.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.constant.SpConstants;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Baidu SDK
 */

public class BaiduAdManagerImpl extends BaseAdManager {
    private boolean mInit = false;
    public static final String TAG = "Q1SDK";
    /**
     * Outcome and message of the latest init step; trackBaiduSdkInit reads both fields, so each
     * path sets them before calling it.
     */
    public String mAction = "";
    public String mMessage = "";
    public String mThirdSdkName = ActionConstants.Q1_NAME_BAIDU;
    /**
     * Check id read from the external cache properties file during init; when it is non-empty the
     * init report is sent even if the state was already saved.
     */
    private String checkId = "";

    /**
     * Returns without reporting when isNeedReporterADInitState returns true for mAction and
     * checkId is empty; otherwise it saves mAction as the reported state and sends a start event
     * with the id, secret, SDK name and message.
     */
    private void trackBaiduSdkInit(String id, String secret, Application context) {
        if (Q1SpUtils.isNeedReporterADInitState(SpConstants.SP_AD_BAIDU_INIT_REPORTER, mAction, context)
                && TextUtils.isEmpty(checkId)) {
            return;
        }

        Q1SpUtils.saveReporterAdInitState(SpConstants.SP_AD_BAIDU_INIT_REPORTER, mAction);
        //接入第三方SDK上报埋点
        EventParams eventParams = new EventParams.Builder()
            .action(mAction)//第三方SDK状态
            .thirdAppId(String.valueOf(id))//唯一标识 - 渠道1
            .thirdAppSecret(secret)//唯一标识 - 渠道2
            .thirdSdkName(mThirdSdkName)//第三方SDK名称
            .msg(mMessage) //内容等
            .thirdBuild();

        Log.d(TAG, "【上报】百度SDK上报状态" + mAction);
        Reporter.getInstance().thirdSdkReporterStart(eventParams);

    }


    @Override
    public void init(Application application) {
        // Read outside the try so the catch blocks can still put them into the failure report.
        long id = Q1MetaUtils.getBaiduUserActionSetId();
        String secret = Q1MetaUtils.getBaiduAppSecret();

        try {
            checkId = getCheckId(application);
            // forName throws if the BaiduAction class is absent and loadLibrary throws an Error if
            // the native library cannot be loaded; both end in the catches below as a failed init.
            Class.forName("com.baidu.mobads.action.BaiduAction");
            System.loadLibrary("msaoaidsec");
            // Zero or negative means the set id was not configured; the report still carries that
            // number as text.
            if (id <= 0) {
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                mMessage = "未在AndroidManifest配置 Q1_BAIDU_SET_ID";
                //接入第三方SDK上报埋点
                trackBaiduSdkInit(String.valueOf(id), secret, application);
                Log.d(TAG, mMessage);
                return;
            }

            if (TextUtils.isEmpty(secret)) {
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                mMessage = "未在AndroidManifest配置 Q1_BAIDU_APP_SECRET";
                //接入第三方SDK上报埋点
                trackBaiduSdkInit(String.valueOf(id), secret, application);
                Log.d(TAG, mMessage);
                return;
            }

            BaiduAction.init(application, id, secret);
            // These settings run before mInit is set, so a throw here leaves mInit false and is
            // reported as a failure.
            BaiduAction.setActivateInterval(application, 7);
            BaiduAction.setPrintLog(true);
            BaiduAction.enableClip(false);

            mInit = true;

            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            mMessage = "[Baidu SDK初始化成功]";
            //接入第三方SDK上报埋点
            trackBaiduSdkInit(String.valueOf(id), secret, application);
            Log.d(TAG, mMessage);

        } catch (Exception e) {
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            mMessage = "Baidu SDK没有集成, " + e.getMessage();
            //接入第三方SDK上报埋点
            trackBaiduSdkInit(String.valueOf(id), secret, application);
            Log.d(TAG, mMessage);
        } catch (Error error) {
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            mMessage = "Baidu SDK没有集成, " + error.getMessage();
            //接入第三方SDK上报埋点
            trackBaiduSdkInit(String.valueOf(id), secret, application);
            Log.d(TAG, mMessage);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void login(AdParams adParams) {
        if (!mInit) {
            return;
        }

        try {
            JSONObject extraInfo = new JSONObject();
            // Sends the login result as isSuccess, then reports the same result through Reporter;
            // a JSONException skips both.
            extraInfo.put("isSuccess", adParams.loginResult);
            BaiduAction.logAction("LOGIN", extraInfo);

            EventParams eventParams = new EventParams.Builder()
                .action(ActionConstants.Q1_THIRD_LOGIN)
                .thirdSdkName(mThirdSdkName)
                .thirdAppLoginSuccess(adParams.loginResult)//是否登录成功
                .thirdBuild();
            //接入第三方SDK上报埋点
            Reporter.getInstance().thirdSdkReporterUser(eventParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) {
            return;
        }

        try {
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("isSuccess", adParams.registerResult);
            BaiduAction.logAction("REGISTER", extraInfo);

            EventParams eventParams = new EventParams.Builder()
                .action(ActionConstants.Q1_THIRD_REGISTER)
                .thirdSdkName(mThirdSdkName)
                .thirdAppRegisterSuccess(adParams.registerResult)//是否注册成功
                .thirdBuild();
            //接入第三方SDK上报埋点
            Reporter.getInstance().thirdSdkReporterUser(eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) {
            return;
        }

        try {
            JSONObject extraInfo = new JSONObject();
            // The library gets the amount times 100, so payNum 6 becomes 600.0, while Reporter
            // gets payNum unscaled as text.
            extraInfo.put("purchase_money", adParams.payNum * 100.0);
            BaiduAction.logAction("PURCHASE", extraInfo);

            EventParams eventParams = new EventParams.Builder()
                .action(ActionConstants.Q1_THIRD_PURCHASE)
                .thirdSdkName(mThirdSdkName)
                .thirdAppPayNum(adParams.payNum + "")//支付金额
                .thirdBuild();
            //接入第三方SDK上报埋点
            Reporter.getInstance().thirdSdkReporterUser(eventParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrivacyStatus(int status) {
        if (!mInit) {
            return;
        }

        // Only 1 is passed through; any other status, including 0, is sent as -1.
        if (status == 1) {
            //隐私政策
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(-1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base call does nothing, and the result reaches the library only once init has
        // succeeded.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!mInit) {
            return;
        }

        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
