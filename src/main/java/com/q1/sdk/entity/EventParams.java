/*
 * Carries the values of one analytics report, which are set through the nested Builder. Each
 * Builder setter writes straight into a single EventParams and returns the Builder for chaining. A
 * field left unset keeps Java's default: null for text, 0 for numbers and false for the
 * third-party flags. build() hands the object over as set, while thirdBuild() first fills the
 * empty user, server and role fields from ReportSpUtils. Once built, action is the only field the
 * object itself lets callers change.
 */
package com.q1.sdk.entity;

import android.text.TextUtils;

import com.q1.sdk.utils.ReportSpUtils;

/**
 * One report: the action, the account and role it concerns, pay fields, an extra text of
 * "k=v;k=v;" pairs, and the fields of third-party (ad SDK) reports.
 */
public class EventParams {
    private String action;
    private String userId;
    /**
     * Here 0 means unset, and thirdBuild treats both 0 and negative values as missing.
     */
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private int totalRevenue;
    private String gameUserId;
    private String loginId;
    /**
     * Set only through the Builder; this class has no getter for it.
     */
    private String amount;
    private String orderNo;
    /**
     * Set only through the Builder; this class has no getter for it.
     */
    private String payCurrencyType;
    /**
     * Stored as the raw "k=v;k=v;" text, with no parsing or checking here.
     */
    private String extra;

    /**
     * Spelled with a lower-case "sdk"; Builder.thirdSdkName writes this field and getThirdsdkName
     * reads it.
     */
    private String thirdsdkName;
    private String thirdAppId;
    private String thirdAppSecret;
    private String thirdAppName;
    private String msg;
    private boolean thirdAppLoginSuccess;
    private boolean thirdAppRegisterSuccess;
    private String thirdAppPayNum;
    private String thirdAppRandomPayNum;
    /**
     * Kept apart from roleLevel: thirdBuild fills roleLevel from saved data but never touches this
     * field.
     */
    private int thirdAppLevel;
    private String thirdAppRoleName;
    private String userUniqueId;

    public String getAction() {
        return action;
    }

    /**
     * The only setter, so action is the one field that can be changed on a built instance apart
     * from through the Builder that made it.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getExtra() {
        return extra;
    }

    public String getThirdsdkName() {
        return thirdsdkName;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isThirdAppLoginSuccess() {
        return thirdAppLoginSuccess;
    }

    public boolean isThirdAppRegisterSuccess() {
        return thirdAppRegisterSuccess;
    }

    public String getThirdAppPayNum() {
        return thirdAppPayNum;
    }

    public String getThirdAppRandomPayNum() {
        return thirdAppRandomPayNum;
    }

    public int getThirdAppLevel() {
        return thirdAppLevel;
    }

    public String getThirdAppRoleName() {
        return thirdAppRoleName;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public static class Builder {
        /**
         * Created along with the Builder; every Builder method writes into this one object rather
         * than a copy.
         */
        private final EventParams params = new EventParams();

        public Builder action(String action) {
            params.action = action;
            return this;
        }

        public Builder userId(String userId) {
            params.userId = userId;
            return this;
        }

        public Builder serverId(int serverId) {
            params.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            params.serverName = serverName;
            return this;
        }

        public Builder roleId(String roleId) {
            params.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            params.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            params.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            params.vipLevel = vipLevel;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            params.totalRevenue = totalRevenue;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            params.gameUserId = gameUserId;
            return this;
        }

        public Builder loginId(String loginId) {
            params.loginId = loginId;
            return this;
        }

        public Builder amount(String amount) {
            params.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            params.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            params.payCurrencyType = payCurrencyType;
            return this;
        }

        public Builder extra(String extra) {
            params.extra = extra;
            return this;
        }

        public Builder thirdSdkName(String thirdSdkName) {
            params.thirdsdkName = thirdSdkName;
            return this;
        }

        public Builder thirdAppId(String thirdAppId) {
            params.thirdAppId = thirdAppId;
            return this;
        }

        public Builder thirdAppSecret(String thirdAppSecret) {
            params.thirdAppSecret = thirdAppSecret;
            return this;
        }

        public Builder thirdAppName(String thirdAppName) {
            params.thirdAppName = thirdAppName;
            return this;
        }

        public Builder msg(String msg) {
            params.msg = msg;
            return this;
        }

        public Builder thirdAppLoginSuccess(boolean success) {
            params.thirdAppLoginSuccess = success;
            return this;
        }

        public Builder thirdAppRegisterSuccess(boolean success) {
            params.thirdAppRegisterSuccess = success;
            return this;
        }

        public Builder thirdAppPayNum(String payNum) {
            params.thirdAppPayNum = payNum;
            return this;
        }

        public Builder thirdAppRandomPayNum(String randomPayNum) {
            params.thirdAppRandomPayNum = randomPayNum;
            return this;
        }

        public Builder thirdAppLevel(int level) {
            params.thirdAppLevel = level;
            return this;
        }

        public Builder thirdAppRoleName(String roleName) {
            params.thirdAppRoleName = roleName;
            return this;
        }

        public Builder userUniqueId(String userUniqueId) {
            params.userUniqueId = userUniqueId;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy, so Builder calls made after build()
         * still change the returned object; use one Builder per event.
         */
        public EventParams build() {
            return params;
        }

        /**
         * For the ad SDKs' reports, which know only their own fields: the account and role
         * fields they leave unset are taken from the saved role info, so a third-party user event
         * carries the current user, server and role (ServerID, ActorID, ActorName, ActorLevel,
         * User) and saving it keeps the role info as it was.
         */
        public EventParams thirdBuild() {
            // TextUtils.isEmpty treats both null and "" as missing, so an explicitly empty user id
            // is also replaced by the saved one.
            if (TextUtils.isEmpty(params.userId)) {
                params.userId = ReportSpUtils.getUserId();
            }
            // Because the test is <= 0, a negative id is replaced too. For example,
            // Builder().thirdSdkName("x").thirdAppLevel(5).thirdBuild() leaves serverId at 0, so
            // it takes ReportSpUtils.serverId().
            if (params.serverId <= 0) {
                params.serverId = ReportSpUtils.serverId();
            }
            if (TextUtils.isEmpty(params.roleId)) {
                params.roleId = ReportSpUtils.id();
            }
            if (TextUtils.isEmpty(params.roleName)) {
                params.roleName = ReportSpUtils.getActorName();
            }
            // With roleLevel left at 0 it becomes ReportSpUtils.level(), while a separately set
            // thirdAppLevel, such as 5, keeps its own value.
            if (params.roleLevel <= 0) {
                params.roleLevel = ReportSpUtils.level();
            }
            return params;
        }
    }
}
