package com.q1.sdk.service.impl;

import android.content.Context;

import com.q1.common.util.FileIOUtils;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.service.UserService;

import java.io.File;

/**
 * The logged-in account is kept in cacheDir/userinfo.cache; it is read on every call, so a
 * removed file means nobody is logged in.
 */
public class UserServiceImpl implements UserService {
    @Override
    public UserInfo getUserInfo() {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), CommConstants.USER_INFO_FILE);
        if (!file.exists()) {
            return null;
        }
        Object userInfo = FileIOUtils.readObject(file);
        return userInfo instanceof UserInfo ? (UserInfo) userInfo : null;
    }
}
