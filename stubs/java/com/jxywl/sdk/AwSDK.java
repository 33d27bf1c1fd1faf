// Stand-in for the AiWan channel SDK (com.jxywl.sdk.AwSDK; the channel's sign-in and billing service is
// not available here). A plain service that keeps and logs what it gets: login answers at once through
// the listeners with an account (a test may set it), and pay answers unpaid unless a test's own call set
// the next pay to succeed.
package com.jxywl.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jxywl.sdk.bean.GameReportData;
import com.jxywl.sdk.bean.LoginResultBean;
import com.jxywl.sdk.bean.PayData;
import com.jxywl.sdk.callback.AwPrivacyListener;
import com.jxywl.sdk.callback.LoginListener;
import com.jxywl.sdk.callback.PayListener;
import com.jxywl.sdk.callback.UserAuthListener;
import com.jxywl.sdk.util.ToastUtil;
import com.jxywl.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class AwSDK {

    private static final String TAG = "AwSDK";

    /** How a pay is answered (setNextPayResult). */
    public static final int PAY_FAIL = 0;
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_CANCEL = 2;
    /** Logout type of a logout the game asks for; the channel's own logouts may carry others, e.g. 4. */
    public static final int LOGOUT_BY_GAME = 1;

    private static AwSDK instance;

    private LoginListener loginListener;
    private PayListener payListener;
    private UserAuthListener userAuthListener;

    private String nextAccount;
    private String nextToken;
    private int nextPayResult = PAY_FAIL;
    private int awOrderSeq = 0;
    private final Random random = new Random();

    /** What the game handed over, in order, for tests to read. enterGameMain entries are {serverId, serverName}. */
    public final List<GameReportData> gameReports = new ArrayList<>();
    public final List<String[]> enterGameMains = new ArrayList<>();
    public final List<PayData> pays = new ArrayList<>();
    public final List<String> webViewDialogs = new ArrayList<>();

    public static AwSDK getInstance() {
        if (instance == null) {
            instance = new AwSDK();
        }
        return instance;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void setUserAuthListener(UserAuthListener listener) {
        userAuthListener = listener;
    }

    public void init(Activity activity, AwPrivacyListener listener) {
        Log.d(TAG, "init " + activity);
        ToastUtil.init(activity.getApplicationContext());
    }

    /** A test's own call: the next login answers with this account and token (null: made up). */
    public void setNextLogin(String account, String token) {
        nextAccount = account;
        nextToken = token;
    }

    /** A test's own call: how the next pay is answered; without it a pay fails (unpaid). */
    public void setNextPayResult(int result) {
        nextPayResult = result;
    }

    /**
     * Signs the player in at once: onLoginSuccess with the account, then the real-name result
     * (adult, 18). By default each login makes up a numeric account and a token.
     */
    public void startLogin() {
        LoginResultBean.DataBean data = new LoginResultBean.DataBean();
        data.account = nextAccount != null ? nextAccount : String.valueOf(10000000 + random.nextInt(90000000));
        data.token = nextToken != null ? nextToken : UUID.randomUUID().toString().replace("-", "");
        nextAccount = null;
        nextToken = null;
        Log.d(TAG, "startLogin answers account " + data.account + " token " + data.token);
        if (loginListener != null) {
            loginListener.onLoginSuccess(data);
        }
        if (userAuthListener != null) {
            userAuthListener.isAuth(1, 0, 18, "");
        }
    }

    public void logout() {
        notifyLogout(LOGOUT_BY_GAME);
    }

    /** The channel logs the player out with the given type (also a test's own call, e.g. type 4). */
    public void notifyLogout(int type) {
        Log.d(TAG, "logout type " + type);
        if (loginListener != null) {
            loginListener.onLogout(type);
        }
    }

    public void enterGameMain(String serverId, String serverName) {
        Log.d(TAG, "enterGameMain " + serverId + " " + serverName);
        enterGameMains.add(new String[]{serverId, serverName});
    }

    public void gameReport(GameReportData data) {
        Log.d(TAG, "gameReport " + FastJsonUtils.toJson(data));
        gameReports.add(data);
    }

    /** Answers unpaid (onFail) unless setNextPayResult chose success or cancel for this pay. */
    public void pay(PayData data) {
        Log.d(TAG, "pay " + FastJsonUtils.toJson(data));
        pays.add(data);
        int result = nextPayResult;
        nextPayResult = PAY_FAIL;
        if (payListener == null) {
            return;
        }
        String awOrderNo = "AW" + (++awOrderSeq);
        if (result == PAY_SUCCESS) {
            payListener.onSuccess(data.orderNum, awOrderNo, "stand-in");
        } else if (result == PAY_CANCEL) {
            payListener.onCancel(data.orderNum);
        } else {
            payListener.onFail(data.orderNum, awOrderNo, "stand-in", "unpaid");
        }
    }

    public void showWebViewDialog(String page) {
        Log.d(TAG, "showWebViewDialog " + page);
        webViewDialogs.add(page);
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart " + activity);
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
