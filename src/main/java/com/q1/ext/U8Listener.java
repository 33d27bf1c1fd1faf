/*
 * Routes U8 channel SDK callbacks to the Q1 SDK's CallbackMgr dispatches through one anonymous
 * U8InitListener kept in a static field. A login result of 4 either dispatches login success at
 * once or, when the channel supports queryAntiAddiction, stores the token and starts that query.
 * The later onResult with code 27 or 29 then dispatches login success with the stored token,
 * followed by the parsed real-name value. Pay code 10 maps to success and 11, 33 and 34 to
 * failure; logout and account switch are forwarded, and the other callbacks do nothing.
 */
package com.q1.ext;

import android.util.Log;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.CallbackMgr;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import java.util.List;

public class U8Listener {

    public static U8InitListener u8InitListener = new U8InitListener() {
        // Last real-name status parsed from an anti-addiction result. It falls back to 0 when the
        // message is not an integer.
        private int U8User_RealNameValue = 0;
        // Token kept between login and the anti-addiction result. It is set only on the query path
        // and is never cleared, so each later 27 or 29 result dispatches the last token stored.
        private UToken cacheToken = null;

        @Override
        public void onInitResult(int resultCode, String result) {
            Log.d("U8Tag", "init result.code:" + resultCode + ";msg:" + result);
            switch (resultCode) {
                case 1:
                    Log.d("U8Tag", "初始化成功");
                    // A successful init sets reporter info and starts the game through
                    // LancherActivity only when Q1Application.useChanenelPro is set; otherwise
                    // code 1 only logs.
                    if ((Q1Application.useChanenelPro)) {
                        Q1PlatformSDK.setReporterInfo();
                        LancherActivity.getInstance().initGame();
                    }
                    break;
                case 2:
                    Log.d("U8Tag", "初始化失败");
                    break;
            }
        }

        @Override
        public void onLoginResult(int resultCode, final UToken token) {
            switch (resultCode) {
                case 4:
                    Log.d("U8Tag", "登录成功");

                    //需要渠道支持实名认证功能
                    if ((U8User.getInstance().isSupport("queryAntiAddiction"))) {
                        // Login success is deferred here, and the game hears nothing until
                        // onResult receives 27 or 29. At that point login success and the ID-auth
                        // value are dispatched together.
                        cacheToken = token;
                        Log.d("U8Tag", "query anti addiction start");
                        U8User.getInstance().queryAntiAddiction();
                    } else {
                        Log.d("U8Tag", "渠道不支持实名认证");
                        //不需要实名认证
                        CallbackMgr.channeldispatchLoginSuc(token);
                    }

                    break;
                case 5:
                    Log.d("U8Tag", "登录失败");
                    // Every failed login is reported with the fixed code 2003 and an empty
                    // message, not the channel's details.
                    CallbackMgr.channeldispatchLoginFailed(2003, "");
                    break;
            }
        }

        @Override
        public void onPayResult(int resultCode, String result) {
            Log.d("U8SDK", "pay result. code:" + resultCode + ";msg:" + result);
            // Codes 33, 11 and 34 all reach the same failure dispatch with the raw code and
            // message, so only the code tells them apart. Codes not listed are only logged.
            switch (resultCode) {
                case 10:
                    CallbackMgr.channelDispatchPaySuc(result);
                    Log.d("U8Tag", "支付成功");

                    break;
                case 33://取消支付
                    CallbackMgr.channelDispatchPayFailed(resultCode, result);
                    Log.d("U8Tag", "支付取消");

                    break;
                case 11://支付失败
                    CallbackMgr.channelDispatchPayFailed(resultCode, result);
                    Log.d("U8Tag", "支付失败");

                    break;
                case 34://未知
                    CallbackMgr.channelDispatchPayFailed(resultCode, result);
                    Log.d("U8Tag", "未知错误");

                    break;
            }
        }

        @Override
        public void onLogout() {
            //让游戏注销
            CallbackMgr.channelDispatchu8Logout();
            Log.d("U8Tag", "onLogout");

        }

        @Override
        public void onSwitchAccount(UToken token) {
            // A null token is only logged, and no switch-account dispatch happens.
            if (token == null) {
                Log.d("U8Tag", "Switch account failed!");
            } else {
                CallbackMgr.channelDispatchU8SwitchAccount(token);
            }

        }

        @Override
        public void onDestroy() {
            //这里不使用，所以不需要处理。
        }

        @Override
        public void onSinglePayResult(int code, U8Order order) {
            //单机游戏支付结果
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> result) {
            //商品查询结果
        }

        @Override
        public void onResult(int code, String msg) {
            Log.d("U8Tag", "onResult code:" + code + ", msg:" + msg);

            // Only codes 27 and 29 are handled, and both carry the real-name status in msg as a
            // decimal string.
            switch (code) {
                //防沉迷查询结果，msg 为实名认证状态
                case 27:
                case 29:

                    // Any parse failure, such as a null or non-numeric msg, becomes 0. For
                    // example, "2" gives 2 and "abc" gives 0.
                    try {
                        U8User_RealNameValue = Integer.parseInt(msg);
                    } catch (Exception e) {
                        U8User_RealNameValue = 0;
                    }

                    Log.d("U8Tag", "query anti addiction end");
                    // Login success goes out before the ID-auth value, and both use the state
                    // cached above.
                    CallbackMgr.channeldispatchLoginSuc(cacheToken);
                    CallbackMgr.channelDispatchIDAuth(U8User_RealNameValue);
                    break;
            }
        }
    };
}
