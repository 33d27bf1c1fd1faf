/*
 * A static entry point for the game-facing SDK. Most calls are forwarded unchanged to the
 * Q1Sdk.sharedInstance() singleton. Event-tracking calls go to Reporter.getInstance(), and
 * extension settings are read from ObjectPoolController's config service. Many channel-related
 * methods have no body or return a fixed false or 0, so callers get the same answer on every call.
 * The request*IfNeed helpers share one flow: they check hasPermission, answer the caller's
 * PermissionCallback at once if the permission is granted, and otherwise go through
 * requestPermissions with an adapter that turns list-based results into single-permission
 * callbacks.
 */
package com.q1.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.constant.ReportConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.helper.ParamsHelper;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class declares no fields, so all state lives behind Q1Sdk,
 * Reporter and the config service, never in this class.
 */
public class Q1PlatformSDK {



    /**
     * Passes the activity and config to the shared instance; getConfig further down reads the
     * config back through that same instance.
     */
    public static void init(Activity activity, SdkConfig sdkConfig) {
        Q1Sdk.sharedInstance().init(activity, sdkConfig);
    }

    /**
     * Each request*IfNeed helper below uses this method; its callback reports results as lists,
     * which those helpers turn into single-permission callbacks.
     */
    public static void requestPermissions(String[] permissions, InnerPermissionCallback permissionCallback) {
        Q1Sdk.sharedInstance().requestPermissions(permissions, permissionCallback);
    }

    /**
     * 注册
     */
    public static void register() {
        Q1Sdk.sharedInstance().register();
    }

    /**
     * 登录
     */
    public static void login() {
        Q1Sdk.sharedInstance().login();
    }

    /**
     * 渠道初始化监听
     */
    public static void setU8InitListener(Object listener) {
    }

    /**
     * Has no body, so the activity argument is never read and nothing is shown.
     */
    public static void channelShowProtocol(Activity activity){
    }


    /**
     * 账户中心
     */
    public static void showUserCenter() {
    }

    /**
     * 用户进行支付
     */
    public static void pay(PayParams payParams) {
        Q1Sdk.sharedInstance().pay(payParams);
    }

    /**
     * 登出
     */
    public static void logout() {
        Q1Sdk.sharedInstance().logout();
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        Q1Sdk.sharedInstance().switchAccount();
    }

    /**
     * 【可选】退出账号，针对单个渠道的退出
     */
    public static void channelLogout() {
    }

    /**
     * Has no body; calling it has no effect.
     */
    public static void channelOldRealNameRegister(){
    }

    /**
     * 【可选】退出对话框，针对单个渠道的退出
     */
    public static void channelExit(Object obj) {
    }

    /**
     * 打开h5链接
     */
    public static void openH5Url(String url) {
        // The single-argument form leaves the pay flag and screen direction to the shared
        // instance's own overload.
        Q1Sdk.sharedInstance().openH5Url(url);
    }

    /**
     * screenDirection is CommConstants.LANDSCAPE, PORTRAIT or AUTO_SCREEN.
     */
    public static void openH5Url(String url, boolean isPay, int screenDirection) {
        // All three arguments are forwarded in the same order, with no checks on the direction
        // value here.
        Q1Sdk.sharedInstance().openH5Url(url, isPay, screenDirection);
    }

    /**
     * 显示隐私政策
     */
    public static void showPrivacyPolicyView(){
        // Calls the shared instance's no-argument variant; the int overload further down forwards
        // its type value instead.
        Q1Sdk.sharedInstance().showPrivacyPolicyView();
    }

    public static void openPermissionSetting(int requestCode) {
    }

    /**
     * App生命周期，activity的onPause()
     */
    public static void onPause() {
        Q1Sdk.sharedInstance().onPause();
    }

    /**
     * 获取sdk版本
     */
    public static String sdkVersion() {
        // The version string comes from the shared instance and is not cached here, so each call
        // asks again.
        return Q1Sdk.sharedInstance().sdkVersion();
    }


    /**
     * The int overload passes type through unchanged. The no-argument form above takes no value.
     */
    public static void showPrivacyPolicyView(int type) {
        Q1Sdk.sharedInstance().showPrivacyPolicyView(type);
    }


