/*
 * Bridges the U8 framework to AwSDK. initSDK must run first: it reads the app id and key,
 * registers login, pay and real-name auth listeners, starts AwSDK behind a privacy prompt, and
 * forwards the host activity's lifecycle events through an ActivityCallbackAdapter. A login is a
 * two-step handshake: onLoginSuccess only caches the account data, and the later isAuth callback
 * is what sends the login result to U8SDK. pay depends on that same cached account, and logout
 * clears it. submitExtraData turns U8 role data into an AwSDK game report.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jxywl.sdk.AwSDK;
import com.jxywl.sdk.bean.GameReportData;
import com.jxywl.sdk.bean.LoginResultBean;
import com.jxywl.sdk.bean.PayData;
import com.jxywl.sdk.bean.PayExtData;
import com.jxywl.sdk.callback.AwPrivacyListener;
import com.jxywl.sdk.callback.LoginListener;
import com.jxywl.sdk.callback.PayListener;
import com.jxywl.sdk.callback.UserAuthListener;
import com.jxywl.sdk.util.ToastUtil;
import com.jxywl.sdk.util.fastjson.FastJsonUtils;

import org.json.JSONObject;

import java.util.Set;

public class AiWanSDK {

    private static AiWanSDK instance;
    private static String AW_APP_ID = "";
    private static String AW_APP_KEY = "";


    Activity context;

    /**
     * Creates the single shared instance on first call. Every caller gets the same object, so the
     * login state in dataBean is shared by all of them.
     */
    public static AiWanSDK getInstance() {
        if (instance == null)
            instance = new AiWanSDK();
        return instance;
    }

    /**
     * Set by onLoginSuccess and cleared by onLogout. Null means not logged in: pay refuses to run
     * and isAuth sends no login result.
     */
    private LoginResultBean.DataBean dataBean;

    public void initSDK(final Activity context, SDKParams params) {

        this.context = context;
        AW_APP_ID = params.getString("AW_APP_ID");
        AW_APP_KEY = params.getString("AW_APP_KEY");
        params.getString("AW_ORIENTATION");


        AwSDK.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean.DataBean dataBean) {

                Log.d("U8SDK","onLoginSuccess called in sdk");
                // Only caches the account here. The login result goes to U8 later from isAuth, so
                // a login whose auth callback never arrives reports nothing.
                AiWanSDK.this.dataBean = dataBean;
                Log.d("U8SDK", "wait the real name result  to trigger login result");
            }

            @Override
            public void onLogout(int type) {
                Log.d("U8SDK","onLogout called in sdk:" + type);
                AiWanSDK.this.dataBean =  null;
                // Logout type 4 is reported to U8 as result code 8 ("sdk logout success"). Every
                // other type triggers U8SDK.onLogout instead. The cached account is cleared in
                // both cases.
                if(type != 4){
                    U8SDK.getInstance().onLogout();
                }else{
                    U8SDK.getInstance().onResult(8,"sdk logout success");
                }
            }
        });

        // Maps each payment outcome to a U8 result code: success is 10, failure is 11 and cancel
        // is 33. The order numbers and the failure message are not forwarded.
        AwSDK.getInstance().setPayListener(new PayListener() {
            @Override
            public void onSuccess(String orderID, String awOrderNo, String payType) {
                U8SDK.getInstance().onResult(10,"PAY_SUCCESS");
            }

            @Override
            public void onFail(String orderID, String awOrderNo, String payType, String message) {
                U8SDK.getInstance().onResult(11,"PAY_FAIL");
            }

            @Override
            public void onCancel(String orderID) {
                U8SDK.getInstance().onResult(33,"PAY_CANCEL");
            }
        });

        AwSDK.getInstance().setUserAuthListener(new UserAuthListener() {
            @Override
            public void isAuth(int result, int sex, int age, String birthday) {
                Log.d("U8SDK", "isAuth result called. to trigger login result:");
                // Ignores the auth result, sex, age and birthday and checks only that a login was
                // cached. It then sends the cached token and account as JSON through
                // onLoginResult.
                if (AiWanSDK.this.dataBean != null) {
                    U8SDK.getInstance().onLoginResult(encodeLoginResult(dataBean.token, dataBean.account));
                }else {
                    Log.e("U8SDK", "isAuth result. dataBean is null...");
                }
            }
        });

        // Privacy agreement reports init code 1 and rejection reports code 2.
        AwSDK.getInstance().init(context, new AwPrivacyListener() {
            @Override
            public void onAgree() {
                Log.d("U8SDK", "sdk privacy agreed...");
                U8SDK.getInstance().onResult(1,"init success");
            }

            @Override
            public void onReject() {
                Log.d("U8SDK", "sdk privacy rejected...");
                U8SDK.getInstance().onResult(2,"init failed. user not agree privacy");
            }
        });

        AwSDK.getInstance().onCreate(context);

        // Reports code 1 right after onCreate, regardless of the privacy callback. U8 can
        // therefore receive code 1 here and also code 1 or 2 later from onAgree or onReject.
        U8SDK.getInstance().onResult(1,"init success");

        // Each lifecycle hook first runs the adapter's default, then passes the event to AwSDK
        // using the activity captured by initSDK.
        U8SDK.getInstance().setActivityCallback( new ActivityCallbackAdapter() {
            @Override
            public void onStart() {
                super.onStart();
                AwSDK.getInstance().onStart(context);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                AwSDK.getInstance().onRestart(context);
            }

            @Override
            public void onResume() {
                super.onResume();
                AwSDK.getInstance().onResume(context);
            }

            @Override
            public void onPause() {
                super.onPause();
                AwSDK.getInstance().onPause(context);
            }

            @Override
            public void onStop() {
                super.onStop();
                AwSDK.getInstance().onStop(context);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                AwSDK.getInstance().onDestroy(context);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                AwSDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                AwSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * Builds the login payload. For example, token "t" and account "a" give
     * {"token":"t","account":"a"}. JSONObject.put with a null value removes the key, so a null
     * token or account is left out of the JSON.
     */
    private String encodeLoginResult(String token, String account) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("account", account);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private boolean fromLogin = false;

    /**
     * Only starts the AwSDK login UI. The outcome arrives through the listeners registered in
     * initSDK.
     */
    public void login() {
        fromLogin = true;
        AwSDK.getInstance().startLogin();
    }

    /**
     * The result comes back through onLogout, which clears dataBean and notifies U8.
     */
    public void logout() {
        AwSDK.getInstance().logout();
    }

    public void submitExtraData(UserExtraData data) {

        GameReportData rData = new GameReportData();
        rData.roleId = data.getRoleID();
        rData.nickName = data.getRoleName();
        // Converts the server id to a string by concatenation.
        rData.serverId = "" + data.getServerID();
        rData.level = Integer.valueOf(data.getRoleLevel());
        rData.regTime = data.getRoleCreateTime();
        Log.d("U8SDK", "sdk report success.;regTime:" + data.getRoleCreateTime() );
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("server_name", data.getServerName());

            // An empty power becomes 0, and otherwise the string is parsed as an integer. Any
            // exception in this block skips the remaining ext fields and leaves rData.ext unset.
            // The report is still sent.
            jsonObject.put("power", TextUtils.isEmpty(data.getPower()) ? 0 : Integer.valueOf(data.getPower()));
            jsonObject.put("vip", data.getVip());
            // Copies the extra map in last. An extra key such as "vip" therefore overwrites the
            // value written above.
            if (data.getExtra() != null && data.getExtra().size() > 0) {
                Set<String> keys = data.getExtra().keySet();
                for (String key : keys) {
                    jsonObject.put(key, data.getExtra().get(key));
                }
            }
            rData.ext = jsonObject.toString();
            Log.d("U8SDK", "submit data ext is:" + rData.ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Types 2 and 3 report "entersvr", and type 3 also tells AwSDK the player entered the main
        // game. Type 4 and every other type report "levelup".
        int dataType = data.getDataType();
        switch (dataType) {
            case 2:
                rData.reportType = "entersvr";
                break;
            case 3:
                rData.reportType = "entersvr";
                AwSDK.getInstance().enterGameMain("" + data.getServerID(), data.getServerName());
                break;
            case 4:
                rData.reportType = "levelup";
                break;
            default:
                rData.reportType = "levelup";
        }
        if (!TextUtils.isEmpty(rData.reportType)) {
            Log.d("U8SDK", "roleId=" +  rData.roleId);
            Log.d("U8SDK", "nickName=" +  rData.nickName);
            Log.d("U8SDK", "serverId=" +  rData.serverId);
            Log.d("U8SDK", "level=" +  rData.level);
            Log.d("U8SDK", "ext=" +  rData.ext);
            AwSDK.getInstance().gameReport(rData);
            Log.d("U8SDK", "sdk report success." + rData.reportType + ";regTime:" + data.getRoleCreateTime() );
        }
    }

    /**
     * Requires a cached login. Without one it shows a "not logged in" toast and sends nothing to
     * AwSDK.
     */
    public void pay(PayParams payParams) {
        Log.d("U8SDK", "aiwan pay start. productID:" + payParams.getProductId());
        Log.d("U8SDK", "aiwan pay start. productName:" + payParams.getProductName());
        if(dataBean == null){
            ToastUtil.toast("未登录");
            return;
        }

        PayData payData = new PayData();
        // The price is sent as a string and the currency is fixed to CNY. The notify URL comes
        // from the pay extension. The U8 order id fills both orderNum and extras_params, and
        // site_uid is the cached account.
        payData.amount = "" + payParams.getPrice();
        payData.goodsName = payParams.getProductName();
        payData.goodsId = payParams.getProductId();
        payData.amount_unit = "CNY";
        payData.notify_url = payParams.getExtension();
        payData.orderNum = payParams.getOrderID();
        payData.site_uid = dataBean.account;
        PayExtData payExtData = new PayExtData();
        payExtData.server_id = payParams.getServerId();
        payExtData.role_id = payParams.getRoleId();
        // Server and role ids are serialized together as JSON into the ext field.
        payData.ext = FastJsonUtils.toJson(payExtData);
        payData.extras_params = payParams.getOrderID();

        // The outcome is reported through the PayListener set in initSDK.
        AwSDK.getInstance().pay(payData);
    }

}
