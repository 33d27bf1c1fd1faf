/*
 * Builds analytics payloads for app-start events and for user or role events, then posts each one
 * as JSON to a route resolved by Router.makeUrl. trackStartEvent starts from device-wide
 * properties, while trackUserEvent starts from role properties and runs side effects for its
 * actions (role login state, online-time reporting, ad callbacks). Both build a ";"-separated
 * "key=value;" string; putExtra turns it into JSON, adds fixed SDK fields, encrypts it into
 * "ExtInfo", and an MD5 "Sign" is added over selected fields. Each report then goes onto one
 * single-thread executor, so sends happen one at a time in call order.
 */
package com.q1.sdk.report.impl;

import android.app.Application;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.q1.common.http.entity.HttpResponse;
import com.q1.common.http.helper.HttpHelper;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.Advertiser;
import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ReportEntity;
import com.q1.sdk.helper.AESHelper;
import com.q1.sdk.http.Router;
import com.q1.sdk.report.IBcReporter;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ReportSpUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BcReporter implements IBcReporter {
    /**
     * Shared by every report this instance sends, so requests are serialized.
     */
    private Executor mExecutor;

    /**
     * One worker thread runs every report this instance sends, in submission order.
     */
    public BcReporter() {
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Builds a new map on each call, so callers can add keys such as "action" and "Sign" without
     * touching other reports.
     */
    private Map<String, Object> getPublicProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("APPID", Q1Utils.getAppId());
        properties.put("OS", "Android");
        properties.put("MOD", Q1Utils.getModel());
        properties.put("VER", Build.VERSION.RELEASE);
        properties.put("UUID", Q1Utils.uuid());
        properties.put("OLD_UUID", Q1Utils.oldUuid());
        properties.put("RADID", Q1Utils.radid());
        properties.put("RSID", Q1Utils.rsid());
        properties.put("PID", Q1Utils.getPid());
        // Captured once here, so the timestamp sent and the one fed into sign() are the same
        // value.
        properties.put("StartTime", TimeUtils.getNowTimeStamp());
        properties.put("MAC", "");
        properties.put("Location", Q1Utils.location());
        properties.put("ConnType", Q1Utils.connectionType());
        properties.put("oaid", Q1Utils.getOaid());
        properties.put("imei1", Q1Utils.imei());
        properties.put("android_id", Q1Utils.androidId());
        properties.put("ActorID", ReportSpUtils.id());

        return properties;
    }

    /**
     * Case-insensitive equality. action must not be null.
     */
    private boolean actionEqualsIgnoreCase(String action, String targetAction) {
        return action.toLowerCase().equals(targetAction.toLowerCase());
    }

    /**
     * Exact, case-sensitive equality. action must not be null.
     */
    private boolean actionEquals(String action, String targetAction) {
        return action.equals(targetAction);
    }

    /**
     * Base map for user or role events; the action is stored under "Action" (capitalized), unlike
     * the start event's "action".
     */
    private Map<String, Object> getRoleParams(int siteId, String roleId, String roleNickName, int roleLevel, String userId, String action, String rep) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("APPID", Q1Utils.getAppId());
        properties.put("OS", "Android");
        properties.put("MOD", Q1Utils.getModel());
        properties.put("VER", Build.VERSION.RELEASE);
        properties.put("ServerID", siteId);
        properties.put("ActorID", roleId);
        properties.put("ActorName", roleNickName);
        properties.put("ActorLevel", roleLevel);
        // An empty or null userId falls back to the SDK's stored user id.
        properties.put("User", TextUtils.isEmpty(userId) ? Q1Utils.getUserId() : userId);
        properties.put("PID", Q1Utils.getPid());
        properties.put("IP", Q1Utils.getIpAddress(true));
        properties.put("MAC", "");
        properties.put("UUID", Q1Utils.uuid());
        properties.put("OLD_UUID", Q1Utils.oldUuid());
        properties.put("RADID", Q1Utils.radid());
        properties.put("RSID", Q1Utils.rsid());
        properties.put("LoginTime", TimeUtils.getNowTimeStamp());
        properties.put("Action", action);
        // trackUserEvent later calls putExtra again, and that replaces the "ExtInfo" set here
        // because Map.put overwrites.
        putExtra(properties, rep);
        return properties;
    }

    private void putExtra(Map<String, Object> properties) {
        putExtra(properties, null);
    }

    /**
     * Parses rep first, then adds the fixed fields. Same-named keys from rep are therefore
     * overwritten by the fixed values. If a JSONException is thrown, "ExtInfo" is not put at all.
     */
    private void putExtra(Map<String, Object> properties, String rep) {
        JSONObject jsonObject = new JSONObject();
        putJsonExtra(jsonObject, rep);
        try {
            jsonObject.put("isSimulator", Q1Utils.isSimulator());
            jsonObject.put("sdkver", Q1Utils.getVersion());
            jsonObject.put("packageName", Q1Utils.getPackName());
            jsonObject.put("_androidid", Q1Utils.androidId());
            jsonObject.put("userId", ReportSpUtils.getUserId());
            jsonObject.put("sdkType", "channel");
            // The check-id branch adds host, game name and SDK-version fields only when a
            // non-empty check id is configured.
            String checkId = ObjectPoolController.getPropertiesManager().getCheckId();
            Log.d("checkid:", checkId);
            if (!TextUtils.isEmpty(checkId)) {
                jsonObject.put("checkid", checkId);
                jsonObject.put("hostUrl", Q1MetaUtils.hostProUrl());
                jsonObject.put("gameName", Q1Utils.getApplicationName());

                Application application = Q1Sdk.sharedInstance().getApplication();
                if (application != null) {
                    // ApplicationInfo.minSdkVersion only exists from API 24, so older devices send
                    // targetSdkVersion alone.
                    if (Build.VERSION.SDK_INT >= 24) {
                        int minSdkVersion = application.getApplicationInfo().minSdkVersion;
                        jsonObject.put("minSdkVersion", minSdkVersion);
                    }

                    int tragetVersin = application.getApplicationInfo().targetSdkVersion;
                    jsonObject.put("targetSdkVersion", tragetVersin);
                }
            }

            // org.json escapes "/" as "\/"; that is undone, and every other escape stays.
            String ext_info = jsonObject.toString().replace("\\/", "/");
            Q1LogUtils.i("ExtInfo:" + ext_info);
            // The whole JSON text is AES-encrypted with the pid key, so the server receives
            // ExtInfo only as ciphertext.
            properties.put("ExtInfo", AESHelper.encrypt(ext_info, AESHelper.getPidKey()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses "k=v;k2=v2;" into jsonObject. Empty or null rep adds nothing, and a later duplicate
     * key replaces an earlier one.
     */
    private void putJsonExtra(JSONObject jsonObject, String rep) {
        if (!TextUtils.isEmpty(rep)) {
            // Example: "a=1;b={\"x\":2};c=" gives a as the string "1" and b as a nested object.
            // "c=" splits to one piece and is skipped.
            String[] pairs = rep.split(";");
            for (String pair : pairs) {
                if (!TextUtils.isEmpty(pair)) {
                    // A value that contains "=" splits into more than two pieces and the whole
                    // pair is dropped; so is a pair with no "=", such as "null".
                    String[] keyAndValue = pair.split("=");
                    if (keyAndValue.length == 2) {
                        String key = keyAndValue[0];
                        String value = keyAndValue[1];
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            // Brace- or bracket-wrapped values are stored as nested JSON only when
                            // they parse. Otherwise control falls through to the plain-string put.
                            if (value.startsWith("{") && value.endsWith("}")) {
                                try {
                                    jsonObject.put(key, new JSONObject(value));
                                    continue;
                                } catch (JSONException e) {
                                    // not valid JSON, stored as a plain string below
                                }
                            }
                            if (value.startsWith("[") && value.endsWith("]")) {
                                try {
                                    jsonObject.put(key, new JSONArray(value));
                                    continue;
                                } catch (JSONException e) {
                                    // not valid JSON, stored as a plain string below
                                }
                            }

                            // Numbers and booleans also arrive here as strings, e.g. "startNum=3"
                            // is stored as "3".
                            try {
                                jsonObject.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns immediately. The URL is resolved and the request sent on mExecutor, so the caller's
     * thread never waits on the network.
     */
    private void reportAppData(final Router.Cmd cmd, final Map<String, Object> params) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String url = Router.makeUrl(cmd);
                reportAppDataInternal(url, params);
                return null;
            }
        }, mExecutor);
    }

    /**
     * Runs on the executor thread; the outcome is only logged, and nothing is retried or returned
     * to the caller.
     */
    private void reportAppDataInternal(String url, Map<String, Object> params) {
        Q1Utils.getDomain();
        // Start events carry "action" and role events "Action"; whichever exists is used only for
        // the log lines.
        Object act;
        if (params.containsKey("action")) {
            act = params.get("action");
        } else {
            act = params.get("Action");
        }

        HttpResponse httpResponse = HttpHelper.getInstance().request(url, params, "postJson");
        Q1LogUtils.d("url: " + url);
        Q1LogUtils.d("params: " + GsonUtils.toJson(params));
        Q1LogUtils.d("response: " + httpResponse.getBody());

        // A non-200 status counts as failure without parsing the body. With 200, the body must
        // also carry code 1 to count as success.
        if (httpResponse.getCode() != 200) {
            Q1LogUtils.d("上报失败, " + httpResponse.getCode() + " , " + act);
        } else {
            ReportEntity bean = GsonUtils.toBean(httpResponse.getBody(), ReportEntity.class);
            int code = bean.getCode();
            if (code == 1) {
                Q1LogUtils.d("上报成功, " + act);
            } else {
                Q1LogUtils.d("上报失败, " + httpResponse.getCode() + " , " + act);
            }
        }
    }

    /**
     * MD5 of PID, APPID, OS, MOD, VER, MAC, UUID, RADID, RSID and StartTime joined with "_",
     * followed by the app log key. ExtInfo and action are not covered, and a missing key joins as
     * the text "null".
     */
    private static String sign(Map<String, Object> properties) {
        final String appLogKey = Q1Utils.appLogKey();
        return DigestUtils.getMD5(TextUtils.join("_",
                new Object[]{
                        properties.get("PID"),
                        properties.get("APPID"),
                        properties.get("OS"),
                        properties.get("MOD"),
                        properties.get("VER"),
                        properties.get("MAC"),
                        properties.get("UUID"),
                        properties.get("RADID"),
                        properties.get("RSID"),
                        properties.get("StartTime"),
                        appLogKey
                }));
    }

    /**
     * Role variant: APPID, MAC, UUID, RADID, RSID, LoginTime and ServerID joined with "_", plus
     * the app log key, then MD5.
     */
    private static String signRoleParams(Map<String, Object> properties) {
        final String appLogKey = Q1Utils.appLogKey();
        return DigestUtils.getMD5(TextUtils.join("_",
                new Object[]{
                        properties.get("APPID"),
                        properties.get("MAC"),
                        properties.get("UUID"),
                        properties.get("RADID"),
                        properties.get("RSID"),
                        properties.get("LoginTime"),
                        properties.get("ServerID"),
                        appLogKey
                }));
    }

    /**
     * Sends one start-type event. The signature is computed before ExtInfo is added, and the
     * report is queued on the executor.
     */
    @Override
    public void trackStartEvent(EventParams params) {
        Map<String, Object> properties = getPublicProperties();
        properties.put("action", params.getAction());
        properties.put("Sign", sign(properties));
        StringBuilder sb = new StringBuilder();
        int startNum = Q1SpUtils.getStartNum();

        // Default extra is the start count, e.g. "startNum=5;". For third-SDK init results this is
        // discarded and rebuilt from third-SDK fields.
        sb.append("startNum" + "=" + startNum + ";");
        if (ActionConstants.Q1_THIRD_INIT_SUC.equals(params.getAction()) || ActionConstants.Q1_THIRD_INIT_FAILED.equals(params.getAction())) {
            sb = new StringBuilder();
            sb.append(ActionConstants.Q1_THIRD_SDK_NAME + "=");
            sb.append(params.getThirdsdkName());
            sb.append(";");
            String msg = params.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                sb.append(ActionConstants.Q1_THIRD_MSG + "=");
                sb.append(msg);
                sb.append(";");
            }

            String thirdAppId = params.getThirdAppId();
            if (!TextUtils.isEmpty(thirdAppId)) {
                sb.append(ActionConstants.Q1_THIRD_APP_ID + "=");
                sb.append(thirdAppId);
                sb.append(";");
            }
            String thirdAppName = params.getThirdAppName();
            if (!TextUtils.isEmpty(thirdAppName)) {
                sb.append(ActionConstants.Q1_THIRD_APP_NANE + "=");
                sb.append(thirdAppName);
                sb.append(";");
            }
            String thirdAppSecret = params.getThirdAppSecret();
            if (!TextUtils.isEmpty(thirdAppSecret)) {
                sb.append(ActionConstants.Q1_THIRD_APP_SECRET + "=");
                sb.append(thirdAppSecret);
                sb.append(";");
            }
            String userUniqueId = params.getUserUniqueId();
            if (!TextUtils.isEmpty(userUniqueId)) {
                sb.append(ActionConstants.Q1_THIRD_USERUNIQUEID + "=");
                sb.append(userUniqueId);
                sb.append(";");
            }
        }
        // Exact, case-sensitive match. Every action outside these SDK lifecycle ones is tagged
        // "fromGame=1;".
        if (!actionEquals(params.getAction(), ActionConstants.OPEN_SDK) && !actionEquals(params.getAction(), ActionConstants.OPEN_SDK_ERROR) && !actionEquals(params.getAction(), ActionConstants.AD_CHECK) && !actionEquals(params.getAction(), ActionConstants.CREATE)
                && !actionEquals(params.getAction(), ActionConstants.START) && !actionEquals(params.getAction(), ActionConstants.RESUME) && !actionEquals(params.getAction(), ActionConstants.PAUSE) && !actionEquals(params.getAction(), ActionConstants.Q1_GET_CONFIG_SUC)
                && !actionEquals(params.getAction(), ActionConstants.INIT_THINKING_DATA) && !actionEquals(params.getAction(), ActionConstants.Q1_THIRD_INIT_FAILED) && !actionEquals(params.getAction(), ActionConstants.Q1_THIRD_INIT_SUC)) {
            sb.append("fromGame=1;");
        }
        // A null extra is appended as "null". Because the builder already ends in ";", that piece
        // has no "=" and putJsonExtra skips it.
        sb.append(params.getExtra());
        putExtra(properties, sb.toString());
        reportAppData(Router.Cmd.LOG_START, properties);
    }

    /**
     * Checks run before any report is queued. Each nested REPORT_ERROR call queues its report
     * first, so it reaches the executor ahead of the event that triggered it.
     */
    @Override
    public void trackUserEvent(EventParams params) {
        // Built before the empty-action check, so putExtra's work runs even for events that are
        // then dropped.
        Map<String, Object> properties = getRoleParams(params.getServerId(), params.getRoleId(), params.getRoleName(),
                params.getRoleLevel(), params.getUserId(), params.getAction(), params.getExtra());
        if (TextUtils.isEmpty(params.getAction()))
            return;

        // Only the action is lowercased here, and that text is compared exactly with the constant.
        if (params.getAction().toLowerCase().equals(ActionConstants.Q1_OFF_LINE)) {
            ObjectPoolController.getOnlineTimeManager().reportOnlineTimeInternal();
            Q1Sdk.sharedInstance().setRoleLogin(false);
            ReportSpUtils.clearRoleInfo();
        }

        if (params.getAction().equals(ActionConstants.ROLE_LOGIN)) {
            Q1Sdk.sharedInstance().setRoleLogin(true);
        }

        // Ad callbacks run synchronously on the caller's thread, before the report is queued.
        if (params.getAction().equals(ActionConstants.CREATE_ROLE)) {
            AdParams adParams = new AdParams();
            adParams.roleName = params.getRoleName();
            Advertiser.getInstance().createRole(adParams);
        }

        if (params.getAction().equals(ActionConstants.ROLE_LOGOUT)) {
            ObjectPoolController.getOnlineTimeManager().reportOnlineTimeInternal();
            Q1Sdk.sharedInstance().setRoleLogin(false);
            ReportSpUtils.clearRoleInfo();
            Log.e("isRoleLogin:", Q1Sdk.sharedInstance().isRoleLogin() + "");
        }

        if (params.getAction().equals(ActionConstants.LEVEL_UP)) {
            AdParams adParams = new AdParams();
            adParams.level = params.getRoleLevel();
            Advertiser.getInstance().levelUp(adParams);
        }

        StringBuilder sb = new StringBuilder();
        // Actions with the third-party prefix get the third-SDK fields. The level entry is always
        // appended, so it is sent even when it is zero.
        if (params.getAction().startsWith(ActionConstants.Q1_THIRD_ACTION_PRE)) {
            sb.append(ActionConstants.Q1_THIRD_SDK_NAME + "=");
            sb.append(params.getThirdsdkName());
            sb.append(";");

            String msg = params.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                sb.append(ActionConstants.Q1_THIRD_MSG + "=");
                sb.append(msg);
                sb.append(";");
            }

            String thirdAppId = params.getThirdAppId();
            if (!TextUtils.isEmpty(thirdAppId)) {
                sb.append(ActionConstants.Q1_THIRD_APP_ID + "=");
                sb.append(thirdAppId);
                sb.append(";");
            }

            String thirdAppName = params.getThirdAppName();
            if (!TextUtils.isEmpty(thirdAppName)) {
                sb.append(ActionConstants.Q1_THIRD_APP_NANE + "=");
                sb.append(thirdAppName);
                sb.append(";");
            }

            String thirdAppSecret = params.getThirdAppSecret();
            if (!TextUtils.isEmpty(thirdAppSecret)) {
                sb.append(ActionConstants.Q1_THIRD_APP_SECRET + "=");
                sb.append(thirdAppSecret);
                sb.append(";");
            }

            String userUniqueId = params.getUserUniqueId();
            if (!TextUtils.isEmpty(userUniqueId)) {
                sb.append(ActionConstants.Q1_THIRD_USERUNIQUEID + "=");
                sb.append(userUniqueId);
                sb.append(";");
            }
            String thirdAppPayNum = params.getThirdAppPayNum();
            if (!TextUtils.isEmpty(thirdAppPayNum)) {
                sb.append(ActionConstants.Q1_THIRD_PAYNUM + "=");
                sb.append(thirdAppPayNum);
                sb.append(";");
            }

            String thirdAppRandomPayNum = params.getThirdAppRandomPayNum();
            if (!TextUtils.isEmpty(thirdAppRandomPayNum)) {
                sb.append(ActionConstants.Q1_THIRD_RANDOM_PAYNUM + "=");
                sb.append(thirdAppRandomPayNum);
                sb.append(";");
            }
            String thirdAppRoleName = params.getThirdAppRoleName();
            if (!TextUtils.isEmpty(thirdAppRoleName)) {
                sb.append(ActionConstants.Q1_THIRD_ROLE_NAME + "=");
                sb.append(thirdAppRoleName);
                sb.append(";");
            }

            if (params.isThirdAppLoginSuccess()) {
                sb.append(ActionConstants.Q1_THIRD_LOGIN_SUCCESS + "=");
                sb.append(true);
                sb.append(";");
            }

            if (params.isThirdAppRegisterSuccess()) {
                sb.append(ActionConstants.Q1_THIRD_REGISTER_SUCCESS + "=");
                sb.append(true);
                sb.append(";");
            }
            int thirdAppLevel = params.getThirdAppLevel();
            sb.append(ActionConstants.Q1_THIRD_LOGIN_LEVEL + "=");
            sb.append(thirdAppLevel);
            sb.append(";");
        }

        String action = params.getAction();
        // For register or login-like actions, a user id missing from both the params and storage
        // triggers a separate REPORT_ERROR report.
        boolean userIdMissing = (actionEqualsIgnoreCase(action, ActionConstants.SDK_REGISTER) || actionEqualsIgnoreCase(action, ActionConstants.SDK_LOGIN) || actionEqualsIgnoreCase(action, ActionConstants.REAL_NAME_BEGIN) || actionEqualsIgnoreCase(action, ActionConstants.USER_LOGIN))
                && TextUtils.isEmpty(params.getUserId())
                && TextUtils.isEmpty(ReportSpUtils.getUserId());
        if (userIdMissing) {
            trackUserEvent(new EventParams.Builder().action(ActionConstants.REPORT_ERROR)
                    .extra("msg=" + action + "缺失userId;")
                    .build());
        }

        // A server id of zero or less, in both the params and storage, counts as missing.
        if (actionEqualsIgnoreCase(action, ActionConstants.SELECT_SERVER)
                && params.getServerId() <= 0
                && ReportSpUtils.serverId() <= 0) {
            trackUserEvent(new EventParams.Builder().action(ActionConstants.REPORT_ERROR)
                    .extra("msg=" + action + "缺失serverId;")
                    .build());
        }

        // Collects every missing pay field into one message; e.g. no user id and no order number
        // gives "msg=<action>缺失userId,orderId;".
        if (actionEqualsIgnoreCase(action, ActionConstants.PAY_BEGIN)) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (TextUtils.isEmpty(params.getUserId())
                    && TextUtils.isEmpty(Q1Utils.getUserId())) {
                stringBuilder.append(action + "缺失");
                stringBuilder.append("userId");
            }

            if (TextUtils.isEmpty(params.getRoleId())
                    && TextUtils.isEmpty(ReportSpUtils.id())) {
                // The first missing field starts the message and later ones are joined with ",".
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(action + "缺失");
                } else {
                    stringBuilder.append(",");
                }
                stringBuilder.append("roleId");
            }

            if (TextUtils.isEmpty(params.getOrderNo())) {
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(action + "缺失");
                } else {
                    stringBuilder.append(",");
                }
                stringBuilder.append("orderId");
            }

            if (!TextUtils.isEmpty(stringBuilder)) {
                String extra = "msg=" + stringBuilder + ";";
                trackUserEvent(new EventParams.Builder().action(ActionConstants.REPORT_ERROR)
                        .extra(extra)
                        .build());
            }
        }

        // Role-scoped actions require user id and role id, with the same fallbacks and message
        // format as the pay check above, minus the order number.
        if (actionEqualsIgnoreCase(action, ActionConstants.CREATE_ROLE)
                || actionEqualsIgnoreCase(action, ActionConstants.ROLE_LOGIN)
                || actionEqualsIgnoreCase(action, ActionConstants.ROLE_LOGIN_ERROR)
                || actionEqualsIgnoreCase(action, ActionConstants.ROLE_LOGOUT)
                || actionEqualsIgnoreCase(action, ActionConstants.Q1_OFF_LINE)
                || actionEqualsIgnoreCase(action, ActionConstants.LEVEL_UP)
                || actionEqualsIgnoreCase(action, ActionConstants.PAY_END)
                || actionEqualsIgnoreCase(action, ActionConstants.PAY_ERROR)
                || actionEqualsIgnoreCase(action, ActionConstants.PAY_CANCEL)
                || actionEqualsIgnoreCase(action, "selectActor")) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (TextUtils.isEmpty(params.getUserId())
                    && TextUtils.isEmpty(Q1Utils.getUserId())) {
                stringBuilder.append(action + "缺失");
                stringBuilder.append("userId");
            }

            if (TextUtils.isEmpty(params.getRoleId())
                    && TextUtils.isEmpty(ReportSpUtils.id())) {
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(action + "缺失");
                } else {
                    stringBuilder.append(",");
                }
                stringBuilder.append("roleId");
            }

            if (!TextUtils.isEmpty(stringBuilder)) {
                String extra = "msg=" + stringBuilder + ";";
                trackUserEvent(new EventParams.Builder().action(ActionConstants.REPORT_ERROR)
                        .extra(extra)
                        .build());
            }
        }


        StringBuilder sbExtra = new StringBuilder();
        String reportFlag = "";
        // These actions are sent without "fromGame=1;". The assembled extra order is flag,
        // third-SDK fields, then caller extra.
        if (actionEquals(params.getAction(), ActionConstants.ONLINE_TIME)
                || actionEquals(params.getAction(), ActionConstants.Q1_THIRD_REGISTER)
                || actionEquals(params.getAction(), ActionConstants.Q1_THIRD_LOGIN)
                || actionEquals(params.getAction(), ActionConstants.Q1_THIRD_CREATE_ROLE)
                || actionEquals(params.getAction(), ActionConstants.Q1_THIRD_LEVEL_UP)
                || actionEquals(params.getAction(), ActionConstants.Q1_THIRD_PURCHASE)
                || actionEquals(params.getAction(), ActionConstants.Q1_THIRD_USER_UNIQUE_ID)
                || actionEquals(params.getAction(), ActionConstants.REPORT_ERROR)) {
            reportFlag = "";
        } else {
            reportFlag = "fromGame=1;";
        }
        Q1LogUtils.d("trackStartEvent fromGame:" + reportFlag);
        if (!TextUtils.isEmpty(reportFlag))
            sbExtra.append(reportFlag);
        Q1LogUtils.d("trackStartEvent adinfo:" + sb);
        if (!TextUtils.isEmpty(sb))
            sbExtra.append(sb);
        // Ensures the caller's extra ends with ";", e.g. "level=3" becomes "level=3;".
        if (!TextUtils.isEmpty(params.getExtra())) {
            String lastChar = params.getExtra().substring(params.getExtra().length() - 1);
            if (TextUtils.isEmpty(lastChar) || lastChar.equals(";")) {
                sbExtra.append(params.getExtra());
            } else {
                Q1LogUtils.d("trackStartEvent ext:" + lastChar);
                sbExtra.append(params.getExtra() + ";");
            }
        }

        Q1LogUtils.d("trackStartEvent action:" + params.getAction() + ",rep:" + params.getExtra());

        // Replaces the ExtInfo from getRoleParams with one built from the full assembled string.
        putExtra(properties, sbExtra.toString());

        // Signed after ExtInfo is set, though ExtInfo is not part of the signed fields.
        properties.put("Sign", signRoleParams(properties));
        reportAppData(Router.Cmd.LOG_LOGIN, properties);
    }
}