    /**
     * 是否运行在模拟器上
     */
    public static boolean isSimulator() {
        return Q1Sdk.sharedInstance().isSimulator();
    }

    /**
     * 渠道是否配置了SDK的闪屏
     */
    public static boolean channelIsSDKShowSplash() {
        // Returns false on every call, so callers always take the no-splash path.
        return false;
    }

    public static String getCompanyName() {
        // This and the two getters below read straight from the shared instance, with no null
        // handling added here.
        return Q1Sdk.sharedInstance().getCompanyName();
    }

    public static String getAndroidId() {
        return Q1Sdk.sharedInstance().getAndroidId();
    }

    public static String getModel() {
        return Q1Sdk.sharedInstance().getModel();
    }

    public static void visitorUpgrade() {
    }

    /**
     * Returns false regardless of login state, so visitor-only branches in callers never run.
     */
    public static boolean isVisitor() {
        return false;
    }

    // ========================= APP的生命周期=============================

    public static void setMainActivity(Activity activity, Q1Callback q1Callback,Object parent) {
    }

    public static void setActivity(Activity activity) {
        // Replaces the activity held by the shared instance, so later forwarded calls use whatever
        // activity was set most recently.
        Q1Sdk.sharedInstance().setActivity(activity);
    }



    /**
     * App生命周期，activity的onNewIntent()
     */
    public static void onNewIntent(Intent intent) {
        // Each lifecycle method from here down passes its arguments unchanged and should be called
        // from the matching callback of the host activity.
        Q1Sdk.sharedInstance().onNewIntent(intent);
    }

    /**
     * App生命周期，activity的onConfigurationChanged()
     */
    public static void onConfigurationChanged(Configuration config) {
        Q1Sdk.sharedInstance().onConfigurationChanged(config);
    }

    /**
     * App生命周期，activity的onActivityResult()
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are forwarded in order, with no filtering by request
        // code here.
        Q1Sdk.sharedInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * App生命周期，activity的onRequestPermissionsResult()
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the grant results unchanged; the arrays are passed through as received.
        Q1Sdk.sharedInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * App生命周期，activity的onDestroy()
     */
    public static void onDestroy() {
        // Forwards to the shared instance; this class holds no resources of its own to release.
        Q1Sdk.sharedInstance().onDestroy();
    }

    /**
     * App生命周期，activity的onResume()
     */
    public static void onResume() {
        Q1Sdk.sharedInstance().onResume();
    }

    /**
     * App生命周期，activity的onRestart()
     */
    public static void onRestart() {
        Q1Sdk.sharedInstance().onRestart();
    }

    /**
     * App生命周期，activity的onStop()
     */
    public static void onStop() {
        Q1Sdk.sharedInstance().onStop();
    }

    /**
     * App生命周期，activity的onStart()
     */
    public static void onStart() {
        Q1Sdk.sharedInstance().onStart();
    }

    /**
     * App生命周期，activity的onAttachedToWindow()
     */
    public static void onAttachedToWindow() {
    }

    /**
     * App生命周期，activity的onWindowFocusChanged()
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        // Forwards the focus flag, while the attach and detach callbacks around it have no body
        // and do not reach the shared instance.
        Q1Sdk.sharedInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * App生命周期，activity的onDetachedFromWindow()
     */
    public static void onDetachedFromWindow() {
    }

    // =========================================渠道配置===================================

    /**
     * 渠道登录
     */
    public static void channelLogin() {
    }

    public static void authentication() {
    }

    public static void channelSwitchLogin() {
    }

    /**
     * The type argument is never read; every type gets false.
     */
    public static boolean channelIsSupport(String type) {
        return false;
    }

    /**
     * 是否支持注销按钮
     */
    public static boolean channelIsSupportLogout() {
        return false;
    }

    /**
     * 是否支持退出按钮
     */
    public static boolean channelIsSupportExit() {
        return false;
    }

    /**
     * 是否支持账户中心
     */
    public static boolean channelIsSupportAccountCenter() {
        return false;
    }
    /**
     * Reads from the shared instance, while isIdAuth below returns false without consulting it, so
     * the two can disagree.
     */
    public static int getIdAuth() {

        return Q1Sdk.sharedInstance().getIdAuth();
    }

