package com.q1.sdk.entity;

import java.io.Serializable;

/**
 * The logged-in Q1 account, as UserService reads it back from its cache file. userId is a
 * decimal number.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String session;
    private String openInfo;
    private String extra;
    private boolean bindMobile;
    private boolean passWord;
    private boolean visitor;
    private int readNameStatus;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSession() {
        return session;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    /**
     * Whether the account has a password set.
     */
    public boolean isPassWord() {
        return passWord;
    }

    public boolean isVisitor() {
        return visitor;
    }

    /**
     * 1 = real-name authentication done.
     */
    public int getReadNameStatus() {
        return readNameStatus;
    }
}
