/*
 * Wraps the MobPush SDK manager behind the host SDK's PushManager interface and turns push events
 * into analytics reports. init checks that the MobPush class is present, initializes the manager
 * and registers a receiver. Only then does mInit become true, and every other public method checks
 * that flag before doing anything. Push arrivals, opened notifications and intent-delivered clicks
 * flow into reportPush, while privacy consent results flow into reportPushRegisterResult or
 * reportErrorRegisterInfo. The push and registration-success reports first fetch the registration
 * id through a callback, then send a JSON map keyed by ReportConstants to Reporter.trackThinking.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.pushsdk_android.callback.NotificationReceiver;
import com.q1.pushsdk_android.callback.ResultCallback;
import com.q1.pushsdk_android.callback.RidCallback;
import com.q1.pushsdk_android.manager.MobPushSDKManagerImpl;
import com.q1.sdk.constant.ReportConstants;
import com.q1.sdk.manager.PushManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobPushManagerImpl implements PushManager {
    public static final String TAG = "MobPushManagerImpl";

    /**
     * Set only after the manager's init returns. switchDomainAbroad, parseMainPluginPushIntent,
     * submitPrivacyGrantResult and checkPushStatus all return at once while it is false.
     */
    private boolean mInit = false;

    @Override
    public void init(Application application) {
        try {
            // A missing MobPush library throws ClassNotFoundException here, which is caught below,
            // so mInit stays false and no receiver is registered.
            Class.forName("com.mob.pushsdk.MobPush");

            if (application == null) {
                Log.d(TAG, "[MobPush 集成失败, application == null]");
                mInit = false;
                return;
            }

            // The application argument is only null-checked; the manager's init is called without
            // it.
            MobPushSDKManagerImpl.getInstance().init();

            mInit = true;
            Log.d(TAG, "[MobPush SDK初始化成功]");

            // The receiver is added only after mInit is set, and it is skipped whenever init
            // fails.
            addPushRecyiver();
        } catch (Exception e) {
            Log.d(TAG, "MobPush SDK没有集成, " + e.getMessage());
        } catch (Error e){
            Log.d(TAG, "MobPush SDK集成错误, " + e.getMessage());
        }
    }

    /**
     * 添加push接收器
     */
    private void addPushRecyiver() {
        // Custom and notification messages are both reported as PUSH_WILL_SHOW, and opened
        // notifications as PUSH_IS_CLICKED; tag and alias results are ignored.
        MobPushSDKManagerImpl.getInstance().addPushReceiver(new NotificationReceiver<String>() {
            @Override
            public void onCustomMessageReceive(Context context, HashMap<String, String> extras) {
                reportPush(ReportConstants.PUSH_WILL_SHOW, extras);
            }

            @Override
            public void onNotifyMessageReceive(Context context, HashMap<String, String> extras) {
                reportPush(ReportConstants.PUSH_WILL_SHOW, extras);
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, HashMap<String, String> extras) {
                reportPush(ReportConstants.PUSH_IS_CLICKED, extras);
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {

            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {

            }
        });
    }

    /**
     * Reports a push event only once a non-empty registration id arrives; an empty id drops the
     * event with no report. The map always has UUID and MOB_RID. It gains REMARK and PUSH_ID only
     * when the extras hold non-empty values for them, so extras with a remark but an empty push id
     * add REMARK alone.
     */
    private void reportPush(final String eventName, final HashMap<String, String> extrasMap) {
        try {
            //获取MobPush推送 Registration ID
            MobPushSDKManagerImpl.getInstance().getRegistrationId(new RidCallback<String>() {
                @Override
                public void onCallback(String rid) {
                    if (!TextUtils.isEmpty(rid)) {
                        Map<String, String> infoMap = new HashMap<>();
                        infoMap.put(ReportConstants.UUID, Q1Utils.uuid());
                        infoMap.put(ReportConstants.MOB_RID, rid);
                        Log.d(TAG, "MobPush Rid:" + rid);
                        if (extrasMap != null && extrasMap.size() > 0) {
                            String remark = extrasMap.get(ReportConstants.REMARK);
                            String pushId = extrasMap.get(ReportConstants.PUSH_ID);

                            if (!TextUtils.isEmpty(remark)) {
                                infoMap.put(ReportConstants.REMARK, remark);
                            }
                            if (!TextUtils.isEmpty(pushId)) {
                                infoMap.put(ReportConstants.PUSH_ID, pushId);
                            }
                        }
                        Reporter.getInstance().trackThinking(eventName, GsonUtils.toJson(infoMap));
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "reportPush exception:" + e.getMessage());
        }
    }

    /**
     * 上报推送注册结果
     */
    private void reportPushRegisterResult() {
        try {
            MobPushSDKManagerImpl.getInstance().getRegistrationId(new RidCallback<String>() {
                @Override
                public void onCallback(String rid) {
                    // Unlike reportPush, an empty registration id is still reported, as
                    // PUSH_REGISTER_FAIL with a message. A non-empty id yields PUSH_REGISTER_SUC
                    // and is also stored as a user profile property under MOB_RID.
                    Map<String, String> infoMap = new HashMap<>();
                    infoMap.put(ReportConstants.UUID, Q1Utils.uuid());

                    if(!TextUtils.isEmpty(rid)){
                        infoMap.put(ReportConstants.MOB_RID, rid);
                        Reporter.getInstance().trackThinking(ReportConstants.PUSH_REGISTER_SUC, GsonUtils.toJson(infoMap));
                        Reporter.getInstance().profileSetThinking(ReportConstants.MOB_RID, rid);
                        Log.d(TAG, "rid, " + rid);
                    }else{
                        infoMap.put(ReportConstants.MESSAGE, "MobPush rid is null!");
                        Reporter.getInstance().trackThinking(ReportConstants.PUSH_REGISTER_FAIL, GsonUtils.toJson(infoMap));
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "reportPushRegister error:" + e.getMessage());
        }
    }

    @Override
    public void switchDomainAbroad(Context context) {
        if (!mInit) {
            return;
        }

        try {
            // initializeApp runs before setDomainAbroad; if it throws, the domain setting is
            // skipped and the failure is only logged.
            MobPushSDKManagerImpl.getInstance().initializeApp(context);
            MobPushSDKManagerImpl.getInstance().setDomainAbroad(1);

        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "FCM海外版初始化失败, " + e.getMessage());
        }
    }

    @Override
    public void parseMainPluginPushIntent(Intent intent) {
        if (!mInit) {
            return;
        }

        try {
            // Each array element that has both REMARK and PUSH_ID overwrites the map, so only the
            // last such element is reported. For example, if elements 1 and 3 match, element 3's
            // values win. An element that fails to parse is logged and skipped without stopping
            // the loop.
            JSONArray jsonArray = MobPushSDKManagerImpl.getInstance().parseMainPluginPushIntent(intent);

            if(jsonArray != null){
                HashMap<String, String> map = new HashMap<>();

                for(int i = 0; i < jsonArray.length(); i++ ){
                    try {
                        JSONObject jObject = jsonArray.getJSONObject(i);

                        if(jObject.has(ReportConstants.REMARK) && jObject.has(ReportConstants.PUSH_ID)){
                            map.put(ReportConstants.REMARK, jObject.getString(ReportConstants.REMARK));
                            map.put(ReportConstants.PUSH_ID, jObject.getString(ReportConstants.PUSH_ID));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A click is reported only when some element matched, and the report still waits
                // on a non-empty registration id inside reportPush.
                if(map.size() > 0 ) {
                    reportPush(ReportConstants.PUSH_IS_CLICKED, map);
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(e);
        } catch (Error e){
            Q1LogUtils.e(e);
        }
    }

    @Override
    public void submitPrivacyGrantResult(final boolean granted) {
        if (!mInit) {
            return;
        }

        // The registration result is queried only when consent is granted and the submission
        // succeeds. A refusal and a failed submission are both reported as registration failures.
        MobPushSDKManagerImpl.getInstance().submitPolicyGrantResult(granted, new ResultCallback() {

            // granted is read here from the enclosing call, which is why the parameter is declared
            // final.
            @Override
            public void onComplete(Object result) {
                Log.d(TAG, "隐私协议授权结果提交：成功");
                if(granted) {
                    reportPushRegisterResult();
                }else{
                    reportErrorRegisterInfo("用户拒绝MobPush用户隐私协议");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d(TAG, "隐私协议授权结果提交：失败");
                reportErrorRegisterInfo("MobPush隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * 上报失败信息
     *
     * @param errorMsg
     */
    private void reportErrorRegisterInfo(String errorMsg){
        // Sends the same PUSH_REGISTER_FAIL event as an empty registration id, with UUID and the
        // given message but no MOB_RID, and without waiting for any callback.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(ReportConstants.UUID, Q1Utils.uuid());
        infoMap.put(ReportConstants.MESSAGE, errorMsg);
        Reporter.getInstance().trackThinking(ReportConstants.PUSH_REGISTER_FAIL, GsonUtils.toJson(infoMap));
    }

    @Override
    public void checkPushStatus() {
        if (!mInit) {
            return;
        }

        try {
            // Restarts only when the manager reports push as stopped, so calling this repeatedly
            // on a running service does nothing.
            if (MobPushSDKManagerImpl.getInstance().isPushStopped()) {
                MobPushSDKManagerImpl.getInstance().restartPush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "MobPush重启推送服务失败, " + e.getMessage());
        }
    }
}
