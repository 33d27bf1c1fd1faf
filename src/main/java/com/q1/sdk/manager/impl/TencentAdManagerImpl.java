/*
 * Wraps the Tencent GDT action SDK as an ad manager. init confirms the library is present and
 * initializes it with the action set id and secret read through Q1MetaUtils. The outcome is
 * recorded in mInit, mAction and mMessage. Each non-empty event method returns early until mInit
 * is true, then forwards the event to GDT and mirrors it to Reporter under the GDT sdk name. The
 * init outcome is passed to trackGdtSdkInit on both success and failure.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.constant.SpConstants;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯广点通SDK
 */
public class TencentAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK";

    /**
     * Set only after GDTAction.init returns without throwing; each non-empty event method checks
     * it.
     */
    private boolean mInit = false;
    private String mThirdSdkName = ActionConstants.Q1_NAME_GDT;
    private String mMessage = "";
    private String mAction = "";
    /**
     * Filled at the start of init from getCheckId(application); trackGdtSdkInit reads it to decide
     * whether to report.
     */
    private String checkId = "";

    @Override
    public void init(Application application) {

        String userActionSetID = Q1MetaUtils.getTencentUserActionSetId();
        String appSecretKey = Q1MetaUtils.getTencentAppSecret();

        try {
            // SDK集成检测
            checkId = this.getCheckId(application);
            // Class.forName throws when the GDT library is absent, and the Error branch below
            // catches linkage errors, so a build without the library leaves mInit false instead of
            // crashing.
            Class.forName("com.qq.gdt.action.GDTAction");
            if (TextUtils.isEmpty(userActionSetID)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_SET_ID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Log.d(TAG, mMessage);
            }
            if (TextUtils.isEmpty(appSecretKey)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Log.d(TAG, mMessage);
            }
            GDTAction.init(application, userActionSetID, appSecretKey);
            mInit = true;
            mMessage = "广点通SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            this.trackGdtSdkInit(userActionSetID, appSecretKey, application);
            Log.d(TAG, mMessage);
        } catch (Exception e) {
            mMessage = "广点通SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            Log.d(TAG, mMessage);
            this.trackGdtSdkInit(userActionSetID, appSecretKey, application);
        } catch (Error e) {
            mMessage = "广点通SDK没有集成, " + e.getMessage();
            Log.d(TAG, mMessage);
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            this.trackGdtSdkInit(userActionSetID, appSecretKey, application);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        // After a successful init, every resume logs a START_APP action; GDT failures are only
        // printed.
        if (!mInit) {
            return;
        }

        try {
            GDTAction.logAction("START_APP");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrivacyStatus(int privacyStatus) {
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
        if (!mInit) {
            return;
        }

        try {
            // The id goes to GDT and is mirrored to Reporter as a Q1_THIRD_USER_UNIQUE_ID event;
            // exceptions are only printed.
            GDTAction.setUserUniqueId(userUniqueId);
            EventParams params = new EventParams
                    .Builder()
                    .action(ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                    .thirdSdkName(mThirdSdkName)
                    .userUniqueId(userUniqueId)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(AdParams params) {
        if (!mInit) {
            return;
        }
        Log.d(TAG, "tencent ad login");

        try {
            ActionUtils.onLogin("sdkLogin", params.loginResult);
            EventParams trackParams = new EventParams
                    .Builder()
                    .action(ActionConstants.Q1_THIRD_LOGIN)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppLoginSuccess(params.loginResult)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void register(AdParams params) {
        if (!mInit) {
            return;
        }
        Log.d(TAG, "tencent ad register");

        try {
            // The registration outcome goes to GDT as an isSuccess field in the REGISTER action's
            // extra JSON.
            JSONObject extInfo = new JSONObject();
            extInfo.put("isSuccess", params.registerResult);
            GDTAction.logAction("REGISTER", extInfo);
            EventParams trackParams = new EventParams
                    .Builder()
                    .action(ActionConstants.Q1_THIRD_REGISTER)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppRegisterSuccess(params.registerResult)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(trackParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchase(AdParams params) {
        if (!mInit) {
            return;
        }
        Log.d(TAG, "tencent ad purchase");

        try {
            JSONObject extInfo = new JSONObject();
            // payNum is multiplied by 100.0 before both GDT and Reporter see it. For example,
            // payNum 6 gives 600.0 in the JSON and the string "600.0" in the event.
            extInfo.put("value", params.payNum * 100.0);
            GDTAction.logAction("PURCHASE", extInfo);
            EventParams trackParams = new EventParams
                    .Builder()
                    .action(ActionConstants.Q1_THIRD_PURCHASE)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppPayNum("" + params.payNum * 100.0)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(trackParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the init report, and saves mAction as the last reported state, when
     * isNeedReporterADInitState returns false or checkId is non-empty. With an empty checkId the
     * report is sent only when that stored-state check returns false. It must run after mAction
     * and mMessage are set, since both go into the event.
     */
    private void trackGdtSdkInit(String userActionSetID, String appSecretKey, Application application) {

        boolean isNeedRecord = Q1SpUtils.isNeedReporterADInitState(SpConstants.SP_AD_TENCENT_INIT_REPORTER, mAction, application);
        boolean isMarketChannel = TextUtils.isEmpty(checkId);
        if (!isNeedRecord || !isMarketChannel) {
            Q1SpUtils.saveReporterAdInitState(SpConstants.SP_AD_TENCENT_INIT_REPORTER,mAction);
            EventParams params = new EventParams
                    .Builder()
                    .action(mAction)
                    .thirdAppId(String.valueOf(userActionSetID))
                    .thirdAppSecret(appSecretKey)
                    .thirdSdkName(mThirdSdkName)
                    .msg(mMessage)
                    .thirdBuild();
            Log.d(TAG, "【上报】广点通SDK上报状态" + mAction);
            Reporter.getInstance().thirdSdkReporterStart(params);
        }

    }

}
