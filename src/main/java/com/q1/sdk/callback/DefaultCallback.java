/*
 * Every method here only writes a debug line through Q1LogUtils and returns. Payment and login
 * results are logged with their code and message. Password-change login logs its code only, and
 * upload and token results log their plain arguments. Privacy, auth, binding, switch-account and
 * config callbacks log only their name or flag.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.utils.Q1LogUtils;

/**
 * Q1Callback whose methods only log what arrives, so a subclass overrides just the results it
 * handles and may still call super.
 */
public class DefaultCallback implements Q1Callback {

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        // Both getters are read for the log line, so a null paymentResult throws a
        // NullPointerException here; a subclass that calls super must pass a real object.
        Q1LogUtils.d("onPaymentCallback: result = [" + paymentResult.getResult() + "], message = [" + paymentResult.getMessage() + "]");
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
        Q1LogUtils.d("onAgreePriCallback: isAgree = [" + isAgree + "]");
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
        Q1LogUtils.d("onAuthCallback");
    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        Q1LogUtils.d("onBindingCallback");
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult loginResult) {
        // Only the result code is logged, not the message, and a null loginResult throws when
        // getResult is read.
        Q1LogUtils.d("onChangPasswordLoginCallback: result = [" + loginResult.getResult() + "]");
    }

    @Override
    public void onLoginCallback(LoginResult loginResult) {
        Q1LogUtils.d("onLoginCallback: result = [" + loginResult.getResult() + "], message = [" + loginResult.getMessage() + "]");
    }

    @Override
    public void onSwitchAccountCallback() {
        Q1LogUtils.d("onSwitchAccountCallback");
    }

    @Override
    public void onUpLoadImageResult(int result, String message, UploadEntity.ResultEntity entity) {
        // The entity argument is not read, so a null entity passes through this default without
        // effect.
        Q1LogUtils.d("onUpLoadImageResult: result = [" + result + "], message = [" + message + "]");
    }

    @Override
    public void onUpdateTokenCallback(String userId, int result) {
        Q1LogUtils.d("onUpdateTokenCallback: userId = [" + userId + "], result = [" + result + "]");
    }

    @Override
    public void onGetConfigCallback() {
        Q1LogUtils.d("onGetConfigCallback");
    }
}