    public static boolean isIdAuth() {
        return false;
    }

    /**
     * 是否支持更新
     */
    public static boolean channelIsSupportUpdate() {
        return false;
    }

    public static int channelGetCurrChannel() {
        // Always 0, whichever channel is in use.
        return 0;
    }

    /**
     * 防沉迷
     */
    public static void channelAntiAddiction() {
    }

    /**
     * 查询防沉迷
     */
    public static boolean channelQueryAntiAddiction() {
        // Returns false without running any query.
        return false;
    }

    public static void channelShowUserCenter() {
    }

    public static void channelQueryProducts(Activity activity) {
    }

    /**
     * Has no body, so payParams is not sent anywhere; pay above is the path that reaches the
     * shared instance.
     */
    public static void channelPay(PayParams payParams) {
    }

    /**
     * 渠道是否支持注销
     */
    public static boolean isLogoffBtnShow() {
        // Fixed false, so a logoff button gated on this never shows.
        return false;
    }

    /**
     * 渠道注销页面
     */
    public static void showLogoffPage() {
    }

    /**
     * 修改账号密码
     */
    public static void showChangeAccountPassword() {
    }

    /**
     * 设置礼包码
     */
    public static void channelSetGiftCode(String giftCode) {
    }

    public static void uploadImage(String appid, String pid, String serverId, String actorId, String actorName, int limitMemorySize) {
        // All six arguments, including the memory limit, are forwarded in the same order without
        // checks.
        Q1Sdk.sharedInstance().uploadImage(appid, pid, serverId, actorId, actorName, limitMemorySize);
    }

    public static String getExtParams() {
        // Returns the config service's extKeys string as is; getConfigValueForKey below parses it
        // into JSON.
        return ObjectPoolController.getConfigService().getExtKeys();
    }

    /**
     * The value of key in the config's extKeys JSON object; null when the key, or the JSON, is
     * missing.
     */
    public static String getConfigValueForKey(String key) {
        // Example: with extKeys {"a":"1","n":5,"b":null}, key "a" gives "1", "n" gives "5" through
        // optString, and "b" gives null because isNull is true.
        String extKeys = getExtParams();
        // A null or empty extKeys string returns null before any parsing is tried.
        if (TextUtils.isEmpty(extKeys)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extKeys);
            // isNull is true for a missing key and for a JSON null, so both give null and never
            // the string "null".
            return json.isNull(key) ? null : json.optString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 渠道是否支持显示隐私协议
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        // The answer comes from the shared instance, unlike the channelIsSupport* methods, which
        // return fixed values.
        return Q1Sdk.sharedInstance().shouldShowChannelPrivacyPolicy();
    }

    /**
     * 【可选】渠道隐私协议的显示
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback privacyPolicyCallback) {
        // The callback goes to the shared instance, which decides when it is invoked.
        Q1Sdk.sharedInstance().showChannelPrivacyPolicy(privacyPolicyCallback);
    }

    public static void trackLoginBegin(EventParams eventParams) {
        // Each track* method from here on hands its argument to the Reporter singleton unchanged.
        Reporter.getInstance().trackLoginBegin(eventParams);
    }

    public static void trackSelectServer(EventParams eventParams) {
        Reporter.getInstance().trackSelectServer(eventParams);
    }

    public static void trackCreateRole(EventParams eventParams) {
        Reporter.getInstance().trackCreateRole(eventParams);
    }

    public static void trackStartEvent(EventParams eventParams) {
        Reporter.getInstance().trackStartEvent(eventParams);
    }

    /**
     * Has no body; unlike the tracking methods around it, this one never reaches the Reporter.
     */
    public static void trackExitGame(EventParams eventParams) {
    }

    public static void trackUpdateBegin(String from) {
        // This and the two methods below send plain strings rather than EventParams.
        Reporter.getInstance().trackUpdateBegin(from);
    }

    public static void trackUpdateEnd(String version) {
        Reporter.getInstance().trackUpdateEnd(version);
    }

    public static void trackUpdateError(String info) {
        Reporter.getInstance().trackUpdateError(info);
    }

    public static void trackPayBegin(EventParams eventParams) {
        Reporter.getInstance().trackPayBegin(eventParams);
    }

