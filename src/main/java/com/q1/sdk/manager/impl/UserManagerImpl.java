package com.q1.sdk.manager.impl;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.constant.SpConstants;
import com.q1.sdk.manager.UserManager;

public class UserManagerImpl implements UserManager {

    /**
     * The saved real-name status; CODE_NOT_AUTHENTICATION when none is saved or it is not a
     * number.
     */
    @Override
    public int getIdAuth() {
        String status = SpUtils.getString(SpConstants.SP_NAME_ID_AUTH_STATUS);
        if (TextUtils.isEmpty(status)) {
            return CommConstants.CODE_NOT_AUTHENTICATION;
        }
        try {
            return Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            return CommConstants.CODE_NOT_AUTHENTICATION;
        }
    }
}
