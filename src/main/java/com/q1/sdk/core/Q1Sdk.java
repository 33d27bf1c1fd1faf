/*
 * Acts as the single entry point a host Activity drives. init caches pooled services and managers,
 * then requests the remote config. The config callback leads into the privacy-consent flow, and
 * consent through the channel dialog path or through setReporterInfo leads to threeSDKInit, which
 * starts reporting, advertising, push and emulator detection. mInit, mActivity and the manager
 * fields are shared by most methods. The manager fields stay null until init passes the app id
 * check, so several methods first check mInit or a null manager. The Activity lifecycle methods
 * forward to the reporter, online-time, ToutiaoHelper and Advertiser components.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.q1.common.AndroidLibrary;
import com.q1.common.log.DefaultCallback;
import com.q1.common.log.Logger;
import com.q1.common.util.SpUtils;
import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ToutiaoHelper;
import com.q1.sdk.callback.CallbackManager;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.constant.SpConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.manager.DeviceManager;
import com.q1.sdk.manager.OnlineTimeManager;
import com.q1.sdk.manager.PermissionManager;
import com.q1.sdk.manager.PushManager;
import com.q1.sdk.manager.UserManager;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.service.ChannelService;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.EmulatorUtils;
import com.q1.sdk.utils.PopUtils;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ReportSpUtils;
import com.q1.sdk.webview.H5WebViewActivity;
import com.q1.sdk.webview.WebActivity;

import java.lang.reflect.Method;
import java.util.List;

public class Q1Sdk {

    private String TAG = "Q1SDK";

    /**
     * Volatile so the double-checked locking in sharedInstance hands other threads a fully built
     * instance.
     */
    private volatile static Q1Sdk sInstance;
    /**
     * Replaced on every init call, even after a successful one, and used by all UI methods below
     * for runOnUiThread and page launches, so it must be a live Activity.
     */
    private Activity mActivity;
    private Application mApplication;
    private Context mApplicationContext;
    private AndroidLibrary mAndroidLibrary;
    private Q1Configuration mConfiguration;
    /**
     * Set true by init right after the config request is sent and again by the config success
     * callback; set false when the app id is missing or init throws. It makes repeat init calls
     * return early and guards several public methods.
     */
    private boolean mInit;
    private SdkConfig mConfig;
    /**
     * Starts as an empty entity so it is never null; only a non-null config from the success
     * callback replaces it.
     */
    private ConfigEntity mConfigEntity = new ConfigEntity();
    private volatile boolean mIsRoleLogin;
    /**
     * Only setShowAge changes this; showAge reads it but never sets it, so the age pop can be
     * shown again until a caller sets it true.
     */
    private boolean isShowAge = false;

    private Q1Sdk() {
    }

    /**
     * Creates the instance lazily with double-checked locking; once it exists, the outer null test
     * skips the lock.
     */
    public static Q1Sdk sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new Q1Sdk();
                }
            }
        }
        return sInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Returns a fresh, unsaved Q1Configuration when none is set; only onResume assigns
     * mConfiguration, and it builds a new one on each call.
     */
    public Q1Configuration getConfiguration() {
        return mConfiguration == null ? new Q1Configuration() : mConfiguration;
    }

    public boolean isInit() {
        return mInit;
    }

    private ChannelService mChannelService;
    private UserManager mUserManager;
    private DeviceManager mDeviceManager;
    private PermissionManager mPermissionManager;
    private ViewManager mViewManager;
    private OnlineTimeManager mOnlineTimeManager;
    private ConfigService mConfigManager;

    /**
     * Caches pooled services and managers in fields and initializes the properties manager; init
     * runs this before reading the log level because getLogLevel reads from that properties
     * manager.
     */
    private void initManager() {
        mChannelService = ObjectPoolController.getChannelService();
        mUserManager = ObjectPoolController.getUserManger();
        mDeviceManager = ObjectPoolController.getDeviceManager();
        mPermissionManager = ObjectPoolController.getPermissionManager();
        mViewManager = ObjectPoolController.getViewManager();
        mOnlineTimeManager = ObjectPoolController.getOnlineTimeManager();
        mConfigManager = ObjectPoolController.getConfigService();
        ObjectPoolController.getPropertiesManager().init();
        ObjectPoolController.getPropertiesManager().checkIdInit();
    }

    /**
     * Receives the remote config result; both the failure branch and a non-null success end in
     * showPrivacyPolicy, so the consent flow still runs when the config request fails.
     */
    private InnerCallback<ConfigEntity> mConfigCallback =
            new InnerCallback<ConfigEntity>() {
                @Override
                public void onFailure(int retCode, String errMsg) {
                    Log.d(TAG, "get config onFailure msg:" + errMsg);
                    showPrivacyPolicy();
                }

                @Override
                public void onSuccess(ConfigEntity data, String msg) {
                    // A null payload on success keeps the old entity and mInit and never reaches
                    // showPrivacyPolicy.
                    if (data == null) return;
                    mConfigEntity = data;
                    Q1SpUtils.saveHostType(data.getHostType());
                    Reporter.getInstance().trackGetConfigSuc(data.getName(), data.getId());
                    // An empty domain keeps whatever domain was saved before.
                    if (!TextUtils.isEmpty(data.getDomain())) {
                        Q1SpUtils.saveDomain(data.getDomain());
                    }
                    Log.d(TAG, "get config onSuccess:" + data.getName());
                    ObjectPoolController.getConfigService().saveConfig(data);
                    Q1LogUtils.d("getConfig：" + data.toString());
                    // Set before listeners are told and before the privacy flow, so code they run
                    // sees isInit return true.
                    mInit = true;
                    CallbackManager.getInstance().onGetConfigCallback();
                    showPrivacyPolicy();
                }
            };


    /**
     * Stores the newest activity and config even when already initialized, then returns early;
     * everything after that check runs only while mInit is false. Any exception is reported and
     * leaves mInit false.
     */
    public void init(final Activity activity, final SdkConfig config) {
        try {
            this.mConfig = config;
            mActivity = activity;
            mApplication = mActivity.getApplication();
            mApplicationContext = mActivity.getApplicationContext();
            if (mInit)
                return;
            mAndroidLibrary =
                    new AndroidLibrary.Builder().logLevel(1024).builder();
            mAndroidLibrary.init(mApplicationContext);
            // Without an app id the method stops before initManager, so the manager fields stay
            // null.
            if (TextUtils.isEmpty(Q1MetaUtils.appId())) {
                Q1LogUtils.d("Init failed, please set your app id in AndroidManifest.xml");
                mInit = false;
                return;
            }
            // A manifest value other than -1 overrides the environment set in the passed
            // SdkConfig.
            int newEnv = Q1MetaUtils.getEnvironment();
            if (newEnv != -1) {
                Log.d(TAG, "set environment by config in manifest");
                this.mConfig.setEnvironment(newEnv);
            }
            initManager();
            Q1LogUtils.init(getLogLevel(), Q1Utils.getLogCachePatch());
            Log.d(TAG, "getLogLevel:" + getLogLevel());
            // Routes the common library's debug logs into the SDK log.
            Logger.addCallback("Q1COMMON", new DefaultCallback() {
                @Override
                public void d(String tag, String msg) {
                    Q1LogUtils.d("" + msg);
                }
            });
            Q1SpUtils.incrementStartNum();
            // A value of "1" clears stored preferences and role info, then is reset to "0" so
            // later launches keep their data. A null value would throw on equals and end init
            // through the catch block with mInit false.
            String cleanId = ObjectPoolController.getPropertiesManager().getClean();
            Log.d(TAG, "init cleanId:" + cleanId);
            if (cleanId.equals("1")) {
                SpUtils.clear();
                ReportSpUtils.clearRoleInfo();
                ObjectPoolController.getPropertiesManager().updateCleanValue("0");
            }
            // The result arrives in mConfigCallback, which then drives the privacy flow.
            HttpHelper.getConfig(mConfigCallback);
            Log.d(TAG, "Init succeed, sdk ver:" + Q1Utils.getVersion() + ", " +
                    "environment: " + getConfig().getEnvironment());
            // Set before getHumeSdkChannelInfo because setRaidAndRsid, which it calls, does
            // nothing while mInit is false.
            mInit = true;
            getHumeSdkChannelInfo();
            // The stored flag makes Reporter.onStart run once until that flag is cleared, not on
            // every launch.
            if (!Q1SpUtils.isReporterOnStart()) {
                Reporter.getInstance().onStart();
                Q1SpUtils.saveReporterOnStartState(true);
            }

        } catch (Exception e) {
            Reporter.getInstance().openSdkError("msg=" + e.getMessage());
            Q1LogUtils.d("Init failed, " + e.getMessage());
            mInit = false;
        }
    }

    public SdkConfig getConfig() {
        return mConfig;
    }

    /**
     * Reads from the properties manager, so initManager must have run first.
     */
    public int getLogLevel() {
        return ObjectPoolController.getPropertiesManager().getLogLevel();
    }

    /**
     * Needs init to have created mUserManager; before that the field is null.
     */
    public int getIdAuth() {
        return mUserManager.getIdAuth();
    }

    public String getModel() {
        return Q1Utils.getModel();
    }

    public String getAndroidId() {
        return Q1Utils.androidId();
    }

    /**
     * Returns false before init instead of asking the manager.
     */
    public boolean hasPermission(String... permissions) {
        if (!mInit) return false;
        return mPermissionManager.hasPermission(permissions);
    }

    /**
     * Ignored before init; this call then never hands the callback to the manager.
     */
    public void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        if (!mInit) return;
        mPermissionManager.requestPermissions(permissions, callback);
    }


    public Q1Callback getCallback() {
        return getConfig().getCallback();
    }

    public String sdkVersion() {
        return Q1Utils.getVersion();
    }

    /**
     * True only when the environment value equals 4.
     */
    public boolean isDebug() {
        return mConfig.getEnvironment() == 4;
    }

    public void openH5Url(String targetUrl) {
        H5WebViewActivity.launch(mActivity, targetUrl);
    }

    /**
     * isPay changes nothing: a pay page opens like any other page.
     */
    public void openH5Url(String targetUrl, boolean isPay, int screenDirection) {
        H5WebViewActivity.launch(mActivity, targetUrl, screenDirection);
    }

    /**
     * needClose is passed unchanged to WebActivity, which defines its effect.
     */
    public void openLink(String targetUrl, boolean needClose) {
        WebActivity.launch(mActivity, targetUrl, needClose);
    }

    public void openLink(String targetUrl, boolean needClose, int flag) {
        WebActivity.launch(mActivity, targetUrl, needClose, flag);
    }

    /**
     * Changes the SdkConfig given to init; ignored before init.
     */
    public void setEnvironment(int env) {
        if (!mInit) return;
        Q1LogUtils.d("setEnvironment: " + env);
        mConfig.setEnvironment(env);
    }

    /**
     * Passed to the channel service; calls made before init are dropped.
     */
    public void setRaidAndRsid(String radid, String rsid) {
        if (!mInit) return;
        Q1LogUtils.d("setRaidAndRsid, radid:  " + radid + ", rsid: " + rsid);
        mChannelService.setRadidAndRsid(radid, rsid);
    }

    public boolean isChannelSDK() {
        return true;
    }

    public boolean isRoleLogin() {
        return mIsRoleLogin;
    }

    public void setRoleLogin(boolean isRoleLogin) {
        mIsRoleLogin = isRoleLogin;
    }

    public boolean isSimulator() {
        if (!mInit) return false;
        return mDeviceManager.isSimulator();
    }

    public String customizedFunction(String data) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The managers exist only once init got past the app id check.
        if (mPermissionManager != null)
            mPermissionManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The account, register, login and pay entry points below have empty bodies and invoke no
     * callback.
     */
    public void switchAccount() {
    }

    public void register() {
    }

    public void login() {
    }

    /**
     * Ends the role session: clears the flag, reports the accumulated online time, then removes
     * stored role info.
     */
    public void logout() {
        Log.d(TAG, "q1sdk logout");
        mIsRoleLogin = false;
        ObjectPoolController.getOnlineTimeManager().reportOnlineTimeInternal();
        sharedInstance().setRoleLogin(false);
        ReportSpUtils.clearRoleInfo();
    }

    public void pay(PayParams info) {
    }

    public void onStart() {

    }

    public void onNewIntent(Intent intent) {
    }



    /**
     * The dialog is shown on the UI thread.
     */
    public void uploadImage(String appid, String pid, String serverId, String actorId, String actorName, int limitMemorySize) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mViewManager is null until init has run initManager.
                mViewManager.showImageDialog(appid, pid, serverId, actorId, actorName, limitMemorySize, mActivity);
            }
        });
    }

    public String getCompanyName() {
        return ObjectPoolController.getConfigService().getCompany();
    }

    /**
     * Types 1 to 5 each open one configured link in a closable WebActivity; any other value opens
     * nothing. It reads mConfigManager, so init must have set it.
     */
    public void showPrivacyPolicyView(int type) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    openLink(mConfigManager.getPrivacyPolicy(), true);
                }
                if (type == 2) {
                    openLink(mConfigManager.getUserProtocal(), true);
                }
                if (type == 3) {
                    openLink(mConfigManager.getPrivacyChildren(), true);
                }
                if (type == 4) {
                    openLink(mConfigManager.getPersonInfoList(), true);
                }
                if (type == 5) {
                    openLink(mConfigManager.getPersonInfoListShare(), true);
                }
            }
        });
    }

    /**
     * Reads the privacy link from the pooled config service directly, so unlike the typed overload
     * it does not depend on mConfigManager.
     */
    public void showPrivacyPolicyView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebActivity.launch(mActivity, ObjectPoolController.getConfigService().getPrivacyPolicy(), true);
            }
        });
    }

    /**
     * The dialog result reaches the caller only through the given callback.
     */
    public void showChannelPrivacyPolicy(final PrivacyPolicyCallback callback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectPoolController.getViewManager().showChannelPrivacyPolicy(callback);
            }
        });
    }

    /**
     * Returns silently without an activity or before managers exist. It shows the age pop only
     * when the config enables it and setShowAge has not marked it shown.
     */
    public void showAge() {
        if (mActivity == null || mConfigManager == null) {
            return;
        }
        Log.e(TAG, isShowAge + ",isShowAgeAppropriate:" + mConfigManager.showAgeAppropriate());
        if (mConfigManager.showAgeAppropriate() && !isShowAge) {
            // Runs the pop from the decor view's message queue. That post already runs on the UI
            // thread, so the inner runOnUiThread executes its action at once.
            mActivity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // The inner action runs synchronously inside this try, so exceptions from
                    // showAgePop are caught and only logged.
                    try {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PopUtils.showAgePop(mActivity);
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "showAgePop is exception ");
                    }
                }
            });
        }
    }

    /**
     * Failures while closing are logged, not thrown.
     */
    public void closeAge() {
        try {
            PopUtils.closeAgePop();
        } catch (Exception e) {
            Log.e(TAG, "close is exception " + e.getMessage());
        }
    }

    /**
     * Stores whether the device looks like an emulator; skipped entirely while the channel privacy
     * policy still has to be shown.
     */
    public void getEmulator() {
        if (Q1PlatformSDK.shouldShowChannelPrivacyPolicy())
            return;
        // Kernel flag set on QEMU-based emulators
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // reflection failure falls through to the package check.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            String qemu = (String) method.invoke(spClz, "ro.kernel.qemu");
            if ("1".equals(qemu)) {
                SpUtils.putBoolean(SpConstants.SP_DEVICE_ISSIMULATOR, true);
                return;
            }
        } catch (Exception ignored) {
        }
        List<PackageInfo> infoList = EmulatorUtils.getPackageInfoList();
        // A null or empty package list stores false.
        if (infoList == null || infoList.size() == 0) {
            SpUtils.putBoolean(SpConstants.SP_DEVICE_ISSIMULATOR, false);
            return;
        }
        // A match stores true; with no match the loop writes nothing, so an earlier stored value
        // is kept. Example: a first run that finds a match stores true, and a later run with no
        // match leaves true.
        for (PackageInfo localPackage : infoList) {
            if (EmulatorUtils.compareSimulator(localPackage.packageName)) {
                SpUtils.putBoolean(SpConstants.SP_DEVICE_ISSIMULATOR, true);
            }
        }
    }

    /**
     * Reads the flag written by getEmulator; false if nothing has been stored.
     */
    public boolean isEmulator() {
        return SpUtils.getBoolean(SpConstants.SP_DEVICE_ISSIMULATOR, false);
    }

    /**
     * Takes the channel name from HumeSDK and passes it as radid with an empty rsid.
     */
    public void getHumeSdkChannelInfo() {
        try {
            // Looking the class up by name first turns an absent HumeSDK into a
            // ClassNotFoundException, which the catch below handles; a direct call would fail with
            // an Error, which catch Exception does not catch.
            Class.forName("com.bytedance.hume.readapk.HumeSDK");
            String channelName = HumeSDK.getChannel(getActivity());
            Q1LogUtils.d("getHumeSdkChannelInfo ,radid-->" + channelName +
                    ",version-->" + HumeSDK.getVersion());
            setRaidAndRsid(channelName, "");
        } catch (Exception e) {
            Q1LogUtils.e("Report Toutiao ChannelId fail. " + "exception msg:" + e.getMessage());
        }

    }


    /**
     * Replaces mConfiguration on each resume; the null check covers calls made before init created
     * the manager.
     */
    public void onResume() {
        mConfiguration = new Q1Configuration();
        if (mOnlineTimeManager != null)
            mOnlineTimeManager.onResume();
        Reporter.getInstance().onResume();
        ToutiaoHelper.getInstance().onResume();

    }

    public void onPause() {
        if (mOnlineTimeManager != null)
            mOnlineTimeManager.onPause();
        Reporter.getInstance().onPause();
        ToutiaoHelper.getInstance().onPause();
    }

    public void onDestroy() {
        Reporter.getInstance().onDestroy();
        Advertiser.getInstance().onDestroy();
    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }


    public void onStop() {
        Reporter.getInstance().onStop();
    }

    public void onRestart() {
        Reporter.getInstance().onRestart();
    }

    /**
     * Results go to the permission manager when it exists and to Advertiser in every case.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (mPermissionManager != null)
            mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Advertiser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setShowAge(boolean isShowAge) {
        this.isShowAge = isShowAge;
    }

    /**
     * Returns true while consent is still missing. With game privacy on and no stored game consent
     * it returns true; with game privacy off it returns true when the config needs the policy and
     * the channel-policy flag is set. Example: game privacy off, needShow true, flag false gives
     * false.
     */
    public boolean shouldCollectInfo() {
        Q1LogUtils.d("shouldCollectInfo:not sdk pri agree");
        boolean hasChannelPolicy = Q1SpUtils.shouldShowChannelPrivacyPolicy();
        boolean needShow = ObjectPoolController.getConfigService().needShowPrivacyPolicy();
        boolean shouldCollectByGame = Q1MetaUtils.getGamePrivacy();
        Q1LogUtils.d("shouldCollectInfo: has:" + hasChannelPolicy + ",needShow;" + needShow +
                "game:" + SpUtils.getBoolean(SpConstants.SP_GAME_PRIVACY));
        if (shouldCollectByGame && !SpUtils.getBoolean(SpConstants.SP_GAME_PRIVACY)) {
            Q1LogUtils.d("shouldCollectInfo:not game pri agree");
            return true;
        }
        if (!shouldCollectByGame && needShow && hasChannelPolicy) {
            Q1LogUtils.d("shouldCollectInfo:not sdk pri agree");
            return true;
        }
        Q1LogUtils.d("shouldCollectInfo:agree pri");
        return false;
    }

    /**
     * True only when the config needs the policy, the stored flag asks for it, and game privacy is
     * off, so game privacy always suppresses the channel dialog.
     */
    public boolean shouldShowChannelPrivacyPolicy() {
        boolean needShow = ObjectPoolController.getConfigService().needShowPrivacyPolicy();
        Q1LogUtils.d("shouldShowChannelPrivacyPolicy isShow" + needShow +
                ",has:" + Q1SpUtils.shouldShowChannelPrivacyPolicy());
        boolean shouldCollectByGame = Q1MetaUtils.getGamePrivacy();
        return needShow &&
                Q1SpUtils.shouldShowChannelPrivacyPolicy() && !shouldCollectByGame;
    }

    /**
     * Has three outcomes: show the channel dialog and forward the user's answer; in game privacy
     * mode without stored consent, set the stored flag and wait for setReporterInfo; otherwise
     * treat consent as given, start the dependent SDKs and report agreement.
     */
    public void showPrivacyPolicy() {
        Log.d(TAG,
                "need show pri:" + shouldShowChannelPrivacyPolicy());
        if (shouldShowChannelPrivacyPolicy()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog answer is only forwarded to CallbackManager; this branch does not
                    // call threeSDKInit itself.
                    showChannelPrivacyPolicy(new PrivacyPolicyCallback() {
                        @Override
                        public void onAgreed() {
                            Log.d(TAG, "onAgreed PrivacyPolicy:");
                            CallbackManager.getInstance().onAgreeResult(true);
                        }

                        @Override
                        public void onRefused() {
                            Log.d(TAG, "onRefused PrivacyPolicy:");
                            CallbackManager.getInstance().onAgreeResult(false);
                        }
                    });
                }
            });
        } else {
            Q1LogUtils.d("agree pri:" + Q1MetaUtils.getGamePrivacy() +
                    SpUtils.getBoolean(SpConstants.SP_GAME_PRIVACY));
            if (Q1MetaUtils.getGamePrivacy()
                    && !SpUtils.getBoolean(SpConstants.SP_GAME_PRIVACY)) {
                Q1LogUtils.d("agree pri game ui:" + Q1MetaUtils.getGamePrivacy());
                // In this mode consent is recorded later by setReporterInfo.
                Q1SpUtils.saveShouldShowChannelPriPolicy(true);
            } else {
                // Runs before the flag is cleared and before listeners hear of agreement.
                threeSDKInit();
                Q1SpUtils.saveShouldShowChannelPriPolicy(false);
                Q1LogUtils.d("agree pri sdk");
                CallbackManager.getInstance().onAgreeResult(true);
            }
        }

    }

    /**
     * Records game-privacy consent once. The first call with game privacy on stores it, clears the
     * channel flag, starts the dependent SDKs and reports agreement; later calls, or calls with
     * game privacy off, only log.
     */
    public void setReporterInfo() {
        if (Q1MetaUtils.getGamePrivacy()
                && !SpUtils.getBoolean(SpConstants.SP_GAME_PRIVACY)) {
            SpUtils.putBoolean(SpConstants.SP_GAME_PRIVACY, true);
            Q1SpUtils.saveShouldShowChannelPriPolicy(false);
            Log.d(TAG, "agree pri in setReporterInfo");
            threeSDKInit();
            CallbackManager.getInstance().onAgreeResult(true);
        } else {
            Log.d(TAG, "agree pri two setReporterInfo");
        }

    }

    /**
     * Starts the components that wait for privacy consent: reporting, emulator detection,
     * advertising, ToutiaoHelper and push. It is reached from showPrivacyPolicy and
     * setReporterInfo, and mChannelService is null-checked because initManager may not have run.
     */
    public void threeSDKInit() {
        if (mChannelService != null)
            mChannelService.checkClipboard(mApplicationContext);
        Reporter.getInstance().init(mApplicationContext);
        Reporter.getInstance().openSdk();
        Reporter.getInstance().onCreate();
        getEmulator();
        // Privacy agreement and status are set on Advertiser around its init and onCreate calls,
        // before the user id is assigned.
        Advertiser.getInstance().setAgreePrivacy(true);
        Advertiser.getInstance().init(getApplication());
        Advertiser.getInstance().onCreate();
        Advertiser.getInstance().setUserUniqueId(Q1Utils.uuid());
        Advertiser.getInstance().setPrivacyStatus(CommConstants.STATUS_AGREE);
        ToutiaoHelper.getInstance().initToutiao();
        PushManager pushManager = ObjectPoolController.getPushManager();
        pushManager.init(getApplication());
        pushManager.submitPrivacyGrantResult(true);
    }
}
