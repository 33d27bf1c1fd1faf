package com.q1.sdk.service;

import com.q1.sdk.entity.UserInfo;

public interface UserService {

    /**
     * The logged-in Q1 account, or null when nobody is logged in.
     */
    UserInfo getUserInfo();
}
