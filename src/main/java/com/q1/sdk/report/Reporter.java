/*
 * Routes the SDK's analytics calls to two kinds of reporters held by one shared instance. Start,
 * lifecycle and user events go to the BcReporter created in the constructor, and user events are
 * also saved through ReportSpUtils first. Profile, super-property, role and custom-event calls fan
 * out to every IReporter in mReporters, which init fills with a new ThinkingReporter. Until init
 * runs, and again after onDestroy, those fan-out calls do nothing while BC reporting keeps
 * working. The two thirdSdkReporter methods hold a report back on a background thread until the
 * SDK reports itself initialized.
 */
package com.q1.sdk.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.report.impl.BcReporter;
import com.q1.sdk.report.impl.ThinkingReporter;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.ReportSpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Reporter {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile Reporter sReporterSdk;
    private Context mApplicationContext;
    /**
     * Kept apart from the list so login, profileSetThinking and trackThinking reach it directly.
     * It is null until init, and onDestroy does not clear it.
     */
    private IReporter mThinkingReporter;
    /**
     * Created in the constructor, so start and user events can be sent before init.
     */
    private IBcReporter mBcReporter;
    /**
     * Created once in the constructor. init refills it, onDestroy empties it, and every fan-out
     * method loops over whatever it holds at the time.
     */
    private List<IReporter> mReporters;

    private Reporter() {
        mBcReporter = new BcReporter();
        mReporters = new ArrayList<>();
    }

    public static Reporter getInstance() {
        if (sReporterSdk == null) {
            synchronized (Reporter.class) {
                if (sReporterSdk == null) {
                    sReporterSdk = new Reporter();
                }
            }
        }
        return sReporterSdk;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * 初始化 sdk
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Clearing first keeps repeated init calls from stacking ThinkingReporter instances; each
        // call replaces the previous one.
        mReporters.clear();
        // The context kept here is what getApplicationContext returns until onDestroy sets it to
        // null.
        mApplicationContext = context;
        mThinkingReporter = new ThinkingReporter();
        InitConfig config = new InitConfig();
        config.appId = Q1MetaUtils.thinkingAppId();
        config.serverUrl = getThinkingUrl();
        Q1LogUtils.d("init thinkUrl:" + config.serverUrl);
        mThinkingReporter.init(context, config);

        mReporters.add(mThinkingReporter);
    }

    public String getThinkingUrl() {
        SdkConfig sdkConfig = Q1Sdk.sharedInstance().getConfig();
        // The meta-data URL is the default that the checks below may replace.
        String url = Q1MetaUtils.thinkingServerUrl();
        // With no SDK config yet, the meta-data URL is used as is.
        if(sdkConfig == null){
            return url;
        }

        // The configuration's URL replaces the meta-data one only when the environment value is 0
        // and the config service has a non-empty domain; every other case keeps the meta-data URL.
        if (sdkConfig.getEnvironment() == 0 && !TextUtils.isEmpty(ObjectPoolController.getConfigService().getDomain())) {
            url = Q1Sdk.sharedInstance().getConfiguration().getThinkUrl();
        }

        return url;
    }

    /**
     * 启动事件上报
     *
     * @param eventParams eventPrams
     */
    public void trackStartEvent(EventParams eventParams) {
        // Every start and lifecycle event passes through here to BcReporter, with no check that
        // init ran.
        mBcReporter.trackStartEvent(eventParams);
    }

    /**
     * 用户相关事件上报
     *
     * @param eventParams eventPrams
     */
    public void trackUserEvent(EventParams eventParams) {
        // The event is saved before it is sent to BcReporter.
        ReportSpUtils.save(eventParams);
        mBcReporter.trackUserEvent(eventParams);
    }

    /**
     * 完成角色登录
     *
     * @param eventParams eventPrams
     */
    private void loginInternal(EventParams eventParams) {
        String loginId;
        String appId = Q1MetaUtils.appId();
        // Without an explicit login id, one is built from the app id and role id, so app id "a1"
        // and role id "77" give "a1_100_77".
        if (TextUtils.isEmpty(eventParams.getLoginId())) {
            loginId = appId + "_100_" + eventParams.getRoleId();
        } else {
            loginId = eventParams.getLoginId();
        }
        Q1LogUtils.d("loginInternal:" + loginId);
        // Only the ThinkingReporter receives the login, and only after init has created it.
        if (mThinkingReporter != null) {
            mThinkingReporter.login(loginId);
        }
    }

    /**
     * 其他事件投放上报
     *
     * @param eventName 事件名
     * @param jsonStr   参数json
     */
    public void track(String eventName, String jsonStr) {
        if (mReporters == null) {
            return;
        }
        // Each registered reporter gets the same name and JSON string; with an empty list nothing
        // is sent.
        for (IReporter reporter : mReporters) {
            reporter.trackEvent(eventName, jsonStr);
        }
    }

    /**
     * 用户属性设置
     *
     * @param property 属性
     * @param value    值
     */
    public void profileSetThinking(String property, Object value) {
        // Unlike profileSet, this reaches only the ThinkingReporter, even if more reporters are
        // registered.
        if (mThinkingReporter != null) {
            mThinkingReporter.profileSet(property, value);
        }
    }

    /**
     * 注册登录角色接口
     *
     * @param eventParams eventParams
     */
    public void roleLogin(EventParams eventParams) {
        if (mReporters == null) {
            return;
        }
        // The login happens before any reporter's roleLogin call, so the login id is already set
        // when each reporter handles the role event.
        loginInternal(eventParams);
        for (IReporter reporter : mReporters) {
            reporter.roleLogin(eventParams);
        }
    }

    /**
     * 创建角色
     *
     * @param eventParams eventParams
     */
    public void createRole(EventParams eventParams) {
        if (mReporters == null) {
            return;
        }
        // Same order as roleLogin: login first, then each reporter's createRole.
        loginInternal(eventParams);
        for (IReporter reporter : mReporters) {
            reporter.createRole(eventParams);
        }
    }

    /**
     * 公共事件属性设置。稍后玩家的所有事件中都带有这个属性值
     *
     * @param superProperties superProperties
     */
    public void registerSuperProperties(String superProperties) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.registerSuperProperties(superProperties);
        }
    }

    /**
     * 清空公共事件属性设置
     */
    public void clearSuperProperties() {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.clearSuperProperties();
        }
    }

    public void profileSet(String property) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.profileSet(property);
        }
    }

    public void profileSet(String property, Object value) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.profileSet(property, value);
        }
    }

    public void profileSetOnce(String property) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.profileSetOnce(property);
        }
    }

    /**
     * The Once variants forward to each reporter's own profileSetOnce; this class does not track
     * whether a property was already set.
     */
    public void profileSetOnce(String property, Object value) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.profileSetOnce(property, value);
        }
    }

    public void profileIncrement(String property, long value) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.profileIncrement(property, value);
        }
    }

    public void profileAppend(String property, String value) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.profileAppend(property, value);
        }
    }

    /**
     * 开始更新
     */
    public void trackUpdateBegin(String updateNo) {
        // The update number travels in the event's extra field.
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.UPDATE_BEGIN).extra(updateNo).build();
        trackStartEvent(eventParams);
    }

    /**
     * 更新完成
     */
    public void trackUpdateEnd(String updateNo) {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.UPDATE_END).extra(updateNo).build();
        trackStartEvent(eventParams);
    }

    /**
     * 点击开始
     */
    public void openSdk() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.OPEN_SDK).build();
        trackStartEvent(eventParams);
    }

    /**
     * 客户端启动
     */
    public void onCreate() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.CREATE).build();
        // The start event goes to BcReporter even when no reporters are registered. saveFirst(0)
        // runs only after each registered reporter's onCreate returns.
        trackStartEvent(eventParams);
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.onCreate();
        }
        ReportSpUtils.saveFirst(0);
    }

    /**
     * 客户端前台可见
     */
    public void onStart() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.START).build();
        // Only BcReporter hears about onStart; registered reporters get no call.
        trackStartEvent(eventParams);
    }

    /**
     * Restart sends no event, and onStop below likewise does nothing.
     */
    public void onRestart() {
    }

    public void onResume() {
        // Resume goes to BcReporter first, then to each registered reporter's onResume.
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.RESUME).build();
        trackStartEvent(eventParams);
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.onResume();
        }
    }

    public void onPause() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.PAUSE).build();
        // The pause event goes to BcReporter first, then each registered reporter gets onPause.
        trackStartEvent(eventParams);
        for (IReporter reporter : mReporters) {
            reporter.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        // After this, the fan-out methods send nothing until init runs again. mThinkingReporter is
        // kept, so login, trackThinking and profileSetThinking still reach it.
        mApplicationContext = null;
        mReporters.clear();
    }

    /**
     * 初始化参数配置成功
     *
     * @param configName 参数集名称
     * @param configId   参数集id
     */
    public void trackGetConfigSuc(String configName, String configId) {
        StringBuilder builder = new StringBuilder();
        // For name "main" and id "12", the extra becomes "configName=main;configId=12;".
        builder.append("configName=").append(configName).append(";").append("configId=").append(configId).append(";");
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.Q1_GET_CONFIG_SUC).extra(builder.toString()).build();
        trackStartEvent(eventParams);
    }

    /**
     * 更新失败
     */
    public void trackUpdateError(String errorMsg) {
        // The error message is carried in extra, just as the update number is in trackUpdateBegin.
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.UPDATE_ERROR).extra(errorMsg).build();
        trackStartEvent(eventParams);
    }

    public void openSdkError(String errorMsg) {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.OPEN_SDK_ERROR).extra(errorMsg).build();
        trackStartEvent(eventParams);
    }

    /**
     * 同意隐私政策
     */
    public void trackPrivacyAgree() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.PRIVACY_AGREE).build();
        trackStartEvent(eventParams);
    }

    /**
     * 不同意隐私政策
     */
    public void trackPrivacyNotAgree() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.PRIVACY_NOT_AGREE).build();
        trackStartEvent(eventParams);
    }

    /**
     * sdk用户登陆开始
     */
    public void trackUserLogin(EventParams eventParams) {
        // These track methods overwrite the action on the caller's EventParams, so an object
        // reused afterward keeps the last action set here.
        eventParams.setAction(ActionConstants.USER_LOGIN);
        trackUserEvent(eventParams);
    }

    /**
     * sdk用户登陆失败
     */
    public void trackUserLoginError(EventParams eventParams) {
        eventParams.setAction(ActionConstants.USER_LOGIN_ERROR);
        trackUserEvent(eventParams);
    }

    /**
     * 实名认证开始
     */
    public void trackRealNameBegin() {
        // The user id comes from ReportSpUtils rather than from a caller-supplied EventParams.
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.REAL_NAME_BEGIN).userId(ReportSpUtils.getUserId()).build();
        trackUserEvent(eventParams);
    }

    /**
     * 登陆开始
     */
    public void trackLoginBegin(EventParams eventParams) {
        eventParams.setAction(ActionConstants.LOGIN_BEGIN);
        trackUserEvent(eventParams);
    }

    /**
     * 角色登陆
     */
    public void trackRoleLogin(EventParams eventParams) {
        eventParams.setAction(ActionConstants.ROLE_LOGIN);
        trackUserEvent(eventParams);
    }

    /**
     * 角色登陆失败
     */
    public void trackRoleLoginError(EventParams eventParams) {
        eventParams.setAction(ActionConstants.ROLE_LOGIN_ERROR);
        trackUserEvent(eventParams);
    }

    /**
     * 创建角色
     */
    public void trackCreateRole(EventParams eventParams) {
        eventParams.setAction(ActionConstants.CREATE_ROLE);
        trackUserEvent(eventParams);
    }

    /**
     * 选择区服
     */
    public void trackSelectServer(EventParams eventParams) {
        eventParams.setAction(ActionConstants.SELECT_SERVER);
        trackUserEvent(eventParams);
    }

    /**
     * 角色升级
     */
    public void trackLevelUp(EventParams eventParams) {
        eventParams.setAction(ActionConstants.LEVEL_UP);
        trackUserEvent(eventParams);
    }

    /**
     * 玩家下线
     */
    public void trackRoleLogout(EventParams eventParams) {
        eventParams.setAction(ActionConstants.ROLE_LOGOUT);
        trackUserEvent(eventParams);
    }

    /**
     * 游戏支付页面被打开
     */
    public void trackPayBegin(EventParams eventParams) {
        eventParams.setAction(ActionConstants.PAY_BEGIN);
        trackUserEvent(eventParams);
    }

    /**
     * 取消充值
     */
    public void trackPayCancel(EventParams eventParams) {
        eventParams.setAction(ActionConstants.PAY_CANCEL);
        trackUserEvent(eventParams);
    }

    /**
     * 支付结束
     */
    public void trackPayEnd(EventParams eventParams) {
        eventParams.setAction(ActionConstants.PAY_END);
        trackUserEvent(eventParams);
    }

    /**
     * 支付异常
     */
    public void trackPayError(EventParams eventParams) {
        eventParams.setAction(ActionConstants.PAY_ERROR);
        trackUserEvent(eventParams);
    }

    /**
     * ThinkingData上报用法
     *
     * @param eventName 事件名称
     * @param jsonStr   事件参数json
     */
    public void trackThinking(String eventName, String jsonStr) {
        // Reaches only the ThinkingReporter, while track sends to every registered reporter.
        if (mThinkingReporter != null) {
            mThinkingReporter.trackEvent(eventName, jsonStr);
        }
    }

    /**
     * ThinkingData 更新 TotalRevenue
     *
     * @param totalRevenue    TotalRevenue
     */
    public void updateTotalRevenue(long totalRevenue) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            // Each registered reporter receives the same total; nothing happens before init.
            reporter.updateTotalRevenue(totalRevenue);
        }
    }

    /**
     * ThinkingData 更新 角色名称
     *
     * @param name 角色名称
     */
    public void updateName(String name) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.updateName(name);
        }
    }

    /**
     * ThinkingData 更新VIP等级
     *
     * @param level VIP等级
     */
    public void vipLevelUp(int level) {
        if (mReporters == null) {
            return;
        }
        // The level is forwarded unchanged; no range check is done here.
        for (IReporter reporter : mReporters) {
            reporter.vipLevelUp(level);
        }
    }

    /**
     * ThinkingData 更新角色等级
     *
     * @param level 玩家等级
     */
    public void levelUp(int level) {
        if (mReporters == null) {
            return;
        }
        for (IReporter reporter : mReporters) {
            reporter.levelUp(level);
        }
    }

    /**
     * 切换帐号事件上报
     */
    public void onChangeUuid() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.CHANGE_UUID).build();
        // An account change is reported as a start event, so it goes only to BcReporter.
        trackStartEvent(eventParams);
    }

    /**
     * 统计SDK登录失败
     *
     * @param eventParams eventParams
     */
    public void trackSdkLoginError(EventParams eventParams) {
        eventParams.setAction(ActionConstants.SDK_LOGIN_ERROR);
        trackUserEvent(eventParams);
    }

    /**
     * 统计SDK登录
     *
     * @param eventParams eventParams
     */
    public void trackSdkLogin(EventParams eventParams) {
        eventParams.setAction(ActionConstants.SDK_LOGIN);
        // Like the other user-event methods, this writes the action onto the caller's object
        // before it is saved and sent.
        trackUserEvent(eventParams);
    }


    public void adCheck() {
        EventParams eventParams = new EventParams.Builder().action(ActionConstants.AD_CHECK).build();
        trackStartEvent(eventParams);
    }

    public void thirdSdkReporterStart(EventParams eventParams) {
        Log.d("Q1SDK","sdk is init suc:"+ Q1Sdk.sharedInstance().isInit());
        // When the SDK is ready, the event is sent at once on the calling thread; otherwise a
        // background task waits for it.
        if (Q1Sdk.sharedInstance().isInit()) {
            trackStartEvent(eventParams);
        } else {
            // 等待sdk初始化完成后再上报，最多等待约120秒
            Task.callInBackground(new Callable<Void>() {
                // Counts one-second waits for this task only; each call creates a new task
                // starting at 0.
                int time = 0;

                @Override
                public Void call() throws Exception {
                    while (!Q1Sdk.sharedInstance().isInit()) {
                        // The check runs before each sleep, so the task gives up after 121 sleeps,
                        // about 121 seconds, and the event is dropped without being reported.
                        if (time > 120) {
                            return null;
                        }
                        time++;
                        Thread.sleep(1000);
                    }
                    // This runs on the bolts background thread, not the caller's thread.
                    trackStartEvent(eventParams);
                    return null;
                }
            });
        }
    }

    public void thirdSdkReporterUser(final EventParams eventParams) {
        Q1LogUtils.d("sdk is init suc:"+ Q1Sdk.sharedInstance().isInit());
        if (Q1Sdk.sharedInstance().isInit()) {
            // Same waiting scheme as thirdSdkReporterStart, but the event goes through
            // trackUserEvent, so it is also saved before sending.
            trackUserEvent(eventParams);
        } else {
            // 等待sdk初始化完成后再上报，最多等待约120秒
            Task.callInBackground(new Callable<Void>() {
                int time = 0;

                @Override
                public Void call() throws Exception {
                    while (!Q1Sdk.sharedInstance().isInit()) {
                        // As above, the task waits at most 121 one-second intervals and then drops
                        // the event.
                        if (time > 120) {
                            return null;
                        }
                        time++;
                        Thread.sleep(1000);
                    }
                    trackUserEvent(eventParams);
                    return null;
                }
            });
        }
    }

}
