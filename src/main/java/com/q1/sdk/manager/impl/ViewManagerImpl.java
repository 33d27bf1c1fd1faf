/*
 * Decides which dialog or flow to show, using the current UserInfo from UserService and the
 * switches in ConfigService. After login, showGuestHint runs a chain: a visitor gets the binding
 * hint or a welcome; other users go through phone binding, then password setup, then the real-name
 * hint, which ends in the welcome toast. The login entry path checks privacy-policy agreement
 * first. It then chooses between one-key login and a login way through setLoginType, using the
 * stored last login type and the main-page setting. The loading dialog is created and dismissed on
 * the UI thread through bolts Task, and the image dialog is held in a static field.
 */
package com.q1.sdk.manager.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import bolts.Task;

import com.q1.sdk.callback.DefaultLoginCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.DialogController;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.service.UserService;
import com.q1.sdk.ui.BaseSmallDialog;
import com.q1.sdk.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.ui.ImageDialog;
import com.q1.sdk.ui.LoadingDialog;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ReportSpUtils;

import java.util.concurrent.Callable;

/**
 * 界面展示管理类，根据后台配置统一管理各界面的显示
 */
public class ViewManagerImpl implements ViewManager {
    public static final String TAG = "ViewManager";
    /**
     * Both services are taken from ObjectPoolController once, when the manager is constructed, and
     * reused for every call.
     */
    private UserService mUserService = ObjectPoolController.getUserService();
    private ConfigService mConfigService = ObjectPoolController.getConfigService();

    /**
     * Static, so it is shared by every instance; each showImageDialog call replaces it, and
     * dismissImageDialog acts on the latest one.
     */
    public static ImageDialog imageDialog;
    /**
     * Written and read only inside tasks run on Task.UI_THREAD_EXECUTOR.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public void showRetrievePassword(String account) {

    }

    @Override
    public void showResetPass(String account, String accountType) {

    }

    /**
     * Both parameters are ignored except that username goes on to showSecurityUpgrade; the choice
     * rests on the stored UserInfo, and nothing happens when there is no user.
     */
    @Override
    public void showBingPhone(String username, String phone) {
        UserInfo userInfo = mUserService.getUserInfo();
        if (userInfo == null) return;
        //如果需要绑定手机，且没有绑定，弹出绑定手机界面
        if (mConfigService.needBindMobile() && !userInfo.isBindMobile()) {
            showSecurityUpgrade(username);
        } else {
            //已绑定，弹出实名弹窗
            showAuthenticationHint();
        }
    }

