/*
 * Launch activity. On its first creation in a process it reads the debug flag, region, pay type
 * and the useChanenelPro flag from app metadata, then passes them to Q1SdkHelper together with
 * q1Callback. When the SDK reports that the privacy terms were accepted, initGame looks up the
 * login host on a worker thread and waits briefly for it. It then initializes advertising through
 * Q1Application and starts Q1UnityActivity with the address. A refusal ends the process, and with
 * useChanenelPro set, initGame is skipped and onCreate initializes U8Platform instead.
 */
package com.q1.ext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.constant.MetaConstants;
import com.q1.support.Q1SdkHelper;
import com.u8.sdk.platform.U8Platform;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LancherActivity extends Activity {
    /**
     * Set after the first onCreate that passes the task-root check, so readMetaDataFromActivity
     * runs once per process.
     */
    static Boolean inited = false;
    static Thread resolveDNSThread = null;
    /**
     * Assigned at the start of every onCreate, before the task-root check, so it can point to an
     * instance that finishes straight away.
     */
    static LancherActivity inst = null;

    // Static like inited, so an activity created again keeps the values read from the metadata.
    static int payType = 1;
    static int RegionCode = -1;
    Boolean Q1Debug = false;
    String defaultDNS = "1.1.1.7";

    // 获取启动 activity 实例
    public static LancherActivity getInstance() {
        return inst;
    }

    private void readMetaDataFromActivity() {
        MetaUtils.init(getApplication());
        Q1Debug = MetaUtils.getBoolean("Q1Debug");

        RegionCode = MetaUtils.getInt("RegionCode", -1);

        payType = MetaUtils.getInt("PayType", 1);

        // True only when the metadata value is exactly 1. It is written into Q1Application's
        // static field so that q1Callback and onCreate read the same flag.
        Q1Application.useChanenelPro = MetaUtils.getInt(MetaConstants.KEY_GAME_PRIVACY_UI, 0) == 1;

        Log.i("Unity   ", "Q1Debug:" + Q1Debug);
        Log.i("Unity   ", "RegionCode:" + RegionCode);
        Log.i("Unity   ", "payType:" + payType);
    }

    public void initGame(){
        resolveDNSThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the lookup throws UnknownHostException, so defaultDNS keeps its
                // initial value.
                InetAddress address = null;
                try {
                    address = InetAddress.getByName("pub-login.publisher.example");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    System.out.println("获取失败");
                }
                if(address != null) {
                    // 解析成功则记录登录服务器IP
                    defaultDNS = address.getHostAddress().toString();
                }
            }
        });
        resolveDNSThread.start();
        try {
            // Waits at most 120 ms. If the lookup is still running, the code goes on with whatever
            // defaultDNS holds at that moment, which is the initial value unless the lookup has
            // already finished.
            resolveDNSThread.join(120);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Q1Application.InitAdv();
        Intent intent = new Intent(LancherActivity.this, Q1UnityActivity.class);
        startActivity(intent);
        // Q1UnityActivity keeps this value in a static field, which IsNA and IsSEA compare against
        // fixed strings.
        Q1UnityActivity.setDNS(defaultDNS);
    }

    private Q1Callback q1Callback = new DefaultCallback() {
        @Override
        public void onAgreePriCallback(boolean isAgree) {
            if (isAgree) {
                // With useChanenelPro set, acceptance does not start the game here; onCreate has
                // already initialized U8Platform for that case.
                if (Q1Application.useChanenelPro){
                    return;
                }
                initGame();
                Log.d("Q1Tag", "同意隐私协议");
            } else {
                // Refusing the terms ends the whole process.
                System.exit(0);
            }
        }

        // The config loads while the SDK holds this callback: hand the signal on, as the wrapper's does.
        @Override
        public void onGetConfigCallback() {
            Q1SdkHelper.configCallbackSuccess();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inst = this;
        // 任务已存在时从桌面再次启动，直接结束本Activity
        if (!isTaskRoot()) {
            // A non-root instance reached by any other intent still runs the full setup below.
            final Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        if (!inited) {
            // 初始化一次就好了
            readMetaDataFromActivity();
            // Q1Debug is read only on this first pass, so the forced region is applied once and
            // then stays in the static RegionCode.
            if (Q1Debug) {
                // 调试环境固定区域
                RegionCode = 4;
            }
            Log.d("Unity   ", "dom setRegion " + RegionCode);
        }
        inited = true;

        // Runs on every onCreate that gets past the task-root check, with the payType and
        // RegionCode read from the metadata once per process.
        Q1SdkHelper.initWithPropertiesFile(this, q1Callback, payType, RegionCode);
        Log.d("U8Tag", "useChanenelPro "+Q1Application.useChanenelPro);
        if (Q1Application.useChanenelPro){
            U8Platform.getInstance().init(this , U8Listener.u8InitListener);
        }
    }


}
