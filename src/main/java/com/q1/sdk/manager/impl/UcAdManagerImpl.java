/*
 * Connects the SDK's ad-tracking hooks to the Gism SDK. init requires an app id, an app name and a
 * channel (pid) from the manifest and reports the first one missing as an init failure; when all
 * three are present it initialises GismSDK, sets mInit and reports success. register, purchase and
 * levelUp send a Gism event and then mirror it to Reporter, while onCreate and onDestroy signal
 * app launch and exit. Every event and lifecycle method returns early until mInit is true, and
 * login does nothing beyond that check.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.constant.SpConstants;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;

public class UcAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK";
    /**
     * Becomes true only after GismSDK.init returns; nothing in this class sets it back to false.
     */
    private boolean mInit = false;

    private String mAction = "";
    private String mMessage = "";
    private String mThirdSdkName = ActionConstants.Q1_NAME_UC;

    /**
     * Filled by getCheckId in init; a non-empty value makes trackUcSdkInit report even when the
     * stored-state check would skip.
     */
    private String checkId = "";

    /**
     * Takes the Application as a parameter because this class keeps no reference to it; the report
     * carries the app name and app id along with mAction and mMessage.
     */
    private void trackUcSdkInit(String ucAppId, String ucAppName, Application application) {

        // The report is skipped only when isNeedReporterADInitState returns true for this action
        // and checkId is empty.
        if (Q1SpUtils.isNeedReporterADInitState(SpConstants.SP_AD_UC_INIT_REPORTER, mAction, application) && TextUtils.isEmpty(checkId)) {
            return;
        }
        //保存上报状态
        Q1SpUtils.saveReporterAdInitState(SpConstants.SP_AD_UC_INIT_REPORTER, mAction);

        EventParams eventParams = new EventParams.Builder()
                .action(mAction)
                .thirdAppName(ucAppName)
                .thirdAppId(String.valueOf(ucAppId))
                .thirdSdkName(mThirdSdkName)
                .msg(mMessage)
                .thirdBuild();
        Log.d(TAG, "【上报】UC SDK上报状态" + mAction);
        Reporter.getInstance().thirdSdkReporterStart(eventParams);
    }

    @Override
    public void init(Application application) {
        String ucAppId = Q1MetaUtils.getUcAppId();
        String ucAppName = Q1MetaUtils.getUcAppName();
        String channel = Q1MetaUtils.pid();

        try {
            // checkId is read before the class probe, so the failure reports in the catch blocks
            // also see it.
            checkId = getCheckId(application);
            // Throws ClassNotFoundException when the Gism library is absent, which leads to the
            // "not integrated" report below.
            Class.forName("com.gism.sdk.GismSDK");

            // The values are checked in this order: app id, app name, channel. Only the first one
            // missing is reported, and GismSDK is not initialised.
            if (TextUtils.isEmpty(ucAppId)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(ucAppId, ucAppName, application);
                Log.d(TAG, mMessage);
            } else if (TextUtils.isEmpty(ucAppName)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(ucAppId, ucAppName, application);
                Log.d(TAG, mMessage);
            } else if (TextUtils.isEmpty(channel)) {
                mMessage = "未在AndroidManifest配置 Q1_Pid";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(ucAppId, ucAppName, application);
                Log.d(TAG, mMessage);
            } else {
                GismSDK.init(GismConfig.newBuilder(application).appID(ucAppId).appName(ucAppName).appChannel(channel).build());
                mInit = true;
                mMessage = "UC SDK初始化成功";
                mAction = ActionConstants.Q1_THIRD_INIT_SUC;
                trackUcSdkInit(ucAppId, ucAppName, application);
                Log.d(TAG, mMessage);
            }
        } catch (Exception e) {
            mMessage = "UC SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackUcSdkInit(ucAppId, ucAppName, application);
            Log.d(TAG, mMessage);
        } catch (Error er) {
            mMessage = "UC SDK集成错误, " + er.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackUcSdkInit(ucAppId, ucAppName, application);
            Log.d(TAG, mMessage);
        }

    }

    @Override
    public void setPrivacyStatus(int privacyStatus) {

    }

    @Override
    public void login(AdParams adParams) {
        if (!mInit) return;
    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) return;
        Log.d(TAG, "uc ad register");
        try {
            // The register type is always "q1sdk"; only the success flag comes from adParams.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(adParams.registerResult).registerType("q1sdk").build());

            EventParams eventParams = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_REGISTER)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppRegisterSuccess(adParams.registerResult)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) return;
        Log.d(TAG, "uc ad purchase");
        try {
            // The amount goes through its string form to a Float, for example 30 becomes "30" and
            // then 30.0f; it is not converted by pay-report rules, and a NumberFormatException is
            // caught below.
            GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.valueOf(adParams.payNum + "")).isPaySuccess(true).build());

            EventParams eventParams = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_PURCHASE)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppPayNum(adParams.payNum + "")
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void levelUp(AdParams adParams) {
        if (!mInit) return;
        Log.d(TAG, "uc ad level up");
        try {
            // Sends the level from adParams to Gism and mirrors the same level to Reporter.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(adParams.level).build());

            EventParams eventParams = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_LEVEL_UP)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppLevel(adParams.level)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate() {
        if (!mInit) {
            return;
        }
        Log.d(TAG, "uc ad onCreate");
        try {
            GismSDK.onLaunchApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知数据上报完成退出
     */
    @Override
    public void onDestroy() {
        if (!mInit) {
            return;
        }
        Log.d(TAG, "uc ad onDestroy");
        try {
            GismSDK.onExitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
