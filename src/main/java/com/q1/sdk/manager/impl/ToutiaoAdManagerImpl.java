/*
 * Connects the SDK's ad-tracking hooks to the ByteDance AppLog library. init reads the app id from
 * the manifest through Q1MetaUtils, probes for the AppLog classes, configures and starts AppLog,
 * and sets mInit; every outcome, failures included, is sent as an init-status event by
 * trackTouTiaoSdkInit, which reads the mAction and mMessage that init has just assigned. The
 * login, register, purchase and user-id methods do nothing until mInit is true. Once it is, they
 * forward the event to GameReportHelper or AppLog and then mirror it to Reporter under a matching
 * action constant.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.constant.SpConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.TouTiaoReportEntity;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.List;

public class ToutiaoAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK" + "-Toutiao";
    private Application mApplication;
    /**
     * Gates every event and lifecycle call; it turns true only after AppLog.init returns without
     * throwing.
     */
    private boolean mInit = false;
    private String mThirdSdkName = ActionConstants.Q1_NAME_TOUTIAO;
    /**
     * mMessage and mAction hold the latest init outcome and are read by trackTouTiaoSdkInit, so
     * init assigns both before each tracking call.
     */
    private String mMessage = "";
    private String mAction = "";

    /**
     * Set by getCheckId in init; a non-empty value makes trackTouTiaoSdkInit report even when the
     * stored-state check would skip.
     */
    private String checkId = "";

    /**
     * Only when getPayReport() is false and a non-empty rule list exists is the amount replaced by
     * Q1Utils.sortReportEntityList(list, payNum); a true flag, a null list or an empty list all
     * return the input unchanged.
     */
    private int getPayNum(int payNum) {
        /*按后台配置的规则换算上报金额，无规则时原样返回*/
        boolean payReport = ObjectPoolController.getConfigService().getPayReport();
        if (!payReport) {
            List<TouTiaoReportEntity> payReportList = ObjectPoolController.getConfigService().getPayReportList();
            if (payReportList == null || payReportList.size() == 0) {
                Q1LogUtils.d("未获取到配置规则");
            } else {
                payNum = Q1Utils.sortReportEntityList(payReportList, payNum);
            }
            return payNum;
        } else {
            return payNum;
        }
    }

    private void trackTouTiaoSdkInit(String appId) {
        // The report is skipped only when both hold: isNeedReporterADInitState returns true for
        // this action and checkId is empty.
        if (Q1SpUtils.isNeedReporterADInitState(SpConstants.SP_AD_TOUTIAO_INIT_REPORTER, mAction, mApplication) && TextUtils.isEmpty(checkId)) {
            return;
        }
        //保存上报状态
        Q1SpUtils.saveReporterAdInitState(SpConstants.SP_AD_TOUTIAO_INIT_REPORTER, mAction);

        // If appId is null, String.valueOf sends the text "null" as the third-party id.
        EventParams eventParams = new EventParams.Builder()
                .action(mAction)
                .thirdAppId(String.valueOf(appId))
                .thirdSdkName(mThirdSdkName)
                .msg(mMessage)
                .thirdBuild();
        Log.d(TAG, "【上报】头条SDK上报状态" + mAction);
        Reporter.getInstance().thirdSdkReporterStart(eventParams);
    }


    @Override
    public void init(Application application) {
        mApplication = application;
        String appId = Q1MetaUtils.toutiaoAppId();
        try {
            // checkId is fetched first so that every tracking call below, on the failure paths
            // too, sees it.
            checkId = getCheckId(mApplication);
            // Throws ClassNotFoundException when the AppLog library is absent, which sends control
            // to the failure report in the catch below.
            Class.forName("com.bytedance.applog.InitConfig");

            // A missing app id reports a failure and returns with mInit still false, so AppLog is
            // never started.
            if (TextUtils.isEmpty(appId)) {
                mMessage = "未在AndroidManifest配置 Q1_TOUTIAO_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackTouTiaoSdkInit(appId);
                Log.d(TAG, mMessage);
                return;
            } else {
                Log.d(TAG, "initTouTiao aid:" + appId);

                InitConfig config = new InitConfig(appId, "toutiao");
                config.setUriConfig(0);
                // The logger appends the throwable even when it is null, so plain messages end
                // with ", null".
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable throwable) {
                        Log.d(TAG, msg + ", " + throwable);
                    }
                });

                config.setEnablePlay(true);
                config.setAbEnable(true);
                config.setAutoStart(true);

                // mInit is set only after this returns, so a throw from AppLog.init leaves event
                // forwarding disabled.
                AppLog.init(application, config);
                mInit = true;
                mMessage = "头条初始化成功, 5.3.0 ";
                mAction = ActionConstants.Q1_THIRD_INIT_SUC;
                trackTouTiaoSdkInit(appId);
                Log.d(TAG, mMessage);
            }

        } catch (Exception e) {
            mInit = false;
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            mMessage = "头条 SDK没有集成, " + e.getMessage();
            trackTouTiaoSdkInit(appId);
            Log.d(TAG, mMessage);
        } catch (Error e) {
            mInit = false;
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            mMessage = "头条 SDK没有集成, " + e.getMessage();
            trackTouTiaoSdkInit(appId);
            Log.d(TAG, mMessage);
        }

    }

    @Override
    public void login(AdParams adParams) {
        if (!mInit) return;
        Log.d(TAG, "toutiao login");
        try {
            GameReportHelper.onEventRegister("sdkLogin", adParams.loginResult);
            EventParams eventParams = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_LOGIN)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppLoginSuccess(adParams.loginResult)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户唯一标识并上报
     *
     * @param uniqueId
     */
    @Override
    public void setUserUniqueId(String uniqueId) {
        if (!mInit) return;
        try {
            AppLog.setUserUniqueID(uniqueId);
            EventParams eventParams = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                    .thirdSdkName(mThirdSdkName)
                    .userUniqueId(uniqueId)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) return;
        try {
            int payNum = getPayNum((int) adParams.payNum);
            // AppLog is sent a purchase only for a positive converted amount, with "¥" as currency
            // and success true; a zero or negative result is still mirrored to Reporter.
            if (payNum > 0) {
                GameReportHelper.onEventPurchase("", "", "", 1, "", "¥", true, payNum);
            }
            Log.d(TAG, "toutiao setPurchase： " + adParams.payNum + ",random Purchase:" + payNum);
            EventParams eventParams = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_PURCHASE)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppPayNum(adParams.payNum + "")
                    .thirdAppRandomPayNum(payNum + "")
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrivacyStatus(int privacyStatus) {

    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) return;
        Log.d(TAG, "toutiao register");
        try {
            GameReportHelper.onEventRegister("sdkRegister", adParams.registerResult);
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
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        if (!mInit) return;
        AppLog.onPause(mApplication);
    }

    @Override
    public void onResume() {
        if (!mInit) return;
        AppLog.onResume(mApplication);
    }
}
