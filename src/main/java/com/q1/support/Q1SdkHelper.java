/*
 * Static facade that forwards a game's calls to Q1PlatformSDK, adding a little logic of its own.
 * It starts the SDK either with fixed Glacier settings or with settings read from a properties
 * file, falling back to defaults if that read fails. It forwards lifecycle, login, payment,
 * permission and privacy calls, and reads identifiers from the SDK configuration. Event methods
 * wrap their arguments in EventParams; payment events also pack order details into a
 * semicolon-separated extra string. One process-wide flag, set by configCallbackSuccess, must be
 * true before getConfigValueForKey will ask the SDK for anything.
 */
package com.q1.support;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * All members are static, so no instance is ever needed; the only mutable state is the
 * SDK_CONFIG_CALLBACK_SUCCESS flag.
 */
public class Q1SdkHelper {

    private static final String TAG = "Q1SdkHelper";
    /**
     * Numeric sdkType values expected in the properties file; initWithPropertiesFile maps 1, 2 and
     * 3 to Glacier, Vest and Channel.
     */
    private static final int SDK_TYPE_GLACIER = 1;
    private static final int SDK_TYPE_VEST = 2;
    private static final int SDK_TYPE_CHANNEL = 3;
    /**
     * Same name is used for the bundled asset and for its copy in the external cache directory.
     */
    private static final String FILE_NAME_PROPERTIES = "demo.properties";
    /**
     * Starts false and is only ever set to true, so once set it stays true for the rest of the
     * process.
     */
    private static boolean SDK_CONFIG_CALLBACK_SUCCESS = false;

    /**
     * Until this runs, getConfigValueForKey logs an error and returns null; its log text ties this
     * to the SDK's onGetConfigCallback.
     */
    public static void configCallbackSuccess(){
        SDK_CONFIG_CALLBACK_SUCCESS = true;
    }

    /**
     * Fixed path that reads no file: the SDK type is always Glacier, while env and payType go
     * through unchanged.
     */
    public static void init(Activity activity, Q1Callback q1Callback,int payType,int env) {
        Q1PlatformSDK.init(activity, new SdkConfig.Builder()
                .sdkType(SdkTypeEnum.Glacier)
                .environment(env)
                .callback(q1Callback)
                .payType(payType)
                .build());
    }

    /**
     * Reads sdkType and environment from the cached properties file and uses the payType argument;
     * if any step throws, the catch uses Glacier with the environment argument instead. In both
     * cases the SDK is initialized once at the end.
     */
    public static void initWithPropertiesFile(Activity activity, Q1Callback q1Callback,
                                              int payType, int environment) {
        // The callback is set before the try, so both the file path and the fallback path keep it.
        SdkConfig.Builder builder = new SdkConfig.Builder().callback(q1Callback);
        // Declared outside both try blocks so that the finally can close whichever stream was
        // opened last.
        InputStream inputStream = null;
        try {
            try {
                //首次启动时把assets里的properties文件拷贝到外部缓存目录，之后从该目录读取
                File file = new File(activity.getExternalCacheDir(), FILE_NAME_PROPERTIES);
                // The asset is copied only when no copy exists yet, so an existing cached file is
                // read even if the bundled asset differs.
                if (!file.exists()) {
                    Log.d(TAG, "第一次启动，复制 " + FILE_NAME_PROPERTIES);
                    inputStream = activity.getAssets().open(FILE_NAME_PROPERTIES);
                    FileIOUtils.writeIS(file, inputStream);
                }
                // Reads from the cached copy on every launch, including the first, right after the
                // copy is written.
                inputStream = new FileInputStream(file);
                Properties properties = new Properties();
                properties.load(inputStream);

                // A missing key gives null and a non-number gives text; both make parseInt throw
                // NumberFormatException, which sends control to the default branch. For example,
                // sdkType=2 and environment=1 give Vest in environment 1.
                int type = Integer.parseInt(properties.getProperty("sdkType"));
                int env = Integer.parseInt(properties.getProperty("environment"));
                // A type other than 1, 2 or 3 (say 4) sets no SDK type here and does not fall
                // back, so the builder keeps whatever type it has by default.
                if (SDK_TYPE_GLACIER == type) {
                    builder.sdkType(SdkTypeEnum.Glacier);
                } else if (SDK_TYPE_VEST == type) {
                    builder.sdkType(SdkTypeEnum.Vest);
                } else if (SDK_TYPE_CHANNEL == type) {
                    builder.sdkType(SdkTypeEnum.Channel);
                }

                // On this path the environment comes from the file and the environment parameter
                // is ignored; that parameter is used only in the catch branch.
                builder.environment(env);
                builder.payType(payType);

                Log.d(TAG, "配置文件初始化, SDK_TYPE: " + type + ", environment: " + env);
            } catch (Exception e) {
                //读取配置文件失败时使用默认配置
                builder.sdkType(SdkTypeEnum.Glacier).environment(environment).build();
                // payType is set in both branches, so it comes from the caller whichever way the
                // file read went.
                builder.payType(payType);
                Log.d(TAG, "默认方式初始化,environment:" + environment);
            }
        } finally {
            // Runs before Q1PlatformSDK.init, so the stream is released whether the read succeeded
            // or threw.
            ObjectUtils.closeQuietly(inputStream);
        }
        // Reached on every path, because the inner catch absorbs any Exception from reading or
        // parsing.
        Q1PlatformSDK.init(activity, builder.build());
    }

