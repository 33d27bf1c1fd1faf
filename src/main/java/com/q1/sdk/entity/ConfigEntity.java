/*
 * Holds the server configuration as read from the config response, with a getter for each field
 * and no setters. Values enter only when the object is deserialized from JSON or loaded back from
 * its serialized cache. An int flag the data leaves unset keeps Java's default 0, and a text or
 * list field stays null. Callers read the raw values and do any splitting or decoding themselves.
 */
package com.q1.sdk.entity;

import com.q1.common.util.GsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端配置。字段名即配置接口返回的 JSON 键；对象会序列化缓存到 cacheDir/q1config.cache。
 */
public class ConfigEntity implements Serializable {
    /**
     * Fixed at 1 so a cached copy still loads after fields are added; changing it makes Java
     * serialization reject older cache files with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    // 登录方式：1 手机号，2 账号，3 一键登录；空为全部显示
    private List<Integer> loginLogic;
    private int isCustomerRegister;
    private int isVisitorRegisterUpdate;
    // 用户协议
    private String protocalUrl;
    // 1 显示隐私政策
    private int isPrivacyPolicy;
    private int isChildPrivacyPolicy;
    private String privacyPolicyprotocalText;
    private String privacyPolicyprotocalUrl;
    private String childPolicyprotocalUrl;
    private int isVisitorLogin;
    // 3 为一键登录
    private int loginMainPage;
    // 接口域名，空则沿用已保存的域名
    private String domain;
    // 扩展参数，JSON 文本
    private String extKeys;
    private int ageAppropriate;
    private String ageAppropriateUrl;
    private int ageAppropriatePosition;
    // 3 强制实名，1 跳过
    private int realName;
    // 1 隐藏，3 自定义
    private int logoDisplay;
    private String imagesPath;
    private String company;
    private int mobileRegister;
    private int cusRegisterBindMoblie;
    // 逗号分隔
    private String ruleOutAndroidIds;
    // 头条付费上报规则，AES 加密（设备 uuid 为密钥）后 Base64
    private String payReport;
    private String personInfoList;
    private String personInfoListShare;
    private int hostType;
    private String name;
    private String id;

    /**
     * A null list, left when the data carries no login methods, is a different case from the empty
     * list that the field comment says shows all methods, so callers should check for both.
     */
    public List<Integer> getLoginLogic() {
        return loginLogic;
    }

    public int getIsCustomerRegister() {
        return isCustomerRegister;
    }

    public int getIsVisitorRegisterUpdate() {
        return isVisitorRegisterUpdate;
    }

    public String getProtocalUrl() {
        return protocalUrl;
    }

    public int getIsPrivacyPolicy() {
        return isPrivacyPolicy;
    }

    public int getIsChildPrivacyPolicy() {
        return isChildPrivacyPolicy;
    }

    public String getPrivacyPolicyprotocalText() {
        return privacyPolicyprotocalText;
    }

    public String getPrivacyPolicyprotocalUrl() {
        return privacyPolicyprotocalUrl;
    }

    public String getChildPolicyprotocalUrl() {
        return childPolicyprotocalUrl;
    }

    public int getIsVisitorLogin() {
        return isVisitorLogin;
    }

    public int getLoginMainPage() {
        return loginMainPage;
    }

    public String getDomain() {
        return domain;
    }

    public String getExtKeys() {
        return extKeys;
    }

    public int getAgeAppropriate() {
        return ageAppropriate;
    }

    public String getAgeAppropriateUrl() {
        return ageAppropriateUrl;
    }

    public int getAgeAppropriatePosition() {
        return ageAppropriatePosition;
    }

    public int getRealName() {
        return realName;
    }

    public int getLogoDisplay() {
        return logoDisplay;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public String getCompany() {
        return company;
    }

    public int getMobileRegister() {
        return mobileRegister;
    }

    public int getCusRegisterBindMoblie() {
        return cusRegisterBindMoblie;
    }

    /**
     * Returned as the raw comma-separated text; the caller splits it and compares the Android IDs.
     */
    public String getRuleOutAndroidIds() {
        return ruleOutAndroidIds;
    }

    /**
     * Returned still encrypted and Base64 encoded; decoding with the device uuid is left to the
     * caller.
     */
    public String getPayReport() {
        return payReport;
    }

    public String getPersonInfoList() {
        return personInfoList;
    }

    public String getPersonInfoListShare() {
        return personInfoListShare;
    }

    public int getHostType() {
        return hostType;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        // Serializes the whole object through GsonUtils, so logging a config prints every field
        // under its JSON key.
        return GsonUtils.toJson(this);
    }
}
