/*
 * Static facade that relays a game's account, payment, tracking and lifecycle calls to
 * Q1SdkHelper, ReportDataHelper, Q1SdkOpenApi and Advertiser, and to U8Platform for login, logout
 * and pay when Q1SdkHelper.isChannelSDK() is true. Each init overload hands the single shared
 * Q1Callback, mCallback, to Q1SdkHelper. mCallback turns SDK results into CallbackMgr dispatches,
 * so callers register their listeners with CallbackMgr before each request starts. Shared static
 * state is mainActivity (set only by init(Activity) and needed by the U8 paths),
 * sApplicationContext (set only by init(Activity, int, int) and needed by getString), isAgreePri
 * and payJson. Several methods are empty or return fixed values whatever state the class is in.
 */
package com.q1.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.ReportDataHelper;
import com.q1.sdk.callback.CallbackMgr;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.IQ1IDAuthCallback;
import com.q1.sdk.callback.IQ1SdkAgreePriCallback;
import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.IQ1SdkPayCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.callback.U8Callbck;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.entity.UserInfo;
import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8SpecialInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1SDKWrapper {
    /**
     * Log tag for the u8 methods; TAG below is used by the rest of the class.
     */
    public final static String U8Tag = "U8Tag";

    /**
     * Set only by init(Activity, int, int). getString dereferences it, and initThinkingDate
     * returns early while it is null.
     */
    private static Context sApplicationContext;
    /**
     * A single listener slot: setAgreePriCallback replaces any earlier listener, and the slot is
     * not cleared after it fires.
     */
    private static IQ1SdkAgreePriCallback onAgreePriCallback;
    /**
     * Boxed flag that starts at false and is changed only by mCallback.onAgreePriCallback;
     * getIsAgreePri unboxes it.
     */
    private static Boolean isAgreePri = false;
    public static final String TAG = Q1SDKWrapper.class.getSimpleName();
    /**
     * Set only by init(Activity). The U8 login and u8Pay return early while it is null, and
     * u8PerformFeature passes it on as it is.
     */
    private static Activity mainActivity = null;
    /**
     * Stores the Activity and registers both it and mCallback with Q1SdkHelper. It does not set
     * sApplicationContext, so getString needs the other init overload.
     */
    public static void init(Activity act){
        mainActivity = act;
        Q1SdkHelper.setActivity(act);
        Q1SdkHelper.setCallBack(mCallback);
    }
    /**
     * The only bridge from SDK results to caller listeners. Every branch forwards to CallbackMgr
     * or Q1SdkHelper, so a listener has to be registered before the request whose result it should
     * receive.
     */
    private static Q1Callback mCallback = new DefaultCallback() {

        // isAgreePri is stored first so getIsAgreePri already returns the new value inside the
        // listeners. The listener from setAgreePriCallback, if one was set, runs before those
        // registered through CallbackMgr.
        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            isAgreePri = isAgree;
            if (onAgreePriCallback != null)
                onAgreePriCallback.onAgreePri(isAgree);
            CallbackMgr.dispatchAgreePriResult(isAgree);
        }

        @Override
        public void onChangPasswordLoginCallback(LoginResult loginResult) {
            // Password-change logins go through the same loginCallback path as ordinary logins, so
            // listeners cannot tell the two apart.
            Log.d(TAG, "onChangPasswordLoginCallback() called with: result = [" + loginResult.getUserInfo() + "]");
            loginCallback(loginResult);
        }

        @Override
        public void onLoginCallback(LoginResult loginResult) {
            Log.d(TAG, "onLoginCallback() called with: result = [" + loginResult.getUserInfo() + "]");
            loginCallback(loginResult);
        }

        @Override
        public void onPaymentCallback(PaymentResult paymentResult) {
            // A result of 0 is success. Any other code goes to the failure listeners together with
            // its message, so a result of 3 leads to dispatchPayFailed(3, message).
            int result = paymentResult.getResult();
            Log.d("Unity   ","onPaymentCallback " + result);
            if(result==0){
                CallbackMgr.dispatchPaySuc(paymentResult);
            }else{
                CallbackMgr.dispatchPayFailed(result,paymentResult.getMessage());
            }
        }

        public void onGetConfigCallback() {
            // Lets Q1SdkHelper know that configuration has been received.
            Log.i(TAG, "获取config配置成功");
            Q1SdkHelper.configCallbackSuccess();
        }
    };

    /**
     * Shared by both login events. Result 0 passes the UserInfo to dispatchLoginSuc, and any other
     * code passes the code and message to dispatchLoginFailed.
     */
    private static void loginCallback(LoginResult loginResult){
        int result = loginResult.getResult();
        if (result == 0) {
            UserInfo userInfo = loginResult.getUserInfo();
            userInfo.getExtra();
            CallbackMgr.dispatchLoginSuc(userInfo);
        } else {
            CallbackMgr.dispatchLoginFailed(result, loginResult.getMessage());
        }
    }

    /**
     * The application context is stored before the try, so it stays set even when initialization
     * fails. Any exception from initWithPropertiesFile becomes a false return instead of
     * propagating. This overload does not set mainActivity.
     */
    public static boolean init(Activity act, int appId, int cid) {
        sApplicationContext = act.getApplicationContext();
        try {
            Q1SdkHelper.initWithPropertiesFile(act, mCallback, appId, cid);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * Only values 0 to 4 are forwarded, unchanged. Any other value is ignored and the current
     * environment is kept, so 2 calls setEnvironment(2) while 7 does nothing.
     */
    public static void setRegion(int region){
        if(region==0){
            Q1SdkHelper.setEnvironment(0);
        }else if(1==region){
            Q1SdkHelper.setEnvironment(1);
        }else if(2==region){
            Q1SdkHelper.setEnvironment(2);
        }else if(3==region){
            Q1SdkHelper.setEnvironment(3);
        }else if(4==region){
            Q1SdkHelper.setEnvironment(4);
        }
    }

    /**
     * Registers with CallbackMgr, which dispatchAgreePriResult reaches, so several listeners can
     * coexist. The single slot filled by setAgreePriCallback is separate from these.
     */
    public static void setUnityAgreePriCallback(IQ1SdkAgreePriCallback callback){
        CallbackMgr.registerAgreePriCallback(callback);
    }

    /**
     * true selects environment 4, the same as setRegion(4). false does nothing and does not
     * restore an earlier region, so whichever of the two calls runs last decides.
     */
    public static void setDebug(boolean isDebug){
        if(isDebug){
            Q1SdkHelper.setEnvironment(4);
        }
    }

    public static void register() {
        Q1SdkHelper.register();
    }

    /**
     * Returns true in every case.
     */
    public static boolean hasAndroidId() {
        return true;
    }

    /**
     * The channel path registers the login, ID-auth and U8 listeners and then starts the U8 login.
     * If mainActivity is null it returns before registering anything, so no listener fires. The
     * other path registers only the login listener, and authCallback and u8Callbck go unused
     * there.
     */
    public static void login(IQ1SdkLoginCallback callback,IQ1IDAuthCallback authCallback,U8Callbck u8Callbck) {
        if(Q1SdkHelper.isChannelSDK()){
            if(mainActivity == null){
                Log.d(TAG,"u8 loginError: .mainActivity is null");
                return;
            }
            CallbackMgr.registerLoginCallback(callback);
            CallbackMgr.registerIDAuthCallback(authCallback);
            CallbackMgr.registerU8Callback(u8Callbck);
            U8Platform.getInstance().login(mainActivity);
        }else{
            CallbackMgr.registerLoginCallback(callback);
            Q1SdkHelper.login();
            Log.d(TAG,"Q1 login");
        }
    }

    /**
     * Registers the listener before the request, as login does, so the result finds it through
     * CallbackMgr.
     */
    public static void switchAccount(IQ1SdkLoginCallback callback) {
        CallbackMgr.registerLoginCallback(callback);
        Q1SdkHelper.switchAccount();
    }

    /**
     * Holds the last value reported through onAgreePriCallback, or false if none has been reported
     * yet.
     */
    public static boolean getIsAgreePri() {
        return isAgreePri;
    }

    public static String rsid() {
        return Q1SdkHelper.getRsid();
    }

    public static String radid() {
        return Q1SdkHelper.getRadid();
    }

    /**
     * appKey, getEmail, recommender and puid return fixed values and read no SDK state.
     */
    public static String appKey() {
        return "";
    }

    public static String getEmail() {
        return "";
    }

    public static String pid() {
        return Q1SdkHelper.getPid();
    }

    public static int recommender() {
        return 0;
    }

    public static boolean hasPermission(String name) {
        return Q1SdkHelper.hasPermission(name);
    }

    /**
     * The hosting Activity must forward its permission results here so the SDK receives them.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Q1SdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The hosting Activity must forward its activity results here so the SDK receives them.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1SdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks the backend the same way login does. No listener is registered here.
     */
    public static void logout() {
        if(Q1SdkHelper.isChannelSDK()){
            U8Platform.getInstance().logout();
        }else{
            Q1SdkHelper.logout();
            Log.d(TAG,"Q1 login out");
        }
    }

    /**
     * Empty; flag is ignored.
     */
    public static void idAuth(boolean flag) {
    }

    /**
     * The lifecycle methods below forward to Q1SdkHelper and should be called from the matching
     * Activity callbacks.
     */
    public static void onStart() {
        Q1SdkHelper.onStart();
    }

    public static void onResume() {
        Q1SdkHelper.onResume();
    }

    public static void onPause() {
        Q1SdkHelper.onPause();

    }

    public static void onStop() {
        Q1SdkHelper.onStop();
    }


    public static void onDestroy() {
        Q1SdkHelper.onDestroy();
    }

    public static String uuid() {
        return Q1SdkHelper.getUuid();
    }

    public static int puid() {
        return 0;
    }

    public static String hostUrl() {
        return Q1SdkHelper.getHostUrl();
    }

    public static String appId() {
        return Q1SdkHelper.getAppId();
    }

    public static void setLogcat(boolean isLogcat) {
    }

    /**
     * The arguments reach Q1SdkHelper.pay in a different order from this signature: serverId,
     * roleId, userId, orderNo, money, orderItem, orderSign, currencyType. The result comes back
     * through mCallback.onPaymentCallback.
     */
    public static void pay(int serverId, String userId, String money, String orderItem, String orderNo, String orderSign, String roleId, String currencyType, IQ1SdkPayCallback callback) {
        CallbackMgr.registerPayCallback(callback);
        Log.d(TAG,"pay user:" + userId +"money:" + money + "item:" + orderItem);
        Q1SdkHelper.pay(serverId,roleId,userId,orderNo,money,orderItem,orderSign,currencyType);
    }

    /**
     * Starts as an empty object and is replaced by each trackPayBegin. getPayJson returns
     * whichever object is current.
     */
    private static JSONObject payJson = new JSONObject();
    public static JSONObject getPayJson(){
        return payJson;
    }

    /**
     * roleId is passed as its decimal string, e.g. 12 becomes "12".
     */
    public static void roleCreate(int serverId, int roleId, String roleName,int roleLevel,String userId,String moreInfo) {
        Q1SdkHelper.trackCreateRole(serverId, userId, Integer.toString(roleId), roleName, roleLevel, moreInfo);
    }

    public static void roleLogin(int serverId, int roleId, String roleName,int roleLevel,String userId) {
        Q1SdkHelper.trackRoleLogin(serverId, userId, Integer.toString(roleId), roleName, roleLevel);
    }

    /**
     * Makes the same call as roleLogin; moreInfo is not passed on.
     */
    public static void loginInfo(int serverId, int roleId, String roleName, int roleLevel, String userId, String moreInfo) {
        Q1SdkHelper.trackRoleLogin(serverId, userId, Integer.toString(roleId), roleName, roleLevel);
    }

    public static void levelUp(int serverId, int roleId, String roleName,int roleLevel,String userId) {
        Q1SdkHelper.trackLevelUp(serverId, userId, Integer.toString(roleId), roleName, roleLevel);
    }

    public static void userEvent(int serverId, int roleId,String roleName,int roleLevel,String userId, String event, String parameter) {
        Q1SdkHelper.trackUserEvent(serverId, userId, Integer.toString(roleId), roleName, roleLevel, event,parameter);
    }

    /**
     * The JSON text is handed to ReportDataHelper as is, without being parsed here.
     */
    public static void setSuperProperties(String jsonString) {
        ReportDataHelper.registerSuperProperties(jsonString);
    }

    /**
     * All three reportPayment overloads are empty.
     */
    public static void reportPayment(int togetherID,String roleId, int serverId, String orderNo, String payChannel,String currencyType) {

    }

    public static void reportPayment(int togetherID,String roleId, String serverId, String money, String orderNo, String payChannel,String currencyType) {
    }

    public static void reportPayment(int togetherID,String roleId, int serverId, String orderNo, String payChannel,String currencyType,String transactionID) {
    }

    /**
     * Returns false in every case.
     */
    public static boolean sessionValid() {
        return false;
    }

    public static void setRadidAndRsid(String radid,String rsid) {
    }

    public static void endTrack() {
    }

    public static void clearCache() {
    }

    public static boolean isLogoffBtnShow(){
        return Q1SdkHelper.isLogoffBtnShow();
    }

    public static void showLogoffPage(){
        Q1SdkHelper.showLogoffPage();
    }


    /**
     * Looks up a string resource by name in the app's own package. It needs init(Activity, int,
     * int) to have run first. When no resource matches, getIdentifier returns 0 and getString
     * throws Resources.NotFoundException.
     */
    public static String getString(String key) {
        int id = sApplicationContext.getResources().getIdentifier(key, "string", sApplicationContext.getPackageName());
        return sApplicationContext.getString(id);
    }

    /**
     * userSet overloads map to profileSet and userSetOnce overloads map to profileSetOnce, for
     * each value type.
     */
    public static void userSet(String name){
        ReportDataHelper.profileSet(name);
    }

    public static void userSet(String key, String value) {
        ReportDataHelper.profileSet(key, value);
    }

    public static void userSet(String key, boolean value){
        ReportDataHelper.profileSet(key, value);
    }

    public static void userSet(String key, double value) {
        ReportDataHelper.profileSet(key, value);
    }

    public static void userSet(String key, long value) {
        ReportDataHelper.profileSet(key, value);
    }

    public static void userSetOnce(String key){
        ReportDataHelper.profileSetOnce(key);
    }

    public static void userSetOnce(String key, String value) {
        ReportDataHelper.profileSetOnce(key, value);
    }

    public static void userSetOnce(String key, boolean value){
        ReportDataHelper.profileSetOnce(key, value);
    }

    public static void userSetOnce(String key, double value) {
        ReportDataHelper.profileSetOnce(key, value);
    }

    public static void userSetOnce(String key, long value) {
        ReportDataHelper.profileSetOnce(key, value);
    }

    /**
     * The long overload increments the property. The String overload below appends to it through
     * profileAppend rather than adding.
     */
    public static void userAdd(String key, long value) {
        ReportDataHelper.profileIncrement(key, value);
    }

    public static void userAdd(String key, String value) {
        ReportDataHelper.profileAppend(key, value);
    }

    /**
     * The two startTrack overloads differ only in the extra platformId.
     */
    public static void startTrack(int playerId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        ReportDataHelper.login(playerId, roleId, roleName, roleLevel, vipLevel, serverId);
    }

    public static void startTrack(int playerId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId, String platformId) {
        ReportDataHelper.login(playerId, roleId, roleName, roleLevel, vipLevel, serverId, platformId);
    }

    public static void trackLevelUp(int roleLevel) {
        ReportDataHelper.levelUp(roleLevel);
    }

    public static void trackVipLevelUp(int vipLevel) {
        ReportDataHelper.vipLevelUp(vipLevel);
    }

    public static void trackUpdateTotalRevenue(int totalRevenue) {
        ReportDataHelper.updateTotalRevenue(totalRevenue);
    }

    /**
     * payJson is replaced before it is filled, so getPayJson shows only the latest order. putOpt
     * skips null values, so a null userId leaves that key out of the JSON, while the int fields
     * are always written.
     */
    public static void trackPayBegin(int serverId, String userId, String money, String roleId, String roleName, int roleLevel, String orderNo, String orderItem, String orderSign, String currencyType, String channelUserID) throws JSONException {
        payJson = new JSONObject();
        payJson.putOpt("serverId", serverId);
        payJson.putOpt("userId", userId);
        payJson.putOpt("money", money);
        payJson.putOpt("roleId", roleId);
        payJson.putOpt("roleName", roleName);
        payJson.putOpt("roleLevel", roleLevel);
        payJson.putOpt("orderNo", orderNo);
        payJson.putOpt("orderItem", orderItem);
        payJson.putOpt("orderSign", orderSign);
        payJson.putOpt("currencyType", currencyType);
        payJson.putOpt("channelUserID", channelUserID);

        // The same arguments, in the same order, are also reported to Q1SdkHelper.
        Q1SdkHelper.trackPayBegin(serverId,userId,money,roleId,roleName,roleLevel,orderNo,orderItem,orderSign,currencyType,channelUserID);
    }

    /**
     * Reports through ReportDataHelper, whereas roleCreate reports through Q1SdkHelper.
     */
    public static void trackCreateRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int playerId, String channelId) {
        ReportDataHelper.createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, playerId, channelId);
    }

    public static void trackCreateRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int playerId, String channelId, String platformId) {
        ReportDataHelper.createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, playerId, channelId, platformId);
    }

    public static void trackUpdateName(String roleName) {
        ReportDataHelper.updateName(roleName);
    }

    /**
     * jsonStr is passed on as text together with the event name.
     */
    public static void trackEvent(String eventName, String jsonStr) {
        ReportDataHelper.track(eventName, jsonStr);
    }

    public static void trackSdkLogin(String vender, String caller){
        Q1SdkHelper.trackSdkLogin(vender,caller);
    }
    public static void trackSdkLoginError(String reason){
        Q1SdkHelper.trackSdkLoginError(reason);
    }

    public static void trackSelectServer(final int serverId, final String serverName) {
        Q1SdkHelper.trackSelectServer(serverId,serverName);
    }

    /**
     * Replaces the single listener that mCallback calls before the CallbackMgr listeners.
     */
    public static void setAgreePriCallback(IQ1SdkAgreePriCallback callback) {
        onAgreePriCallback = callback;
    }

    /**
     * The phone-binding calls pass their callbacks straight to Q1SdkOpenApi, not through
     * CallbackMgr.
     */
    public static void confirmBindingCaptcha(String phoneNum, String code,IQ1Callback callback) {
        Q1SdkOpenApi.confirmBindingCaptcha(phoneNum, code, callback);
    }
    public static void queryBindingPhone(IQ1Callback<QueryPhoneModel> callback) {
        Q1SdkOpenApi.queryBindingPhone(callback);
    }
    public static void requestCaptchaForBinding(String phoneNum, IQ1Callback callback) {
        Q1SdkOpenApi.requestCaptchaForBinding(phoneNum, callback);
    }

    public static void trackUserLogin(String userId,String message){
        Q1SdkHelper.trackUserLogin(userId,message);
    }
    public static void trackUserLoginError(String userId,String message){
        Q1SdkHelper.trackUserLoginError(userId,message);
    }
    public static void trackUpdateBegin(){
        Q1SdkHelper.trackUpdateBegin();
    }
    public static void trackUpdateEnd(){
        Q1SdkHelper.trackUpdateEnd();
    }
    public static void trackRoleLoginError(int serverId, String userId, String roleId, String roleType, int roleLevel, String reason){
        Q1SdkHelper.trackRoleLoginError(serverId,userId,roleId,roleType,roleLevel,reason);
    }
    public static void trackUpdateError(String reason){
        Q1SdkHelper.trackUpdateError(reason);
    }
    public static void showPrivacyPolicyView(int type){
        Q1SdkHelper.showPrivacyPolicyView(type);
    }
    public static String getConfigValueForKey(String key) {
        return Q1SdkHelper.getConfigValueForKey(key);
    }
    /**
     * Reports the amount through the Advertiser singleton.
     */
    public static void reportPurchase(double money){
        Advertiser.getInstance().purchase(money);
    }

    /**
     * changeLanguage always returns false, and getRegion always returns 1 whatever setRegion was
     * given.
     */
    public static boolean changeLanguage(int language) {
        return false;
    }

    public static int getRegion() {
        return 1;
    }

    public static String imeiMD5() {
        return Q1SdkHelper.getImeiMd5();
    }

    public static void startEvent(String eventName,String jsonStr){
        Q1SdkHelper.trackStartEvent(eventName,jsonStr);
    }

    public static void endTrackWithoutEvent() {
    }

    public static void openH5Url(String url, boolean isPay,int screenDirection) {
        Q1SdkHelper.openH5Url(url, isPay, screenDirection);
    }

    public static void openUrl(String url) {
        Q1SdkHelper.openUrl(url);
    }

    /**
     * Neither argument is used, so the call has no effect whether or not sApplicationContext is
     * set.
     */
    public static void initThinkingDate(String thinkurl, String appid) {
        if(null == sApplicationContext) return;
    }

    /**
     * Runs only on the channel SDK with an Activity from init(Activity). Both early returns happen
     * before the callback is registered, so in those cases the callback never fires. The callback
     * is registered before pay so a result reported at once still finds it. An order that
     * parsePayParams cannot read whole is not submitted.
     */
    public static void u8Pay(final String orderInfo,final IQ1SdkPayCallback callback) {
        Log.d(U8Tag, "U8Pay( " + orderInfo + " )");
        // The field is read into a local once, so the null check and the pay call use the same
        // reference.
        Activity activity = mainActivity;

        if(!Q1SdkHelper.isChannelSDK()){
            Log.d(U8Tag, "U8Pay error is not channel");
            return;
        }

        if(activity == null){
            Log.d(TAG,"u8 payError: .mainActivity is null");
            return;
        }

        CallbackMgr.registerPayCallback(callback);
        PayParams payParams = parsePayParams(orderInfo);
        if (payParams == null) {
            return;
        }
        U8Platform.getInstance().pay(activity, payParams);
    }

    /**
     * Runs only on the channel SDK. Missing roleInfo keys default to 0 or an empty string.
     * channelInfo keys are renamed for extra, so {"serverName":"S1","vip":3} gives server_name
     * "S1", main_stage 0, game_stage 0 and vip 3. Input that is not JSON, or a present key of the
     * wrong type, throws JSONException, which is printed, and nothing is submitted.
     */
    public static void u8SubmitExtraData(int dataType, final String roleInfo, final String channelInfo) {
        Log.d(U8Tag, "U8SubmitDataType( " + dataType + " )");
        Log.d(U8Tag, "U8SubmitMainData( " + roleInfo + " )");
        Log.d(U8Tag, "U8SubmitExtraData( " + channelInfo + " )");
        if(!Q1SdkHelper.isChannelSDK()){
            Log.d(U8Tag, "U8SubmitExtraData error is not channel");
            return;
        }

        try{
            JSONObject roleInfoJsonObject = new JSONObject(roleInfo);
            UserExtraData data = new UserExtraData();
            data.setDataType(dataType);
            data.setMoneyNum(roleInfoJsonObject.has("moneyNum")?roleInfoJsonObject.getInt("moneyNum"):0);
            data.setRoleCreateTime(roleInfoJsonObject.has("roleCreateTime")?roleInfoJsonObject.getInt("roleCreateTime"):0);
            data.setRoleID(roleInfoJsonObject.has("roleId")?roleInfoJsonObject.getString("roleId"):"");
            data.setRoleName(roleInfoJsonObject.has("roleName")?roleInfoJsonObject.getString("roleName"):"");
            data.setRoleLevel(roleInfoJsonObject.has("roleLevel")?roleInfoJsonObject.getString("roleLevel"):"");
            data.setRoleLevelUpTime(roleInfoJsonObject.has("roleLevelUpTime")?roleInfoJsonObject.getInt("roleLevelUpTime"):0);
            data.setServerID(roleInfoJsonObject.has("serverId")?roleInfoJsonObject.getInt("serverId"):0);
            data.setServerName(roleInfoJsonObject.has("serverName")?roleInfoJsonObject.getString("serverName"):"");

            // channelInfo is parsed only after the role fields are set. A failure here still means
            // submitExtraData is never reached.
            JSONObject chennelInfoJsonObject = new JSONObject(channelInfo);
            Map<String,Object> extra = new HashMap<>();
            extra.put("server_name",chennelInfoJsonObject.has("serverName")?chennelInfoJsonObject.getString("serverName"):"");
            extra.put("main_stage",chennelInfoJsonObject.has("mainStage")?chennelInfoJsonObject.getInt("mainStage"):0);
            extra.put("game_stage",chennelInfoJsonObject.has("gameStage")?chennelInfoJsonObject.getInt("gameStage"):0);
            extra.put("vip",chennelInfoJsonObject.has("vip")?chennelInfoJsonObject.getInt("vip"):0);
            data.setExtra(extra);

            U8Platform.getInstance().submitExtraData(data);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void u8Exit() {
        Log.d(U8Tag, "U8Exit");
        // Not gated on isChannelSDK. CallbackMgr.u8ExitGame runs only if the platform calls
        // onGameExit.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
                CallbackMgr.u8ExitGame();
            }
        });
    }

    public static void u8PerformFeature() {
        // Not gated on isChannelSDK. mainActivity is null unless init(Activity) has run.
        U8SpecialInterface.getInstance().performFeature(mainActivity,"aiwan");
    }

    /**
     * Every key is required: getString and getInt throw on a missing key or wrong type, and the
     * catch prints it and returns null, as it does for input that is not JSON. An empty
     * payNotifyUrl leaves that field unset.
     */
    private static PayParams parsePayParams(String orderInfo) {
        PayParams payParams=new PayParams();
        try{
            JSONObject orderJson = new JSONObject(orderInfo);
            payParams.setProductId(orderJson.getString("productId"));
            payParams.setProductName(orderJson.getString("productName"));
            payParams.setProductDesc(orderJson.getString("productDesc"));
            payParams.setPrice(orderJson.getInt("price"));
            payParams.setBuyNum(orderJson.getInt("buyNum"));
            payParams.setCoinNum(orderJson.getInt("coinNum"));
            payParams.setServerId(orderJson.getString("serverId"));
            payParams.setServerName(orderJson.getString("serverName"));
            payParams.setRoleId(orderJson.getString("roleId"));
            payParams.setRoleName(orderJson.getString("roleName"));
            payParams.setRoleLevel(orderJson.getInt("roleLevel"));
            payParams.setVip(orderJson.getString("vip"));
            payParams.setExtension(orderJson.getString("extension"));
            String payNotifyUrl = orderJson.getString("payNotifyUrl");
            if(!payNotifyUrl.equals("")){
                payParams.setPayNotifyUrl(payNotifyUrl);
            }
            return payParams;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads its required keys with getInt and getString. On JSONException it prints the error and
     * returns the partly filled object instead of null.
     */
    private static UserExtraData parseGameData(final String roleInfo, final String channelInfo) {
        UserExtraData data = new UserExtraData();
        try{
            JSONObject roleInfoJsonObject = new JSONObject(roleInfo);
            data.setDataType(roleInfoJsonObject.getInt("dataType"));//必须
            data.setRoleID(roleInfoJsonObject.getString("roleID"));//必须
            data.setRoleName(roleInfoJsonObject.getString("roleName"));//必须
            data.setRoleLevel(roleInfoJsonObject.getString("roleLevel"));//必须
            data.setServerID(roleInfoJsonObject.getInt("serverID"));//必须
            data.setServerName(roleInfoJsonObject.getString("serverName"));//必须
            data.setMoneyNum(roleInfoJsonObject.getInt("moneyNum"));
            data.setMoneyNum(roleInfoJsonObject.getInt("vip"));

            String roleCreateTime = roleInfoJsonObject.getString("roleCreateTime");//必须
            String roleLevelUpTime = roleInfoJsonObject.getString("roleLevelUpTime");//必须
            // Time strings are trimmed before use, so " 42 " becomes 42L and a blank string leaves
            // the field unset.
            if(!TextUtils.isEmpty(roleCreateTime.trim())) {
                data.setRoleCreateTime(Long.valueOf(roleCreateTime.trim()));
            }
            if(!TextUtils.isEmpty(roleLevelUpTime.trim())) {
                data.setRoleLevelUpTime(Long.valueOf(roleLevelUpTime.trim()));
            }
            JSONObject channelInfoJsonObject = new JSONObject(channelInfo);
            Map<String,Object> extra = new HashMap<>();
            // Every channelInfo key is copied with its value turned into text, so a number 3
            // becomes "3" and a nested object becomes its JSON text.
            Iterator<?> keys = channelInfoJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                extra.put(key, channelInfoJsonObject.get(key).toString());
            }
            data.setExtra(extra);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Empty.
     */
    public static void showUserCenter() {
    }
}