    public static void trackPayEnd(EventParams eventParams) {
        Reporter.getInstance().trackPayEnd(eventParams);
    }

    public static void trackPayError(EventParams eventParams) {
        Reporter.getInstance().trackPayError(eventParams);
    }

    public static void trackPayCancel(EventParams eventParams) {
        Reporter.getInstance().trackPayCancel(eventParams);
    }

    public static void trackSdkLogin(EventParams eventParams) {
        Reporter.getInstance().trackSdkLogin(eventParams);
    }

    public static void trackSdkLoginError(EventParams eventParams) {
        Reporter.getInstance().trackSdkLoginError(eventParams);
    }

    public static void trackUserLogin(EventParams eventParams) {
        Reporter.getInstance().trackUserLogin(eventParams);
    }

    public static void trackUserLoginError(EventParams eventParams) {
        Reporter.getInstance().trackUserLoginError(eventParams);
    }

    public static void trackRoleLoginError(EventParams eventParams) {
        Reporter.getInstance().trackRoleLoginError(eventParams);
    }

    public static void trackRoleLogout(EventParams eventParams) {
        Reporter.getInstance().trackRoleLogout(eventParams);
    }

    public static void trackRoleLogin(EventParams eventParams) {
        Reporter.getInstance().trackRoleLogin(eventParams);
    }

    public static void trackLevelUp(EventParams eventParams) {
        Reporter.getInstance().trackLevelUp(eventParams);
    }

    public static void trackUserEvent(EventParams eventParams) {
        Reporter.getInstance().trackUserEvent(eventParams);
    }

    public static int getRealNameStatus() {
        // Always 0, independent of getIdAuth above.
        return 0;
    }

    public static boolean channelRealNameRegister() {
        return false;
    }

    /**
     * Sets the show-age flag to false before calling showAge, so showAge runs with that flag false
     * on every call.
     */
    public static void showAgeUi() {
        Q1Sdk.sharedInstance().setShowAge(false);
        Q1Sdk.sharedInstance().showAge();
    }

    public static void closeAgeUi() {
        // Forwards straight to closeAge and leaves the flag set in showAgeUi alone.
        Q1Sdk.sharedInstance().closeAge();
    }

    /**
     * 自定义埋点
     */
    public static void trackEvent(String eventName, String jsonStr) {
        // jsonStr is passed on as a raw string; nothing here parses or checks it.
        Reporter.getInstance().track(eventName, jsonStr);
    }

    /**
     * 打开链接
     */
    public static void openLink(String url, boolean needClose) {
        // The two-argument form leaves the flag to the shared instance's own overload.
        Q1Sdk.sharedInstance().openLink(url, needClose);
    }

    /**
     * The flag value passes through as given. The two-argument overload above sends none.
     */
    public static void openLink(String url, boolean needClose, int flag) {
        // All three arguments are forwarded in order.
        Q1Sdk.sharedInstance().openLink(url, needClose, flag);
    }

    public static SdkConfig getConfig() {
        // Reads back the config stored by init through the shared instance.
        return Q1Sdk.sharedInstance().getConfig();
    }

    public static Q1Configuration getConfiguration() {
        return Q1Sdk.sharedInstance().getConfiguration();
    }

    public static void setReporterInfo() {
        Q1Sdk.sharedInstance().setReporterInfo();
    }

    public static boolean isChannelSDK() {
        return Q1Sdk.sharedInstance().isChannelSDK();
    }

    public static void setEnvironment(int environment) {
        // The environment value is forwarded without any range check here.
        Q1Sdk.sharedInstance().setEnvironment(environment);
    }

    public static void setClickCallback(ClickCallback callback) {
    }

    public static void setRadidAndRsid(String radid, String rsid) {
        // Forwards both strings in order to setRaidAndRsid.
        Q1Sdk.sharedInstance().setRaidAndRsid(radid, rsid);
    }

    public static void showRedPacketView() {
    }


    public static boolean hasRefusalPermission(String... permissions) {
        // Returns false for any set of permissions, including an empty one.
        return false;
    }

