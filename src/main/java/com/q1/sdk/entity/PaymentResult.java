package com.q1.sdk.entity;

/**
 * Payment result for Q1Callback: result 0 = paid, else a failure code.
 */
public class PaymentResult {

    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