    @Override
    public void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        ChannelPrivacyPolicyDialog channelPrivacyPolicyDialog = new ChannelPrivacyPolicyDialog(callback);
        showDialog(channelPrivacyPolicyDialog);
    }

    private void jumpBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Index 0 opens the user protocol, 1 the privacy policy and 3 the children's privacy policy;
     * any other index, 2 included, keeps the empty default, which is still passed to the browser.
     */
    @Override
    public void showAgreement(int index) {
        ConfigService configService = ObjectPoolController.getConfigService();
        String url = "";
        if (index == 0) url = configService.getUserProtocal();
        if (index == 1) url = configService.getPrivacyPolicy();
        if (index == 3) url = configService.getPrivacyChildren();
        Q1LogUtils.d("open url:" + url);
        jumpBrowser(Q1Sdk.sharedInstance().getActivity(), url);
    }

    @Override
    public void showSecurityUpgrade(String account) {

    }

    @Override
    public void showSettingPass(String account) {

    }

    @Override
    public void showBindByPassword(String account) {
    }

    @Override
    public void showBindByCaptcha(String account, String password) {
    }

    @Override
    public void showBindAccount() {

    }

    @Override
    public void showAccountRegister(boolean hasHint) {
    }

    @Override
    public void showAuthentication() {
    }

    @Override
    public void showWelcome() {
        // The current dialog is closed even when no toast follows because the user or the user
        // name is missing.
        DialogController.getInstance().close();
        UserInfo userInfo = ObjectPoolController.getUserService().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) return;
        Q1ToastUtils.showWelcomeTip(userInfo.getUserName());
    }

    @Override
    public void showEncounterProblems() {
    }

    private void showDialog(Dialog dialog) {
        DialogController.getInstance().showDialog(dialog);
    }

    private void showSmallDialog(BaseSmallDialog dialog) {
        DialogController.getInstance().showSmallDialog(dialog);
    }

    @Override
    public void showEntry(boolean needDelay) {
    }

    /**
     * 根据登录类型与后台配置选择要显示的登录方式
     */
    private void setLoginType(int loginType) {
        boolean needOneKeyLogin = loginType == CommConstants.LOGIN_FOR_NOE_KEY && mConfigService.needOneKeyLogin();

        Q1LogUtils.d("setLoginType：" + loginType + ",needAccountLogin:" + mConfigService.needAccountLogin());

        if ((!needOneKeyLogin || loginType == CommConstants.LOGIN_FOR_ACCOUNT || loginType == 0) && mConfigService.needAccountLogin()) {
            showLoginWay(2);
        } else {
            showLoginWay(1);
        }
    }

    /**
     * 显示登录方式
     */
    @Override
    public void showLoginWay(int loginType) {

    }


    @Override
    public void showLoginWay(int loginType, String phone) {

    }

    /**
     * 显示密码设置引导框
     */
    private void showSetPassword(UserInfo userInfo) {
        if (userInfo == null) return;
        if (userInfo.isPassWord()) {
            showAuthenticationHint();
        } else {
            //不需要设置密码
            if (mConfigService.getMobileRegisterSatate() == 1) {
                showWelcome();
                return;
            }
            //设置密码
            showSettingPass(userInfo.getUserName());
        }
    }

    /**
     * 显示实名指引
     */
    @Override
    public void showAuthenticationHint() {
        UserInfo userInfo = mUserService.getUserInfo();
        if (userInfo == null) return;

        int authenticationStatus = mConfigService.getAuthentication();
        if (authenticationStatus == 1 || userInfo.getReadNameStatus() == 1) {
            showWelcome();
        } else {
            showAuthentication();
        }
    }

    private void showVisitor() {
        if (mConfigService.needShowVisitorRegisterUpdate()) {
            showGuestBindingHint();
        } else {
            showWelcome();
        }
    }

    private void showBindPhone(UserInfo userInfo) {
        if (userInfo == null) return;
        if (!userInfo.isBindMobile()) {
            showBingPhone(userInfo.getUserName(), "");
        } else {
            showSetPassword(userInfo);
        }
    }

    @Override
    public void showGuestHint() {
        UserInfo userInfo = mUserService.getUserInfo();
        if (userInfo == null) return;

        if (userInfo.isVisitor()) {
            showVisitor();
        } else {
            showBindPhone(userInfo);
        }
    }


    @Override
    public void showPayVisitorHint() {
        showGuestBindingHint();
    }


    /**
     * 显示游客绑定引导
     */

    @Override
    public void showGuestBindingHint() {
    }

    /**
     * 显示游客限制弹框
     */
    @Override
    public void showGuestLimit() {
    }

    /**
     * 显示支付中心
     */
    @Override
    public void showPayCenter(PayParams payParams) {
    }

    /**
     * The returned callback captures isAuthDialogClick and passes it on to
     * HttpHelper.quicklyMobile with the access token.
     */
    private InnerCallback<String> showOneKeyLoginCallback(final boolean isAuthDialogClick) {
        return new InnerCallback<String>() {
            @Override
            public void onSuccess(String accessToken, String msg) {
                // With no network the token is dropped silently, and no fallback login way is
                // shown.
                if (!NetWorkHelper.getNetworkStatus()) {
                    return;
                }

                HttpHelper.quicklyMobile(accessToken, isAuthDialogClick, new DefaultLoginCallback(CommConstants.LOGIN_FOR_NOE_KEY));
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.d("onFailure() called with: errorCode = [" + code + "], msg = [" + msg + "]");
                // Any failure code other than 1011 falls back to setLoginType with the stored last
                // login type; 1011 only gets logged.
                if (code != 1011) {
                    setLoginType(Q1SpUtils.getLoginType());
                }
            }
        };
    }


    @Override
    public void showOneKeyLogin(boolean isAuthDialogClick) {

    }


    /**
     * 新用户：主页配置为一键登录时显示一键登录，否则按主页配置选择登录方式
     */
    private void showEntryForNewUser(boolean needDelay, boolean isAuthDialogClick) {
        if (needDelay && mConfigService.needLoginMainPage() == CommConstants.LOGIN_FOR_NOE_KEY) {
            showOneKeyLogin(isAuthDialogClick);
        } else {
            setLoginType(mConfigService.needLoginMainPage());
        }
    }


    /**
     * 老用户：上次或主页配置为一键登录且允许一键登录时显示一键登录，否则按上次登录类型选择登录方式
     */
    private void showEntryForOldUser(boolean needDelay, boolean isAuthDialogClick) {

        boolean isNeedOneKeyLogin;
        if ((Q1SpUtils.getLoginType() == CommConstants.LOGIN_FOR_NOE_KEY || mConfigService.needLoginMainPage() == CommConstants.LOGIN_FOR_NOE_KEY) && mConfigService.needOneKeyLogin()) {
            isNeedOneKeyLogin = true;
        } else {
            isNeedOneKeyLogin = false;
        }

        Q1LogUtils.d("Q1SpUtils.getLoginType()：" + Q1SpUtils.getLoginType() + ",needOneKeyLogin:" + isNeedOneKeyLogin);
        if (needDelay && isNeedOneKeyLogin) {
            showOneKeyLogin(isAuthDialogClick);
        } else {
            setLoginType(Q1SpUtils.getLoginType());
        }
    }

    /**
     * 显示图片弹窗
     */
    @Override
    public void showImageDialog(String appid, String pid, String serverId, String actorId, String actorName, int limitMemorySize, Activity activity) {
        // The parameters are saved through ReportSpUtils before the dialog is constructed.
        ReportSpUtils.saveSelectImageParameter(appid, pid, serverId, actorId, actorName, limitMemorySize);
        imageDialog = new ImageDialog(activity);
        imageDialog.show();
    }

    /**
     * 显示注册提示弹框
     */
    @Override
    public void showRegisterPrompt(int title, boolean needChange, String backPhoneNumber) {
    }

    /**
     * 显示手机号登录跳转弹框
     */
    @Override
    public void showPhoneLoginPrompt(int title, int needChange) {

    }

    @Override
    public void showLoading() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mLoadingDialog = new LoadingDialog();
                mLoadingDialog.show();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void dismissLoading() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The null check covers a dismiss that arrives before any showLoading, and the
                // isShowing check skips a dialog that is already closed.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void dismissImageDialog() {
        if (imageDialog != null) {
            imageDialog.dismiss();
        }
    }

    @Override
    public void showPrivacyPolicy() {

    }

    @Override
    public void showLogin() {
        boolean localStatus = Q1SpUtils.hasAgreePrivacyPolicy();
        if (mConfigService.needShowPrivacyPolicy() && !localStatus) {
            showPrivacyPolicy();
        } else {
            showEntry(false);
        }
    }

}
