/*
 * Bridges the host SDK's ad-tracking hooks to the Kuaishou TurboAgent library and mirrors each
 * outcome to the internal Reporter. init reads the app id and name from manifest metadata and
 * checks that the TurboAgent class can be loaded. It then initializes TurboAgent and records the
 * result in mMessage and mAction, which trackKuaiShouSdkInit turns into an init-state report. The
 * mInit flag is set only after TurboAgent.init returns, and it gates the resume, pause, level-up,
 * register, purchase and create-role hooks. Each event hook calls TurboAgent first and reports
 * only if that call did not throw.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.constant.SpConstants;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;

public class KuaishouAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK";

    /**
     * Stays false when configuration is missing or the library cannot be loaded, and every
     * TurboAgent-calling method returns early while it is false.
     */
    private boolean mInit = false;

    private String mThirdSdkName = ActionConstants.Q1_NAME_KUAISHOU;
    /**
     * Each branch of init writes mMessage and mAction just before trackKuaiShouSdkInit reads them,
     * so they must be set first or the report carries the previous values.
     */
    private String mMessage = "";
    private String mAction = "";

    /**
     * Filled from getCheckId at the start of init, before the class check, so the report sent from
     * any catch branch still sees it.
     */
    private String checkId = "";

    /**
     * Sends one init-state report built from the current mAction and mMessage. It returns without
     * saving or reporting only when the stored-state check for mAction returns true and checkId is
     * empty. In every other case it first saves mAction as the reported state, then builds and
     * sends the event.
     */
    private void trackKuaiShouSdkInit(String id, String appName, Application application) {
        if(Q1SpUtils.isNeedReporterADInitState(SpConstants.SP_AD_KUAISHOU_INIT_REPORTER, mAction, application) && TextUtils.isEmpty(checkId)){
            return;
        }
        Q1SpUtils.saveReporterAdInitState(SpConstants.SP_AD_KUAISHOU_INIT_REPORTER, mAction);

        EventParams params = new EventParams.Builder()
                .action(mAction)
                .thirdAppName(appName)
                .thirdAppId(String.valueOf(id))
                .thirdSdkName(mThirdSdkName)
                .msg(mMessage)
                .thirdBuild();
        Log.d(TAG, "【上报】快手SDK上报状态" + mAction);
        Reporter.getInstance().thirdSdkReporterStart(params);
    }

    @Override
    public void init(Application application) {
        String kuaishouAppId = Q1MetaUtils.getKuaishouAppId();
        String kuaishouAppName = Q1MetaUtils.getKuaishouAppName();
        try {
            checkId = getCheckId(application);
            // Loads TurboAgent by name, so a missing library surfaces as ClassNotFoundException in
            // the Exception branch before any direct TurboAgent call is made.
            Class.forName("com.kwai.monitor.log.TurboAgent");

            // The app id is checked before the app name, so when both are absent only the app id
            // message is reported.
            if (TextUtils.isEmpty(kuaishouAppId)) {
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;

                trackKuaiShouSdkInit(kuaishouAppId, kuaishouAppName, application);
                Log.d(TAG, mMessage);
                return;
            }

            if (TextUtils.isEmpty(kuaishouAppName)) {
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Log.d(TAG, mMessage);

                trackKuaiShouSdkInit(kuaishouAppId, kuaishouAppName, application);
                return;
            }

            //快手sdk初始化
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(application)
                    .setAppId(kuaishouAppId)
                    .setAppName(kuaishouAppName)
                    .setAppChannel("kuaishou")
                    .setEnableDebug(true)
                    .build());

            // Set right after TurboAgent.init returns, so an exception thrown later by the success
            // report still leaves the event hooks enabled.
            mInit = true;

            mMessage = "快手SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;

            trackKuaiShouSdkInit(kuaishouAppId, kuaishouAppName, application);
            Log.d(TAG, mMessage);

        } catch (Exception e) {

            mMessage = "快手SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;

            trackKuaiShouSdkInit(kuaishouAppId, kuaishouAppName, application);
            Log.d(TAG, mMessage);

        } catch (Error e){

            mMessage = "快手SDK集成错误, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;

            trackKuaiShouSdkInit(kuaishouAppId, kuaishouAppName, application);
            Log.d(TAG, mMessage);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Like onPause and the event hooks, this does nothing until init has set mInit.
        if (!mInit) {
            return;
        }

        try {
            TurboAgent.onPageResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (!mInit) {
            return;
        }

        try {
            TurboAgent.onPagePause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void levelUp(AdParams adParams) {
        if (!mInit) {
            return;
        }

        Log.d(TAG, "kuaishou ad level up");
        // Reporter is called only after TurboAgent accepted the event, so a throwing TurboAgent
        // call leaves no internal report.
        try {
            TurboAgent.onGameUpgradeRole(adParams.level);

            EventParams params = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_LEVEL_UP)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppLevel(adParams.level)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) {
            return;
        }

        Log.d(TAG, "kuaishou ad register");
        try {
            TurboAgent.onRegister();

            EventParams params = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_REGISTER)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppRegisterSuccess(adParams.registerResult)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(AdParams adParams) {

    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) {
            return;
        }

        Log.d(TAG, "kuaishou ad purchase");
        try {
            TurboAgent.onPay(adParams.payNum);

            EventParams params = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_PURCHASE)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppPayNum(String.valueOf(adParams.payNum))
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createRole(AdParams adParams) {
        if (!mInit) {
            // Unlike the other hooks, this one logs the current mInit value when it skips.
            Log.d(TAG, "快手 初始化 " + mInit);
            return;
        }

        Log.d(TAG, "kuaishou ad create role");
        try {
            TurboAgent.onGameCreateRole(adParams.roleName);

            EventParams params = new EventParams.Builder()
                    .action(ActionConstants.Q1_THIRD_CREATE_ROLE)
                    .thirdSdkName(mThirdSdkName)
                    .thirdAppRoleName(adParams.roleName)
                    .thirdBuild();
            Reporter.getInstance().thirdSdkReporterUser(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
