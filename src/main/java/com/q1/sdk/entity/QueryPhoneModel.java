package com.q1.sdk.entity;

/**
 * Answer of the bound-phone query: the phone bound to the user, masked like
 * StringUtil.getStarMobile ("138****5678"), "" when none is bound.
 */
public class QueryPhoneModel {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