    /**
     * Returns null in two cases: when configCallbackSuccess has not been called, and whenever the
     * SDK itself returns null for the key.
     */
    public static String getConfigValueForKey(String key){
        if(SDK_CONFIG_CALLBACK_SUCCESS){
            return Q1PlatformSDK.getConfigValueForKey(key);
        }else {
            Log.e(TAG, "config配置获取失败，必须收到Q1SDK-onGetConfigCallback回调才能调用此接口");
        }
        return null;
    }

    /**
     * This and the following lifecycle and window hooks pass their arguments to the SDK unchanged
     * and add no logic.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void setEnvironment(int environment) {
        Q1PlatformSDK.setEnvironment(environment);
    }

    public static void showPrivacyPolicyView() {
        Q1PlatformSDK.showPrivacyPolicyView();
    }

    public static void showPrivacyPolicyView(int type) {
        Q1PlatformSDK.showPrivacyPolicyView(type);
    }

    public static void setActivity(Activity activity) {
        Q1PlatformSDK.setActivity(activity);
    }

    public static void onPause() {
        Q1PlatformSDK.onPause();
    }

    public static void onDestroy() {
        Q1PlatformSDK.onDestroy();
    }

    public static void onResume() {
        Q1PlatformSDK.onResume();
    }

    public static void onStart() {
        Q1PlatformSDK.onStart();

    }

    public static void onStop() {
        Q1PlatformSDK.onStop();

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onAttachedToWindow() {
        Q1PlatformSDK.onAttachedToWindow();
    }

    public static void onDetachedFromWindow() {
        Q1PlatformSDK.onDetachedFromWindow();
    }

    public static void login() {
        Q1PlatformSDK.login();
    }

    public static void register() {
        Q1PlatformSDK.register();
    }

    /**
     * Both identifiers are passed straight through; getRadid and getRsid read them back from the
     * configuration.
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    /**
     * The message becomes the extra as given, with no prefix, unlike the error variants below.
     */
    public static void trackSdkLogin(String userId, String message) {
        Q1PlatformSDK.trackSdkLogin(new EventParams.Builder().userId(userId).extra(message).build());
    }

    /**
     * The reason is prefixed, so "timeout" becomes the extra "msg=timeout"; no user id is
     * attached.
     */
    public static void trackSdkLoginError(String reason) {
        Q1PlatformSDK.trackSdkLoginError(new EventParams.Builder().extra("msg=" + reason).build());

    }

    public static void trackUserLogin(String userId, String message) {
        Q1PlatformSDK.trackUserLogin(new EventParams.Builder().userId(userId).extra(message).build());
    }

    /**
     * Only the message gets the "msg=" prefix; the userId goes in its own field.
     */
    public static void trackUserLoginError(String userId, String message) {
        Q1PlatformSDK.trackUserLoginError(new EventParams.Builder().userId(userId).extra("msg=" + message).build());
    }

    public static void trackUpdateBegin() {
        // An empty string is passed as the argument, here and in trackUpdateEnd.
        Q1PlatformSDK.trackUpdateBegin("");
    }

    public static void trackUpdateEnd() {
        Q1PlatformSDK.trackUpdateEnd("");
    }

    public static void trackUpdateError(String msg) {
        // Prefixed the same way as the other error events, so "disk full" becomes "msg=disk full".
        Q1PlatformSDK.trackUpdateError("msg=" + msg);
    }

    public static void trackSelectServer(int serverId, String userId) {
        Q1PlatformSDK.trackSelectServer(new EventParams.Builder().userId(userId).serverId(serverId).build());
    }

