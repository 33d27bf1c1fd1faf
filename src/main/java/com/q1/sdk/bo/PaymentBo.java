package com.q1.sdk.bo;

/**
 * One payment outcome. CallbackManager.dispatchPaymentResult(PaymentBo) sets hasDispatch, so the
 * result reaches the game once.
 */
public class PaymentBo {

    public boolean hasDispatch;
    public int code;
    public String message;
}
