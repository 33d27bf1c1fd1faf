package com.q1.sdk.entity;

/**
 * Answer of the bound-phone query: whether a phone is bound to the user, and the phone masked
 * like StringUtil.getStarMobile ("138****5678"), "" when none is bound.
 */
public class QueryPhoneModel {
    private boolean bind;
    private String mobile;

    public boolean isBind() {
        return bind;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String toString() {
        return "QueryPhoneModel{bind=" + bind + ", mobile='" + mobile + "'}";
    }
}