    /**
     * 开始支付
     */
    public static void trackPayBegin(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType, String channelUserID) {
        // The same order details go both into typed fields and into the extra string built by
        // wrapperPayExtra.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId,channelUserID);
        Q1PlatformSDK.trackPayBegin(new EventParams.Builder().serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId).roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    /**
     * 支付异常
     */
    public static void trackPayError(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType, String channelUserID) {
        // Builds the same fields as trackPayBegin, including channelUserID in the extra.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId, channelUserID);
        Q1PlatformSDK.trackPayError(new EventParams.Builder().serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId).roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    /**
     * 结束支付
     */
    public static void trackPayEnd(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType) {
        // This method has no channelUserID parameter, so it passes an empty one and the extra ends
        // with "channelUserID=".
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId, "");
        Q1PlatformSDK.trackPayEnd(new EventParams.Builder().serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId).roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    /**
     * 取消支付
     */
    public static void trackPayCancel(int serverId, String userId, String amount, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType) {
        // Like trackPayEnd, the extra carries an empty channelUserID.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId, "");
        Q1PlatformSDK.trackPayCancel(new EventParams.Builder().serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId).roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    public static void trackLevelUp(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackLevelUp(new EventParams.Builder().serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());

    }

    public static void trackRoleLogin(int serverId, String userId, String roleId, String roleName, int roleLevel) {
        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());

    }

    /**
     * The error text goes in the extra with a "msg=" prefix, like the other error events.
     */
    public static void trackRoleLoginError(int serverId, String userId, String roleId, String roleName, int roleLevel, String msg) {
        Q1PlatformSDK.trackRoleLoginError(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .extra("msg=" + msg)
                .build());
    }

    /**
     * evenCode becomes the event action and eventMsg is passed unprefixed as the extra.
     */
    public static void trackUserEvent(int serverId, String userId, String roleId, String roleName, int roleLevel, String evenCode, String eventMsg) {
        Q1PlatformSDK.trackUserEvent(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .action(evenCode)
                .extra(eventMsg)
                .roleLevel(roleLevel)
                .build());
    }

    /**
     * Carries only an action and an extra, with no user or role fields.
     */
    public static void trackStartEvent(String evenCode, String eventMsg) {
        Q1PlatformSDK.trackStartEvent(new EventParams.Builder().action(evenCode).extra(eventMsg).build());
    }

    /**
     * @param serverId  服务器ID
     * @param userId    用户ID
     * @param roleId    角色ID
     * @param roleName  昵称
     * @param roleLevel 等级
     * @param extra     附加信息
     */
    public static void trackCreateRole(int serverId, String userId, String roleId, String roleName, int roleLevel, String extra) {
        Q1PlatformSDK.trackCreateRole(new EventParams.Builder().userId(userId).roleId(roleId).serverId(serverId).roleName(roleName).roleLevel(roleLevel).extra(extra).build());
    }

    public static void setCallBack(Q1Callback callback) {
        // Replaces the callback on the current SDK config, so later SDK results go to callback.
        Q1PlatformSDK.getConfig().setCallback(callback);
    }

    /**
     * Fills PayParams field by field without a developerPayload; the overload below is the same
     * plus that field.
     */
    public static void pay(int serverId, String roleId, String userId, String orderNo, String money, String orderItem, String orderSign, String currencyType) {
        PayParams params = new PayParams();
        params.serverId = serverId;
        params.orderItem = orderItem;
        params.money = money;
        params.roleId = roleId;
        params.userId = userId;
        params.orderNo = orderNo;
        params.orderSign = orderSign;
        params.currencyType = currencyType;
        Q1PlatformSDK.pay(params);
    }

    /**
     * The argument order puts developerPayload just before currencyType, so both are Strings and
     * swapping them compiles without error.
     */
    public static void pay(int serverId, String roleId, String userId, String orderNo, String money, String orderItem, String orderSign, String developerPayload, String currencyType) {
        PayParams params = new PayParams();
        params.serverId = serverId;
        params.orderItem = orderItem;
        params.money = money;
        params.roleId = roleId;
        params.userId = userId;
        params.orderNo = orderNo;
        params.developerPayload = developerPayload;
        params.orderSign = orderSign;
        params.currencyType = currencyType;
        Q1PlatformSDK.pay(params);
    }

    public static void openH5Url(String url, boolean isPay, int screenDirection) {
        Q1PlatformSDK.openH5Url(url, isPay, screenDirection);
    }

    public static void openUrl(String url) {
        // Uses the SDK's one-argument openH5Url and leaves the pay flag and screen direction to
        // the SDK.
        Q1PlatformSDK.openH5Url(url);
    }

    public static void idAuth(boolean isShow) {
        Q1PlatformSDK.authentication();
    }

    /**
     * Any nonzero value from getIdAuth counts as authenticated; for example, 2 gives true and only
     * 0 gives false.
     */
    public static boolean isIdAuth() {
        if (Q1PlatformSDK.getIdAuth() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * This and the other identity getters read from the object returned by getConfiguration.
     */
    public static String getHostUrl() {
        return getConfiguration().getHostUrl();
    }

    public static String getAppId() {
        return getConfiguration().getAppId();
    }

    public static void switchAccount() {
        Q1PlatformSDK.switchAccount();
    }

    public static void logout() {
        Q1PlatformSDK.logout();
    }

    public static boolean isChannelSDK() {
        return Q1PlatformSDK.isChannelSDK();
    }

    public static Q1Configuration getConfiguration() {
        return Q1PlatformSDK.getConfiguration();
    }

    public static int getIdAuth() {
        return Q1PlatformSDK.getIdAuth();
    }

    public static String getExtParams() {
        return Q1PlatformSDK.getExtParams();
    }

    public static String getUuid() {
        return getConfiguration().getUuid();
    }

    public static boolean isLogoffBtnShow() {
        return Q1PlatformSDK.isLogoffBtnShow();
    }

    /**
     * Passes an empty msg, so the eight-argument version adds no msg segment.
     */
    private static String wrapperPayExtra(String orderNo, String orderItem, String orderSign, String currencyType, String money, int serverId, String channelUserID) {
        return wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, money, serverId,"", channelUserID);
    }

    /**
     * Joins the fields as key=value pairs separated by semicolons, in a fixed order. For example,
     * A1, gem, s, CNY, 6, server 5 and u1 give
     * "orderNo=A1;orderItem=gem;orderSign=s;currencyType=CNY;serverId=5;money=6;channelUserID=u1".
     */
    private static String wrapperPayExtra(String orderNo, String orderItem, String orderSign, String currencyType, String money, int serverId, String msg, String channelUserID) {
        StringBuilder sb = new StringBuilder();
        sb.append("orderNo=" + orderNo + ";");
        sb.append("orderItem=" + orderItem + ";");
        sb.append("orderSign=" + orderSign + ";");
        sb.append("currencyType=" + currencyType + ";");
        sb.append("serverId=" + serverId + ";");
        sb.append("money=" + money + ";");
        // channelUserID is the last fixed pair and has no trailing semicolon, so the optional msg
        // brings its own leading one.
        sb.append("channelUserID=" + channelUserID);
        // A msg that is null or empty is left out; a null field is written by string concatenation
        // as the text "null".
        if (!TextUtils.isEmpty(msg)) {
            sb.append(";msg=" + msg);
        }
        return sb.toString();
    }

    public static void showLogoffPage() {
        Q1PlatformSDK.showLogoffPage();
    }

    /**
     * The varargs reach the SDK as one String array, so a call with no arguments passes an empty
     * array.
     */
    public static boolean hasPermission(String... permission) {
        return Q1PlatformSDK.hasPermission(permission);
    }

    public static void openPermissionSetting(int code) {
        Q1PlatformSDK.openPermissionSetting(code);
    }

    /**
     * Pass the Activity's permission result here so that the SDK's permission requests below can
     * finish.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback permissionCallback) {
        Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionCallback);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback permissionCallback) {
        Q1PlatformSDK.requestRecordPermissionIfNeed(permissionCallback);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback permissionCallback) {
        Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionCallback);
    }

    public static String getPid() {
        // Adding an empty string turns the pid into its String form, so 1001 becomes "1001".
        return getConfiguration().getPid() + "";
    }

    public static String getImeiMd5() {
        return getConfiguration().getImeiMd5();
    }

    public static String getImei() {
        return getConfiguration().getImei();
    }

    public static String getRadid() {
        return getConfiguration().getRadid();
    }

    public static String getRsid() {
        return getConfiguration().getRsid();
    }

    public static boolean isSimulator() {
        return Q1PlatformSDK.isSimulator();
    }

    /**
     * Returns whatever the SDK decides; showChannelPrivacyPolicy below then shows the policy and
     * reports the result through the given callback.
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        return Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback privacyPolicyCallback) {
        Q1PlatformSDK.showChannelPrivacyPolicy(privacyPolicyCallback);
    }
}
