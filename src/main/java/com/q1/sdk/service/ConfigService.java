/*
 * Declares the queries the SDK uses to read its server-delivered configuration: which login
 * methods to show, registration and visitor options, protocol and privacy links, age rating,
 * real-name checks, logo display, mobile binding and pay reporting. Most methods return a flag or
 * value taken from a stored ConfigEntity. saveConfig and getConfigAsync are the only ones that
 * change that entity. getPayReport and getPayReportList form a pair.
 */
package com.q1.sdk.service;

import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.entity.TouTiaoReportEntity;

import java.util.List;

public interface ConfigService {
    void saveConfig(ConfigEntity config);

    /**
     * Returns nothing; in ConfigServiceImpl a fetched config reaches the getters only through
     * saveConfig.
     */
    void getConfigAsync();

    boolean needAccountLogin();

    boolean needMobileLogin();

    boolean needOneKeyLogin();

    boolean needShowRegistration();
    boolean needShowVisitorRegisterUpdate();


    boolean needVisitorHint();
    boolean nendVisitorLogin();
    String getUserProtocal();
    boolean needShowPrivacyPolicy();
    boolean needShowChildPolicy();
    String getPrivacyPolicyText();
    String getPrivacyPolicy();

    String getPrivacyChildren();

    String getUserCenterUrl();

    int needLoginMainPage();
    String getDomain();
    String getExtKeys();

    int getAgeAppropriate();
    boolean showAgeAppropriate();
    String getAgeAppropriateUrl();

    int getAgeAppropriatePosition();
    int getAuthentication();
    boolean shouldForceAuth();
    boolean needCustomShowLogoDisplay();
    boolean needShowLogoDisplay();
    String getImagePath();
    String getCompany();

    int getMobileRegisterSatate();
    boolean needBindMobile();
    int getBindMobileState();
    String getRuleOutAndroidIds();
    boolean getPayReport();
    /**
     * In ConfigServiceImpl this list is filled only as a side effect of getPayReport, so call that
     * first.
     */
    List<TouTiaoReportEntity> getPayReportList();
    String getPersonInfoList();
    String getPersonInfoListShare();
}
