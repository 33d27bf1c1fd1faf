/*
 * A plain mutable holder that starts with Java defaults. Since result starts at 0, which reads as
 * logged in, a failure or cancel must set its code explicitly, and userInfo stays null until it is
 * set.
 */
package com.q1.sdk.entity;

/**
 * Login result for Q1Callback: result 0 = logged in, 1001 = cancelled, else a failure code.
 */
public class LoginResult {

    private int result;
    private String message;
    private UserInfo userInfo;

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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