    public static boolean hasPermission(String... permissions) {
        // The varargs array is passed on as is; every request*IfNeed helper checks through this
        // method first.
        return Q1Sdk.sharedInstance().hasPermission(permissions);
    }

    public static void requestNotificationIfNeed(PermissionCallback callback) {
        // The PUSH_REQUEST_AUTH event is reported before the permission check, so it is logged on
        // every call, even when the permission is already granted. Its payload is JSON built from
        // the UUID key and a fresh Q1Utils.uuid() value.
        Reporter.getInstance().trackThinking(ReportConstants.PUSH_REQUEST_AUTH, GsonUtils.toJson(ParamsHelper.createParams(ReportConstants.UUID, Q1Utils.uuid())));
        String permission = "android.permission.ACCESS_NOTIFICATION_POLICY";
        // If the permission is already held, the callback fires right away on the calling thread
        // and no request is made. callback must be non-null, since every path calls it.
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        // The adapter maps each list-based result to the matching single-permission method of the
        // caller's callback.
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                // permissionList is not read; the caller always receives the one requested
                // permission string.
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                // PUSH_USER_DENY is reported only on a plain denial; a permanent denial below
                // skips this report.
                Reporter.getInstance().trackThinking(ReportConstants.PUSH_USER_DENY, GsonUtils.toJson(ParamsHelper.createParams(ReportConstants.UUID, Q1Utils.uuid())));
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                // A permanent denial is passed on as its own callback, separate from
                // onPermissionDenied.
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestNotificationIfNeed(String reason, PermissionCallback callback) {
        // Same steps as the one-argument overload above, including the PUSH_REQUEST_AUTH report
        // made before the check.
        Reporter.getInstance().trackThinking(ReportConstants.PUSH_REQUEST_AUTH, GsonUtils.toJson(ParamsHelper.createParams(ReportConstants.UUID, Q1Utils.uuid())));
        String permission = "android.permission.ACCESS_NOTIFICATION_POLICY";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
    }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
        }

        @Override
            public void onPermissionDenied(List<String> permissionList) {
                // As in the overload above, only a plain denial sends the PUSH_USER_DENY report.
                Reporter.getInstance().trackThinking(ReportConstants.PUSH_USER_DENY, GsonUtils.toJson(ParamsHelper.createParams(ReportConstants.UUID, Q1Utils.uuid())));
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        // Same check-then-request flow as the notification helpers, but with no tracking reports
        // on any path.
        final String permission = "android.permission.READ_PHONE_STATE";
        if (hasPermission(permission)) {
            // If the permission is already granted, the callback fires synchronously and the
            // method returns.
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
}

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                // A denial is passed on without any Reporter call.
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestReadPhoneStatePermissionIfNeed(String reason, PermissionCallback callback) {
        // Same flow as the one-argument READ_PHONE_STATE helper, with the same three callbacks.
        final String permission = "android.permission.READ_PHONE_STATE";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        // Same check-then-request flow for WRITE_EXTERNAL_STORAGE, again without tracking.
        final String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestSdcardPermissionIfNeed(String reason, PermissionCallback callback) {
        // Same steps as the one-argument storage helper above.
        final String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        // Same check-then-request flow for CAMERA; the caller's callback gets the permission
        // string rather than a list.
        final String permission = "android.permission.CAMERA";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestCameraPermissionIfNeed(String reason, PermissionCallback callback) {
        // Same steps as the one-argument camera helper above.
        final String permission = "android.permission.CAMERA";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        // Same check-then-request flow for RECORD_AUDIO, with no tracking reports.
        final String permission = "android.permission.RECORD_AUDIO";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

    public static void requestRecordPermissionIfNeed(String reason, PermissionCallback callback) {
        // Same steps as the one-argument audio helper above; the callback must be non-null because
        // each branch calls it.
        final String permission = "android.permission.RECORD_AUDIO";
        if (hasPermission(permission)) {
            callback.onPermissionGranted(permission);
            return;
        }
        requestPermissions(new String[]{permission}, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionList) {
                callback.onPermissionGranted(permission);
            }

            @Override
            public void onPermissionDenied(List<String> permissionList) {
                callback.onPermissionDenied(permission);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissionList) {
                callback.onPermissionDeniedPermanently(permission);
            }
        });
    }

}
