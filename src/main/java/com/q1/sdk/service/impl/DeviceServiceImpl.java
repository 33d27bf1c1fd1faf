/*
 * Collects device facts for reporting: local IP address, SDK and app versions, Android ID, IMEI,
 * OAID, and whether the device is an emulator. IP and Android ID lookups return an empty string
 * while Q1Sdk.shouldCollectInfo reports true. IMEI needs the phone-state permission. Most lookups
 * catch both Exception and Error and return a default instead of throwing. initRePortParameters
 * triggers the matching Q1Utils collectors at one time.
 */
package com.q1.sdk.service.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.sdk.BuildConfig;
import com.q1.sdk.adapter.MdidAdapter;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.service.DeviceService;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 关于Q1Sdk与业务无关的都在这里
 */
public class DeviceServiceImpl implements DeviceService {
    public static final String TAG = "DeviceService";
    /**
     * Caches the first non-empty Android ID; an empty value is not treated as cached, so later
     * calls query the system again.
     */
    public String androidId = "";
    /**
     * 获取本机IP地址
     * @param useIPv4 true 获取IPv4,false 获取IPv6
     * @return String
     */
    @Override
    public String getIpAddress(boolean useIPv4) {
        // While shouldCollectInfo is true, no network interface is touched.
        if(Q1Sdk.sharedInstance().shouldCollectInfo()){
            Q1LogUtils.d("Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                // Returns the first non-loopback address of the requested family in interface
                // order, or an empty string when none exists or enumeration throws.
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Only IPv6 text contains ':', so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':')<0;

                        if (useIPv4) {
                            if (isIPv4){
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // For example "fe80::1%wlan0" becomes "FE80::1".
                                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception | Error ignored) {}
        return "";
    }


    /**
     * 获取SDK版本号
     * @return String
     */
    @Override
    public String getSdkVersion() {

        return BuildConfig.VERSION_NAME;
    }

    /**
     * 获取应用版本号
     * @return String
     */
    @Override
    public String getAppVersion() {
        String version = "";
        try {

            Context context = Q1Sdk.sharedInstance().getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Any failure leaves the empty string as the result.
            version = packageInfo.versionName;
        } catch (Exception | Error e) {
        }
        return version;
    }


    /**
     * 获取AndroidId
     * @return String
     */
    @Override
    public String getAndroidId() {
        Q1LogUtils.d("need pri:"+Q1Sdk.sharedInstance().shouldCollectInfo());
        if (Q1Sdk.sharedInstance().shouldCollectInfo()) {
            Q1LogUtils.d("Privacy not agreed,get phone info for AndroidId is null");
            return "";
        }

        // Once an ID is cached it is returned without asking the system again.
        if(!TextUtils.isEmpty(androidId)){
            Q1LogUtils.d("get phone info for AndroidId for loc:" + androidId);
            return androidId;
        }
        Q1LogUtils.d("get phone info for AndroidId for os:" + androidId);
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        if (context==null){
            Q1LogUtils.d("get phone info for AndroidId context is null:");
            return androidId;
        }
        //第一次尝试
        try {
            // The ID is first read through Settings.System using the ANDROID_ID key, and only an
            // empty result leads to the Settings.Secure read below.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            System.out.println(e);
        } catch (Error ignored) {
        }
        //如果第一次尝试获取到的androidId为空
        try {
            if(TextUtils.isEmpty(androidId)){
                //第二次尝试
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception | Error ignored) {}
        Q1LogUtils.d("get phone AndroidId for loc:" + androidId);

        return  androidId;
    }

    /**
     * 获取IMEI
     * @return String
     */
    @Override
    public String getImei() {
        //默认值
        String imei = "";
        try {
            // Without READ_PHONE_STATE the result is an empty string; any exception during the
            // lookup also leaves it empty.
            if (!Q1Sdk.sharedInstance().hasPermission(Manifest.permission.READ_PHONE_STATE)){
                Q1LogUtils.d("not permission:"+Manifest.permission.READ_PHONE_STATE);
                return imei;
            }
            Context context = Q1Sdk.sharedInstance().getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }catch (Exception | Error ignored){

        }
        return imei;
    }

    /**
     * 异步获取OAID，结果通过callback返回
     */
    @Override
    public void getOaidAsyc(final InnerCallback<String> callback) {
        // callback must be non-null. If the adapter throws, the error is logged and the callback
        // gets a failure.
        final Context context = Q1Sdk.sharedInstance().getApplicationContext();
        try {
            MdidAdapter idsHelper=new MdidAdapter(new MdidAdapter.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String aaid, String vaid) {
                    Q1LogUtils.d("get oaid succeed, oaid = ["+oaid+"]");
                    callback.onSuccess(oaid,"");
                }
            });
            idsHelper.getDeviceIds(context);
        } catch (Exception | Error e) {
            Q1LogUtils.d("Cannot get oaid,"+e.getMessage());
            callback.onFailure(-1, e.getMessage());
        }
    }

    /**
     * 获取硬件Mac地址
     * @return String
     */
    @Override
    public String getLocalMac() {


        return null;
    }

    /**
     * 获取硬件电话
     * @return String
     */
    @Override
    public String getPhoneNumber() {

        return "";
    }

    /**
     * 是否是模拟器
     * @return 是否是模拟器
     */
    @Override
    public boolean isSimulator() {
        return Q1Sdk.sharedInstance().isEmulator();
    }

    @Override
    public void initRePortParameters() {
        // Return values are discarded, so these calls matter only for what the Q1Utils helpers and
        // getEmulator do when invoked.
        Q1Utils.androidId();
        Q1Utils.imei();
        Q1Utils.getOaid();
        Q1Utils.location();
        Q1Utils.getIpAddress(true);
        Q1Sdk.sharedInstance().getEmulator();
    }

}
