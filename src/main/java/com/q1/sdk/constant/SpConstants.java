/*
 * Names the keys under which stored values are kept: tokens, user, role and session data,
 * privacy-policy state, id-auth status, ad init reporting flags, and launch and device details.
 * The strings are the keys themselves, so changing one addresses a new entry, and anything written
 * under the old string is no longer read.
 */
package com.q1.sdk.constant;

public class SpConstants {
    public static final String SP_NAME_ACCESS_TOKEN = "q1_access_token";
    public static final String SP_NAME_REFRESH_TOKEN = "q1_refresh_token";
    public static final String SP_NAME_USER_ID = "q1_user_id";
    public static final String SP_NAME_ROLE_ID = "q1_role_id";
    public static final String SP_NAME_OPEN_INFO = "q1_open_info";
    public static final String SP_NAME_SESSION = "q1_session";
    public static final String SP_NAME_SAVE_PHONE = "q1_save_phone";
    public static final String SP_NAME_LOGIN_TIME = "q1_login_time";
    public static final String SP_NAME_PRI_POLICY_VER = "q1_pri_policy_ver";
    public static final String SP_NAME_CHANNEL_PRI_POLICY = "q1_channel_pri_policy";
    /**
     * This key breaks the q1_ prefix pattern, as do is_reporter_onstart and hostType below, so a
     * search on q1_ alone misses them.
     */
    public static final String SP_NAME_CHECKED_PRI_POLICY = "cb_pri_policy";
    public static final String SP_NAME_ID_AUTH_STATUS = "q1_id_auth_status";
    /**
     * This is separate from the policy version, channel policy and checkbox keys above; each of
     * the four is its own entry.
     */
    public static final String SP_NAME_PRI_POLICY = "q1_pri_policy";  //是否已同意隐私政策
    public static final String SP_NAME_RADID = "q1_radid";
    public static final String SP_NAME_RSID = "q1_rsid";
    public static final String SP_NAME_IS_REPORTER_ONSTART = "is_reporter_onstart";
    public static final String SP_NAME_FIRST_TIME_IMEI = "q1_first_time_get_imei";

    /**
     * There is one reporting flag per ad platform, five in all, and adding a platform needs its
     * own key here.
     */
    public static final String SP_AD_BAIDU_INIT_REPORTER = "q1_ad_baidu_init_reporter";
    public static final String SP_AD_TENCENT_INIT_REPORTER = "q1_ad_tencent_init_reporter";
    public static final String SP_AD_TOUTIAO_INIT_REPORTER = "q1_ad_toutiao_init_reporter";
    public static final String SP_AD_KUAISHOU_INIT_REPORTER = "q1_ad_kuaishou_init_reporter";
    public static final String SP_AD_UC_INIT_REPORTER = "q1_ad_uc_init_reporter";

    public static final String SP_NAME_START_NUM = "q1_start_num";
    public static final String SP_NAME_SAVE_LOGIN_TYPE = "q1_save_login_type";
    public static final String SP_NAME_OAID = "q1_oaid";
    public static final String SP_DEVICE_ISSIMULATOR = "q1_is_simulator";
    public static final String SP_NAME_SAVE_HOST_TYPE = "hostType";

    public static final String SP_NAME_NEED_ID_AUTH = "q1_need_id_auth";//是否需要实名认证
    public static final String SP_GAME_PRIVACY = "q1_game_privacy_ui";   //是否需要展示游戏隐私窗口
    public static final String SP_NAME_TRIAL = "q1_trial";   //是否到试玩关闭

    public static final String SP_DOMAIN = "q1_domain";
    public static final String SP_LOCAL_MAC = "q1_local_mac";
}
