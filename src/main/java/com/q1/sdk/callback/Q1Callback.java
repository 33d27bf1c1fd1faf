package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * The SDK's results for the game. CallbackManager looks up the current one on SdkConfig for every
 * dispatch. Extend DefaultCallback to override only what is needed.
 */
public interface Q1Callback {

    /**
     * Result 0 means paid; any other value is a failure code.
     */
    void onPaymentCallback(PaymentResult paymentResult);

    void onAgreePriCallback(boolean isAgree);

    void onAuthCallback(AuthResult authResult);

    void onBindingCallback(BindingResult bindingResult);

    void onChangPasswordLoginCallback(LoginResult loginResult);

    /**
     * Result 0 means logged in, 1001 cancelled.
     */
    void onLoginCallback(LoginResult loginResult);

    void onSwitchAccountCallback();

    void onUpLoadImageResult(int result, String message, UploadEntity.ResultEntity entity);

    void onUpdateTokenCallback(String userId, int result);

    /**
     * The server config has loaded; values such as getConfigValueForKey can be read from now on.
     */
    void onGetConfigCallback();
}
