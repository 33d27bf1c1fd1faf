/*
 * Collects shared numeric codes and file names: properties files and keys, permission request
 * codes with their Android permission groups, screen orientation, update and config switches,
 * protocol types, login modes, server result codes and real-name status values. Many groups reuse
 * the same small integers, so a value only has meaning inside its own group and must be compared
 * against constants of that group.
 */
package com.q1.sdk.constant;

import android.Manifest;

public class CommConstants {

    public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";
    public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";
    public static final String PROPERTIES_ENABLE_TRACK_LOG = "q1sdk_enable_track_log";
    /**
     * The default log level is held as a String, unlike the int codes below, so it must be parsed
     * before numeric use.
     */
    public static final String PROPERTIES_DEFAULT_LOG_LEVEL = "1024";
    public static final String USER_INFO_FILE = "userinfo.cache";
    /**
     * This has the same file name as FILE_NAME_PROPERTIES, so the log level and the other
     * properties keys are read from one file.
     */
    public static final String FILE_NAME_LOG_LECEL = "q1sdk.properties";
    public static final String FILE_NAME_PROPERTIES_CHECKID = "q1sdk.checkid.properties";
    public static final String PROPERTIES_LOG_CLEAN = "q1sdk_clean";
    public static final String PROPERTIES_LOG_CHECKID = "q1sdk_checkid";
    public static final String FILE_NAME_ACCOUNT_HISTORY = "account";
    public static final String PAY_EVENT ="pay";
    public static final String KEY_PAYMENT_BO = "paymentBO";
    public static final String KEY_PAY_URL = "payUrl";

    /**
     * Each permission request uses its own code (1024, 1025, and 10 to 13), so a permission result
     * can be matched to the request that asked for it. A new request needs a value not already
     * listed.
     */
    public static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 1025;
    public static final int REQUEST_CODE_PERMISSION = 1024;
    public static final int PERMISSION_SDCARD = 10;//获取存储卡存储权限请求码
    public static final int PERMISSION_RECORD = 11;//录音
    public static final int PERMISSION_CAMERA = 13;//摄像头

    public static final int PERMISSION_READ_PHONE_STATE = 12;//获取唯一标识权限

    //获取存储卡权限
    public static final String[] PERMISSIONS_ARR_SDCARD = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //获取手机唯一标识权限
    public static final String[] PERMISSIONS_ARR_READ_PHONE_STATE = new String[]{
            Manifest.permission.READ_PHONE_STATE};

    //录音
    public static final String[] PERMISSIONS_ARR_RECORD_AUDIO = new String[]{
            Manifest.permission.RECORD_AUDIO};

    //摄像头
    public static final String[] PERMISSIONS_ARR_CAMERA = new String[]{
            Manifest.permission.CAMERA};

    //通知权限
    public static final String[] PERMISSIONS_ARR_NOTIFICATION = new String[]{
            Manifest.permission.ACCESS_NOTIFICATION_POLICY};

    public static final int NONE = 0;

    //0为不需要展示游戏隐私政策，1为需要展示游戏隐私政策
    public static final int PRIVACYPOLICY_NO_NEED = 0;
    public static final int PRIVACYPOLICY_NEED = 1;

    public static final int LANDSCAPE = 0; //横屏
    public static final int PORTRAIT = 1; //竖屏
    public static final int AUTO_SCREEN = 2; //自动

    /**
     * Compare these update codes for equality, because 3 is a separate case and a test such as
     * code >= FORCE would also catch it.
     */
    public static final int FORCE = 2; //强更
    public static final int OPTION = 1; // 可选更新
    public static final int FORCE_NOT_OPTION = 3; //停运维

    public static final int AREA_ID = 100;
    public static final int CONFIG_CLOSE = 0;
    public static final int CONFIG_OPEN = 1;

    //协议类型
    public static final int PROTOCOL_CODE_BINCHUAN = 0;
    /**
     * Protocol codes run from 0 to 5 without gaps, one per agreement document.
     */
    public static final int PROTOCOL_CODE_PRIVACY  = 1;//用户协议和隐私政策
    public static final int PROTOCOL_CODE_USER_PRIVACY = 2;//用户隐私政策协议
    public static final int PROTOCOL_CODE_CHILD_PRIVACY = 3;//儿童隐私政策协议
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST = 4;//第三方个人信息清单协议
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST_SHARE = 5;//第三方与个人信息共享清单协议

    public static final int PROTOCOL_TYPE0 = 0;
    public static final int PROTOCOL_TYPE1 = 1;


    public static final int STATUS_AGREE = 1;
    public static final int LOGIN_FOR_PHONE = 1;
    public static final int LOGIN_FOR_ACCOUNT = 2;
    public static final int LOGIN_FOR_NOE_KEY = 3;
    public static final int LOGIN_FOR_NOT_BIND_PHONE = 4;
    public static final int NO_BING_PHONE = -1;
    public static final int REQUEST_ERROR_NOT_BIND_PHONE = 2;
    public static final int REQUEST_ERROR_ACCOUNT_NOT_BIND_PHONE = 3;

    /**
     * The failure codes are 1001 to 1004 for the cancel and failure cases and 7 for a wrong
     * password. REQUEST_CODE_SUCCESS (0) is the success value.
     */
    public static final int CODE_BIND_AUTH_FAILURE = 1004;
    public static final int CODE_BIND_ACCOUNT_FAILURE = 1003;
    public static final int CODE_LOGIN_CANCEL = 1001;
    public static final int CODE_LOGIN_PASSWORD_ERROR = 7;
    public static final int CODE_LOGIN_FAILURE = 1002;
    public static final int REQUEST_CODE_SUCCESS = 0;

    //未认证
    public static final int CODE_NOT_AUTHENTICATION = 0;
    //已认证，已成年
    public static final int CODE_AUTHENTICATION_PASSED = 1;
    //已认证，未成年
    public static final int CODE_AUTHENTICATION_IMMATURITY = 2;

    /**
     * FIND_PASSWORD and USER_CENTER both equal 4, so they cannot both be case labels in one
     * switch, and a value of 4 alone cannot tell them apart.
     */
    public static final int ACCOUNT_LOGIN = 1; //账号登录
    public static final int BIND_ACCOUNT = 3; //绑定账号
    public static final int FIND_PASSWORD = 4; //找回密码
    public static final int BIND_PHONE = 5; //绑定手机号
    public static final int PHONE_LOGIN = 2;  //手机登录
    public static final int USER_CENTER = 4; //用户中心
}
