/*
 * Central dispatcher that turns SDK outcomes into result objects and delivers them to the
 * Q1Callback currently held by Q1Sdk. The callback is looked up on every call, so one registered
 * later is still reached. Each method returns silently when no callback is set. Payment results
 * are posted to the UI thread through a bolts Task, while every other method invokes the callback
 * on the calling thread.
 */
package com.q1.sdk.callback;

import bolts.Task;

import com.q1.sdk.R;
import com.q1.sdk.bo.PaymentBo;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.ResUtils;

import java.util.concurrent.Callable;

/**
 * 回调管理类
 * 将所有回调封装
 */

public class CallbackManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static CallbackManager sInstance;

    private Q1Callback getCallback() {

        return Q1Sdk.sharedInstance().getCallback();
    }

    private CallbackManager() {

    }

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static CallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    public void dispatchPaymentResult(final int code, String message) {
        Q1LogUtils.d("dispatchPaymentResult(): code = [" + code + "], message = [" + message + "]");

        final Q1Callback callback = getCallback();
        // The result is built before the null-callback check, so with no callback it is simply
        // discarded.
        final PaymentResult paymentResult = new PaymentResult();

        paymentResult.setMessage(message);
        paymentResult.setResult(code);
        if (null == callback) return;
        // UI_THREAD_EXECUTOR runs the callback on the main thread; callback and paymentResult are
        // final so the Callable can capture them.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                callback.onPaymentCallback(paymentResult);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 每个支付结果只回调一次
     */
    public void dispatchPaymentResult(PaymentBo paymentBo) {
        // hasDispatch marks the PaymentBo as delivered, so a second call with the same object
        // returns without notifying; e.g. a success and a later timeout for one order produce a
        // single callback.
        if (paymentBo.hasDispatch) {
            return;
        }
        paymentBo.hasDispatch = true;
        dispatchPaymentResult(paymentBo.code, paymentBo.message);
    }

    public void onAgreeResult(Boolean result) {

        // Reads Q1Sdk directly, which is the same source getCallback uses.
        Q1Callback callback = Q1Sdk.sharedInstance().getCallback();
        if (null == callback) return;
        callback.onAgreePriCallback(result);
    }

    /**
     * The server config has loaded.
     */
    public void onGetConfigCallback() {

        Q1Callback callback = getCallback();
        if (null == callback) return;
        callback.onGetConfigCallback();
    }

    public void onAuthSucceed(AuthResult result) {

        Q1Callback callback = Q1Sdk.sharedInstance().getCallback();
        if (null == callback) return;
        callback.onAuthCallback(result);
    }

    public void onBindingAccountResult(BindingResult result) {

        Q1Callback callback = Q1Sdk.sharedInstance().getCallback();
        if (null == callback) {
            return;
        }
        callback.onBindingCallback(result);
    }

    public void onChangPasswordLoginResult(int result, UserInfo userInfo, String message) {

        Q1Callback callback = getCallback();
        if (null == callback) {
            return;
        }
        // A login after a password change is delivered through its own callback method, not
        // through onLoginCallback.
        LoginResult loginResult = new LoginResult();
        loginResult.setResult(result);
        loginResult.setMessage(message);
        loginResult.setUserInfo(userInfo);
        Q1LogUtils.d("onLoginResult");
        callback.onChangPasswordLoginCallback(loginResult);
    }

    public void onLoginCancel() {

        Q1Callback callback = getCallback();
        if (null == callback) {
            return;
        }
        LoginResult loginResult = new LoginResult();
        // Cancellation uses CODE_LOGIN_CANCEL and a message from resources, through the same
        // onLoginCallback used for success and failure.
        loginResult.setResult(CommConstants.CODE_LOGIN_CANCEL);
        loginResult.setMessage(ResUtils.getString(R.string.q1_login_response_cancal));
        callback.onLoginCallback(loginResult);
    }

    public void onLoginFailed(int errorCode, String message) {

        Q1Callback callback = getCallback();
        if (null == callback) {
            return;
        }
        LoginResult loginResult = new LoginResult();
        loginResult.setResult(errorCode);
        loginResult.setMessage(message);
        callback.onLoginCallback(loginResult);
    }

    public void onLoginSucceed(UserInfo userInfo) {

        Q1Callback callback = getCallback();
        if (null == callback) {
            return;
        }
        String message = ResUtils.getString(R.string.q1_login_response_success);
        LoginResult loginResult = new LoginResult();
        // 0 is the success code, which sets this result apart from onLoginFailed's errorCode and
        // the cancel code on the same callback.
        loginResult.setResult(0);
        loginResult.setMessage(message);
        loginResult.setUserInfo(userInfo);
        callback.onLoginCallback(loginResult);
    }

    public void onSwitchAccountCallback() {

        Q1Callback callback = getCallback();
        if (null == callback) {
            return;
        }
        callback.onSwitchAccountCallback();
    }

    public void onUpLoadImageResult(int result, String message, UploadEntity.ResultEntity entity) {

        Q1Callback callback = getCallback();
        if (null == callback) {
            return;
        }

        // The arguments are passed through unchanged.
        callback.onUpLoadImageResult(result, message, entity);

    }

    public void onUpdateTokenResult(String userId, int result) {

        Q1Callback callback = getCallback();
        if (null == callback) {
            return;
        }
        callback.onUpdateTokenCallback(userId, result);
    }
}
