/*
 * Declares one call per screen or dialog, each opened with the data it shows, such as an account
 * name, a phone number, PayParams or the role ids. showLoading and dismissLoading pair up to show
 * and hide the loading view, and showImageDialog and dismissImageDialog do the same for the image
 * dialog.
 */
package com.q1.sdk.manager;

import android.app.Activity;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.entity.PayParams;

/**
 * The SDK's screens and dialogs.
 */
public interface ViewManager {

    void showRetrievePassword(String account);

    void showResetPass(String account, String accountType);

    void showBingPhone(String username, String phone);

    void showChannelPrivacyPolicy(PrivacyPolicyCallback callback);

    void showAgreement(int index);

    void showSecurityUpgrade(String account);

    void showSettingPass(String account);

    void showBindByPassword(String account);

    void showBindByCaptcha(String account, String password);

    void showBindAccount();

    void showAccountRegister(boolean hasHint);

    void showAuthentication();

    void showWelcome();

    void showEncounterProblems();

    void showEntry(boolean needDelay);

    void showLoginWay(int loginType);

    /**
     * Same screen as the one-argument showLoginWay, with a phone number passed along.
     */
    void showLoginWay(int loginType, String phone);

    void showAuthenticationHint();

    void showGuestHint();

    void showPayVisitorHint();

    void showGuestBindingHint();

    void showGuestLimit();

    void showPayCenter(PayParams payParams);

    void showOneKeyLogin(boolean isAuthDialogClick);

    /**
     * Takes the ids and limitMemorySize as given, plus the activity that hosts the dialog.
     */
    void showImageDialog(String appid, String pid, String serverId, String actorId, String actorName, int limitMemorySize, Activity activity);

    /**
     * Here needChange is a boolean, while showPhoneLoginPrompt takes it as an int.
     */
    void showRegisterPrompt(int title, boolean needChange, String backPhoneNumber);

    void showPhoneLoginPrompt(int title, int needChange);

    void showLoading();

    void dismissLoading();

    void dismissImageDialog();

    void showPrivacyPolicy();

    void showLogin();
}
