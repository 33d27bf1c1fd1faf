/*
 * Defines the string names of tracked actions and the field keys that go with them. They cover SDK
 * and role login, lifecycle, payment, update and privacy events, plus third-party SDK event names,
 * platform names and parameter keys. No logic runs here. Other code passes these strings as event
 * names or keys, so changing a value changes the name used everywhere it is passed.
 */
package com.q1.sdk.constant;

/**
 * Fields that are final and set from a literal are compile-time constants. Java copies them into
 * every class that reads them, so a new value only takes effect in classes recompiled against it.
 * The fields without final are read at run time instead.
 */
public class ActionConstants {

    public static final String SDK_LOGIN_ERROR = "sdkLoginError";
    public static final String USER_LOGIN_ERROR = "userLoginError";

    public static final String ROLE_LOGIN = "login";
    public static final String ROLE_LOGIN_ERROR = "loginError";
    public static final String ROLE_LOGOUT = "logout";

    public static final String SDK_LOGIN = "sdkLogin";
    public static final String USER_LOGIN = "userLogin";


    /**
     * Lifecycle names carry an on prefix (onCreate, onStart, onResume, onPause), while CREATE_ROLE
     * is the plain string create, so CREATE and CREATE_ROLE never compare equal.
     */
    public static final String AD_CHECK = "adCheck";
    public static final String CHANGE_UUID = "onChangeUuid";
    public static final String CREATE = "onCreate";
    public static final String LOGIN_BEGIN = "loginBegin";
    public static final String ONLINE_TIME = "onlineTime";
    public static final String PAY_BEGIN = "payBegin";
    public static final String PAY_CANCEL = "payCancel";
    public static final String PAY_END = "payEnd";
    public static final String PAY_ERROR = "payError";
    public static final String REAL_NAME_BEGIN = "realNameBegin";
    public static final String REPORT_ERROR = "reportError";
    public static final String RESUME = "onResume";
    public static final String START = "onStart";
    public static final String UPDATE_BEGIN = "updateBegin";
    public static final String UPDATE_END = "updateEnd";
    public static final String PAUSE = "onPause";
    public static final String UPDATE_ERROR = "updateError";
    public static final String SDK_REGISTER = "sdkRegister";
    public static final String CREATE_ROLE = "create";
    /**
     * The value is upgrade, not levelUp, so code matching on the string must use this spelling.
     */
    public static final String LEVEL_UP = "upgrade";
    public static final String SELECT_SERVER = "selectServer";

    /**
     * The names below are built by concatenation during class initialization, which runs in
     * textual order, so this prefix must stay declared above them; for example Q1_THIRD_LOGIN
     * becomes q1_thirdsdk_login.
     */
    public static String Q1_THIRD_ACTION_PRE = "q1_thirdsdk_";
    public static String Q1_THIRD_REGISTER = Q1_THIRD_ACTION_PRE + "register";
    public static String Q1_THIRD_LOGIN = Q1_THIRD_ACTION_PRE + "login"; //第三方SDK登录
    public static String Q1_THIRD_CREATE_ROLE = Q1_THIRD_ACTION_PRE + "create_role";
    public static String Q1_THIRD_LEVEL_UP = Q1_THIRD_ACTION_PRE + "level_up";
    public static String Q1_THIRD_PURCHASE = Q1_THIRD_ACTION_PRE + "purchase"; //付费

    /**
     * This key is q1_thirdsdk_user_uniqueid, while Q1_THIRD_USERUNIQUEID below is plain
     * userUniqueId; the two are separate keys.
     */
    public static String Q1_THIRD_USER_UNIQUE_ID = Q1_THIRD_ACTION_PRE + "user_uniqueid";
    public static String Q1_THIRD_REGISTER_SUCCESS = "thirdsdkRegisterSuccess"; //第三方账号注册成功
    public static String Q1_THIRD_LOGIN_SUCCESS = "thirdsdkLoginSuccess"; //第三方登录成功
    public static String Q1_THIRD_SDK_NAME = "thirdsdkName"; //第三方SDK name
    public static String Q1_THIRD_USERUNIQUEID = "userUniqueId";
    public static String Q1_THIRD_RANDOM_PAYNUM = "thirdAppRandomPayNum"; //第三方充值唯一码
    public static String Q1_THIRD_MSG = "msg"; //第三方日志时 添加msg

    /**
     * These platform names repeat the q1_thirdsdk_ prefix as literals instead of deriving it from
     * Q1_THIRD_ACTION_PRE, so changing the prefix leaves them, and the init result names below,
     * unchanged.
     */
    public static String Q1_NAME_BAIDU = "q1_thirdsdk_baidu";
    public static String Q1_NAME_TOUTIAO = "q1_thirdsdk_toutiao";
    public static String Q1_NAME_GDT = "q1_thirdsdk_gdt";
    public static String Q1_NAME_KUAISHOU = "q1_thirdsdk_kuaishou";
    public static String Q1_NAME_UC = "q1_thirdsdk_uc";

    public static String THIRD_EXTINFO = "thirdExtInfo";
    public static String Q1_THIRD_APP_ID = "thirdAppId"; //第三方SDK appid
    public static String Q1_THIRD_APP_NANE = "thirdAppName"; //第三方SDK appname
    public static String Q1_THIRD_APP_SECRET = "thirdAppSecret"; //第三方SDK secret

    public static String Q1_THIRD_ROLE_NAME = "thirdsdkRoleName"; //角色名
    public static String Q1_THIRD_LOGIN_LEVEL = "thirdsdkLevel";  //角色等级
    public static String Q1_THIRD_PAYNUM = "thirdsdkPayNum";  //角色充值点数

    public static String Q1_THIRD_INIT_SUC = "q1_thirdsdk_init_suc";

    public static String Q1_THIRD_INIT_FAILED = "q1_thirdsdk_init_failed";

    public static final String PRIVACY_AGREE = "privacyAgree";
    public static final String PRIVACY_NOT_AGREE = "privacyNotAgree";
    public static final String OPEN_SDK = "openSDK";
    public static final String OPEN_SDK_ERROR = "openSdkError";
    public static final String Q1_OFF_LINE = "offline";
    public static final String INIT_THINKING_DATA = "initThinkingData";
    public static final String Q1_GET_CONFIG_SUC = "getConfigSuc";
}
