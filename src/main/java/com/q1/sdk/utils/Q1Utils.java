/*
 * Static helpers that collect app, device, network, locale and account values for the SDK. Most of
 * them delegate to services from ObjectPoolController, to Q1Sdk's shared instance, or to the SP
 * and meta utility classes. getParam maps a string key to one of these values, and
 * getParamValueForKey puts a static HashMap cache in front of it that keeps the first non-empty
 * value for keys in a fixed list. sortReportEntityList sorts report tiers and their rules, then
 * uses binarySearch and a weighted random draw to choose a reported payment amount. Several
 * readers return "", "0,0" or true instead of real data when a permission is missing or
 * shouldCollectInfo() reports true.
 */
package com.q1.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.q1.common.util.DigestUtils;
import com.q1.sdk.BuildConfig;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.R;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.TouTiaoReportEntity;
import com.q1.sdk.utils.device.DeviceHelper;
import com.q1.sdk.utils.device.root.RootHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class Q1Utils {
    /**
     * Appends the SDK marker and version to whatever user agent the WebView already has. Calling
     * it twice on the same WebView appends the marker twice.
     */
    public static void addUserAgent(WebView webView) {
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "; Q1SDK/" + getVersion());
    }

    public static String androidId() {
        return ObjectPoolController.getDeviceService().getAndroidId();
    }

    public static String appLogKey() {
        if (Q1Sdk.sharedInstance().isDebug()) {
            return "12345678";
        } else {
            return "YOUR_APP_LOG_KEY";
        }
    }

    /**
     * Expects the list sorted ascending by getRealPay. Returns the index of the tier whose realPay
     * is the largest one not above realPay, or -1 when realPay is below every tier. Example with
     * tiers [10, 30, 50]: 35 lies strictly between 30 and 50, so it returns 1. For 60, the first
     * pass moves low to 2, then mid equals high and 60 > 50, so it returns 2. For 5, high drops
     * until it reaches -1, and the method returns -1.
     */
    public static int binarySearch(List<TouTiaoReportEntity> reportEntityList, int realPay) {
        int low = 0, high = reportEntityList.size() - 1;
        int mid;
        while (low <= high) {
            mid = (low + high) / 2;
            if (realPay == reportEntityList.get(mid).getRealPay()) {
                return mid;
            } else if (mid + 1 <= high) {
                if (realPay > reportEntityList.get(mid).getRealPay() && realPay < reportEntityList.get(mid + 1).getRealPay()) {
                    return mid;
                }
            } else if (mid == high) {
                if (realPay > reportEntityList.get(mid).getRealPay()) {
                    return mid;
                }
            }
            // Standard halving. When the values are equal the method has already returned, so at
            // most one of these two branches runs.
            if (realPay > reportEntityList.get(mid).getRealPay())
                low = mid + 1;
            if (realPay < reportEntityList.get(mid).getRealPay())
                high = mid - 1;
        }
        return -1;
    }

    /**
     * Reports connected when the network-state permission is missing, so callers that check
     * connectivity are not blocked. Otherwise it is true only when an active network exists and
     * reports itself connected.
     */
    public static boolean connected() {
        if (!Q1PlatformSDK
                .hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) Q1Sdk.sharedInstance()
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Filled lazily by getModel from Build.MODEL. An empty value means it has not been read yet.
     */
    private static String mModel = "";

    /**
     * Returns "" without the network-state permission, when shouldCollectInfo() is true, when no
     * available network exists, or when the lookup throws.
     */
    public static String connectionType() {
        if (!Q1PlatformSDK
                .hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "";
        }

        if (Q1Sdk.sharedInstance().shouldCollectInfo()) {
            Q1LogUtils.d("Privacy not agreed,get phone info for connectionType is null");
            return "";
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) Q1Sdk.sharedInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // Any available network that is not Wi-Fi is reported as "4G", whatever its real
                // type.
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                } else {
                    return "4G";
                }
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
        return "";
    }

    public static String generatePaymentUrl(PayParams pay) {
        StringBuilder builder = new StringBuilder();
        supportAlipay();
        supportWechat();
        return builder.toString();
    }

    public static String getAppId() {
        return Q1MetaUtils.appId();
    }

    /**
     * Uses the current activity, so it returns "" before an activity is set. A failed label lookup
     * also leaves the result as "".
     */
    public static String getAppName() {
        Activity activity = Q1Sdk.sharedInstance().getActivity();
        if (activity == null) {
            return "";
        }
        String appName = "";
        try {

            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);

            appName += info.loadLabel(activity.getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Returns versionCode as text, not versionName; for example, 42 becomes "42". A missing
     * package leaves "".
     */
    public static String getAppVer() {
        Activity activity = Q1Sdk.sharedInstance().getActivity();
        if (activity == null) {
            return "";
        }
        String appVersion = "";
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(activity.getPackageName(),
                    0);
            appVersion += packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Works from the application context, not an activity, and URL-encodes the label as UTF-8; for
     * example, "My Game" becomes "My+Game". Any failure while reading the label, including the
     * cast to String, gives "".
     */
    public static String getApplicationName() {
        Context applicationContext = Q1Sdk.sharedInstance().getApplicationContext();
        String applicationName;
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            applicationName = "";
        }
        try {
            applicationName = URLEncoder.encode(applicationName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return applicationName;
    }

    /**
     * In environment 0 an empty domain also shows a toast, posted to the main looper because toasts
     * must be shown from the main thread, with or without a current activity. The empty value is
     * still returned.
     */
    public static String getDomain() {
        String domain = ObjectPoolController.getConfigService().getDomain();
        // The check makes a second call to the config service instead of reusing domain. The toast
        // depends on the environment value being 0.
        if (TextUtils.isEmpty(ObjectPoolController.getConfigService().getDomain()) && Q1Sdk.sharedInstance().getConfig().getEnvironment() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Q1ToastUtils.showLongTips(ResUtils.getString(R.string.q1_not_find_domain_tips));
                }
            });
        }
        Q1LogUtils.d("getDomain:" + domain);
        return domain;
    }

    public static String getIpAddress(boolean mobile) {
        return ObjectPoolController.getDeviceService().getIpAddress(mobile);
    }

    /**
     * Builds language_country, for example "en_US", from the default locale and URL-encodes it. An
     * encoding failure gives "".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage() + "_" + locale.getCountry();
        try {
            language = URLEncoder.encode(language, "utf-8");
        } catch (Exception e) {
            language = "";
        }
        return language;
    }

    /**
     * Only builds the absolute path of log.cache inside the app cache directory. It does not
     * create or read the file.
     */
    public static String getLogCachePatch() {
        Context applicationContext = Q1Sdk.sharedInstance().getApplicationContext();
        File cachePath = applicationContext.getCacheDir();
        final String fileName = "log.cache";
        File logFile = new File(cachePath, fileName);
        return logFile.getAbsolutePath();
    }

    /**
     * Returns the fixed default address when the context or WifiManager is missing. It returns
     * null when getConnectionInfo throws or gives no info, and otherwise the address reported by
     * WifiInfo.
     */
    private static String getMacDefault(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "02:00:00:00:00:00";
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) {
            return null;
        }
        String mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // ENGLISH is used so that upper-casing does not depend on the device locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Returns the first line of the sysfs address file. An IOException keeps the default, and an
     * empty file makes readLine return null.
     */
    private static String getMacFromFile() {
        String WifiAddress = "02:00:00:00:00:00";
        try {
            WifiAddress = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return WifiAddress;
    }

    /**
     * Scans the network interfaces for one named wlan0, ignoring case. Returns "" when it has no
     * hardware address, and the default when no such interface exists or the enumeration throws.
     */
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a Byte prints its unsigned value, so -1 becomes "FF". Every byte
                    // gets a trailing colon, and the last one is removed below; for example,
                    // {0x0A, 0xFF} becomes "0A:FF".
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Caches Build.MODEL in the static field on first use and logs the value on every call.
     */
    public static String getModel() {
        Q1LogUtils.d("get phone info for mModel:" + mModel);
        if (TextUtils.isEmpty(mModel)) {
            mModel = android.os.Build.MODEL;
            Q1LogUtils.d("get phone info for mModel for loc:" + mModel);
        }
        return mModel;
    }

    /**
     * Built once, on the first call to getParamValueForKey.
     */
    private static List<String> mNoRefreshList;
    /**
     * Holds the last value fetched for each key and is shared by every caller of
     * getParamValueForKey.
     */
    private static HashMap<String, String> params = new HashMap<>();

    /**
     * Keys listed here are treated as fixed for the process lifetime. Adding a key means its first
     * non-empty value is reused from then on.
     */
    private static List<String> getNoRefreshList() {
        List<String> noRefreshList = new ArrayList<>();
        noRefreshList.add("appName");
        noRefreshList.add("appVersion");
        noRefreshList.add("SDKVersion");
        noRefreshList.add("userPhoneName");
        noRefreshList.add("systemName");
        noRefreshList.add("systemVersion");
        noRefreshList.add("deviceModel");
        noRefreshList.add("packageName");
        noRefreshList.add("appid");
        noRefreshList.add("sdkType");
        noRefreshList.add("toutiao_id");
        noRefreshList.add("kuaishou_id");
        noRefreshList.add("kuaishou_name");
        noRefreshList.add("gdt_id");
        noRefreshList.add("gdt_secret");
        noRefreshList.add("baidu_id");
        noRefreshList.add("baidu_secret");
        noRefreshList.add("uc_id");
        noRefreshList.add("uc_name");
        noRefreshList.add("installtime");
        noRefreshList.add("cpuArchitecture");
        noRefreshList.add("cpuCore");
        noRefreshList.add("cpuUsage");
        noRefreshList.add("rom");
        noRefreshList.add("screenResolution");
        noRefreshList.add("gyroscopeMotion");
        noRefreshList.add("root");
        noRefreshList.add("xposedApp");
        noRefreshList.add("densityDpi");
        noRefreshList.add("statusBarHeight");
        noRefreshList.add("navigationBarHeight");
        noRefreshList.add("ua");
        return noRefreshList;
    }

    public static String getOaid() {
        return ObjectPoolController.getDeviceManager().getOaidSync();
    }

    /**
     * Declared as Object, so getParam casts it back to String.
     */
    public static Object getOs() {
        return "Android";
    }

    public static String getPackName() {
        String packageName = "";
        if (Q1Sdk.sharedInstance().getApplicationContext() != null) {
            packageName = Q1Sdk.sharedInstance().getApplicationContext()
                    .getPackageName();
        }
        return packageName;
    }

    /**
     * Dispatches on exact, case-sensitive key names. An empty or null key returns the literal text
     * "key is null", and any key that matches no branch returns "". The activity is passed through
     * to the DeviceHelper and RootHelper calls that need it.
     */
    public static String getParam(Activity activity, String key) {
        SdkConfig sdkConfig = Q1Sdk.sharedInstance().getConfig();
        if (TextUtils.isEmpty(key)) {
            return "key is null";
        } else if (key.equals("appName")) {
            return Q1Utils.getAppName();
        } else if (key.equals("appVersion")) {
            return Q1Utils.getAppVer();
        } else if (key.equals("SDKVersion")) {
            return Q1Utils.getVersion();
        } else if (key.equals("userPhoneName") && activity != null) {
            return Settings.Secure.getString(activity.getContentResolver(), "bluetooth_name");
        } else if (key.equals("systemName")) {
            return (String) Q1Utils.getOs();
        } else if (key.equals("systemVersion")) {
            return Build.VERSION.RELEASE;
        } else if (key.equals("deviceModel")) {
            return Build.MODEL;
        } else if (key.equals("packageName")) {
            return Q1Utils.getPackName();
        } else if (key.equals("netconnName")) {
            return Q1Utils.connectionType();
        } else if (key.equals("appid")) {
            return Q1Utils.getAppId();
        } else if (key.equals("pid")) {
            return Q1Utils.getPid();
        } else if (key.equals("ip")) {
            return Q1Utils.getIpAddress(true);
        } else if (key.equals("uuid")) {
            return Q1Utils.uuid();
        } else if (key.equals("radid")) {
            return Q1Utils.radid();
        } else if (key.equals("rsid")) {
            return Q1Utils.rsid();
        } else if (key.equals("startNum")) {
            return Q1SpUtils.getStartNum() + "";
        } else if (key.equals("environment") && sdkConfig != null) {
            return sdkConfig.getEnvironment() + "";
        } else if (key.equals("userid")) {
            return Q1Utils.getUserId();
        } else if (key.equals("actorid")) {
            return ReportSpUtils.id();
        } else if (key.equals("serverid")) {
            return ReportSpUtils.serverId() + "";
        } else if (key.equals("actorlevel")) {
            return ReportSpUtils.level() + "";
        } else if (key.equals("actorname")) {
            return ReportSpUtils.getActorName() + "";
        } else if (key.equals("actorinfo")) {
            // Joins the actor name and id with no separator; for example, "Hero" and "1001" give
            // "Hero1001".
            return ReportSpUtils.getActorName() + ReportSpUtils.getActorId();
        } else if (key.equals("token")) {
            return Q1SpUtils.getAccessToken();
        } else if (key.equals("imei")) {
            return Q1Utils.imei();
        } else if (key.equals("oaid")) {
            return Q1Utils.getOaid();
        } else if (key.equals("android_adid")) {
            return "";
        } else if (key.equals("sdkType")) {
            return "main";
        } else if (key.equals("hostType")) {
            return Q1SpUtils.getHostType() + "";
        } else if (key.equals("hostUrl")) {
            return Q1SpUtils.getDomain();
        } else if (key.equals("toutiao_id")) {
            return Q1MetaUtils.toutiaoAppId();
        } else if (key.equals("kuaishou_id")) {
            return Q1MetaUtils.getKuaishouAppId();
        } else if (key.equals("kuaishou_name")) {
            return Q1MetaUtils.getKuaishouAppName();
        } else if (key.equals("gdt_id")) {
            return Q1MetaUtils.getTencentUserActionSetId();
        } else if (key.equals("gdt_secret")) {
            return Q1MetaUtils.getTencentAppSecret();
        } else if (key.equals("baidu_id")) {
            return Q1MetaUtils.getBaiduUserActionSetId() + "";
        } else if (key.equals("baidu_secret")) {
            return Q1MetaUtils.getBaiduAppSecret();
        } else if (key.equals("uc_id")) {
            return Q1MetaUtils.getUcAppId();
        } else if (key.equals("uc_name")) {
            return Q1MetaUtils.getUcAppName();
        } else if (key.equals("installtime")) {
            return DeviceHelper.getPackageFirstInstallTime(activity);
        } else if (key.equals("isSimulator")) {
            return isSimulator() + "";
        } else if (key.equals("cpuArchitecture")) {
            return DeviceHelper.getCpuAbi();
        } else if (key.equals("cpuCore")) {
            return DeviceHelper.getCpuCores();
        } else if (key.equals("cpuUsage")) {
            return "";
        } else if (key.equals("ram")) {
            return DeviceHelper.getSdCardMemoryTotal(activity);
        } else if (key.equals("freeRam")) {
            return DeviceHelper.getSdCardMemoryAvailable(activity);
        } else if (key.equals("appRam")) {
            return "";
        } else if (key.equals("rom")) {
            return DeviceHelper.getRomMemoryTotal(activity);
        } else if (key.equals("freeRom")) {
            return DeviceHelper.getRomMemoryAvailable(activity);
        } else if (key.equals("screenResolution")) {
            return DeviceHelper.getScreenResolution(activity);
        } else if (key.equals("screenOrientation")) {
            return DeviceHelper.getScreenOrientation(activity);
        } else if (key.equals("gyroscopeMotion")) {
            return "";
        } else if (key.equals("batteryLevel")) {
            // Reads battery level only on API 21 (LOLLIPOP) and above. Older devices get "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return DeviceHelper.getProperty(activity);
            } else {
                return "";
            }

        } else if (key.equals("appUpdateDate")) {
            return DeviceHelper.getPackageLaseInstallTime(activity);
        } else if (key.equals("root")) {
            return RootHelper.mobileRoot(activity) + "";
        } else if (key.equals("xposedApp")) {
            return DeviceHelper.getXposedApp(activity) + "";
        } else if (key.equals("densityDpi")) {
            return DeviceHelper.getDensityDpi(activity);
        } else if (key.equals("statusBarHeight")) {
            return DeviceHelper.getStatusBarHeight(activity);
        } else if (key.equals("navigationBarHeight")) {
            return DeviceHelper.getNavigationBarHeight(activity);
        } else if (key.equals("ua")) {
            return DeviceHelper.getDefaultUserAgent(activity);
        } else if (key.equals("power")) {
            return DeviceHelper.getBatteryCapacity(activity);
        }
        return "";
    }

    /**
     * Cached front end for getParam. Example: the first call for "deviceModel" fetches and stores
     * the model, and later calls return the stored value. "ip" is not in the fixed list, so it is
     * fetched again on every call.
     */
    public static String getParamValueForKey(Activity activity, String key) {
        if (null == mNoRefreshList) {
            mNoRefreshList = getNoRefreshList();
        }
        String value = params.get(key);
        //noRefreshList里面的字段初次获取后就不再重新获取
        if (!TextUtils.isEmpty(value) && mNoRefreshList.contains(key)) {
            return value;
        }
        // Keys outside the fixed list, and listed keys whose stored value is empty or null, are
        // fetched again, and the result overwrites the map entry.
        value = getParam(activity, key);
        params.put(key, value);
        return value;
    }

    public static String getPid() {
        return Q1MetaUtils.pid();
    }

    public static String getUserId() {
        return Q1SpUtils.getUserId();
    }

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String imei() {
        return ObjectPoolController.getDeviceManager().getImei();
    }

    public static String imeiMD5() {
        return DigestUtils.getMD5(imei());
    }

    public static boolean isSimulator() {
        return ObjectPoolController.getDeviceService().isSimulator();
    }

    /**
     * Returns "0,0" when shouldCollectInfo() is true, without the coarse-location permission, when
     * no last known location exists, or when the lookup throws.
     */
    public static String location() {
        if (Q1Sdk.sharedInstance().shouldCollectInfo()) {
            Q1LogUtils.d("Privacy not agreed,get phone info for AndroidId is" + "0,0");
            return "0,0";
        }
        // Keeps four decimals; for example, latitude 31.230416 is written as "31.2304".
        DecimalFormat decimalFormat = new DecimalFormat("#####0.0000");
        String location = "0,0";
        if (!Q1PlatformSDK.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return location;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        try {
            LocationManager locationManager = (LocationManager) Q1Sdk.sharedInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // With enabledOnly true this may return null. getLastKnownLocation then throws
            // IllegalArgumentException, which the catch below turns into the "0,0" default.
            String providerName = locationManager.getBestProvider(criteria, true);
            Location currentLocation = locationManager.getLastKnownLocation(providerName);
            if (currentLocation != null) {
                location = decimalFormat.format(currentLocation.getLatitude()) + "," + decimalFormat.format(currentLocation.getLongitude());
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
        return location;
    }

    /**
     * Makes the same delegate call as getOaid.
     */
    public static String oaid() {
        return ObjectPoolController.getDeviceManager().getOaidSync();
    }

    public static String oldUuid() {
        return ObjectPoolController.getDeviceManager().getOldUuid();
    }

    /**
     * Does a linear, case-insensitive scan over every installed package the PackageManager
     * returns.
     */
    public static boolean packageInstalled(String packageName) {
        List<PackageInfo> packages = Q1Sdk.sharedInstance().getApplicationContext().getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static String phoneNumber() {
        return ObjectPoolController.getDeviceService().getPhoneNumber();
    }

    public static String radid() {
        return ObjectPoolController.getChannelService().getRadid();
    }

    public static String rsid() {
        return ObjectPoolController.getChannelService().getRsid();
    }

    /**
     * Sorts, in place, each entity's rules by percentage and the entities by realPay, both
     * ascending; binarySearch relies on this order. An empty list throws at get(0). A realPay
     * below the lowest tier is returned unchanged. Otherwise the matching tier's rules act as
     * cumulative fractional weights for a random draw, and the chosen rule's reportPay is
     * returned.
     */
    public static int sortReportEntityList(List<TouTiaoReportEntity> originDataList, int realPay) {

        for (TouTiaoReportEntity reportEntity : originDataList) {
            List<TouTiaoReportEntity.RuleEntity> ruleList = reportEntity.getRule();
            Collections.sort(ruleList, new Comparator<TouTiaoReportEntity.RuleEntity>() {
                @Override
                public int compare(TouTiaoReportEntity.RuleEntity o1, TouTiaoReportEntity.RuleEntity o2) {
                    return Double.compare(o1.getPercentage(), o2.getPercentage());
                }
            });
        }

        Collections.sort(originDataList, new Comparator<TouTiaoReportEntity>() {
            @Override
            public int compare(TouTiaoReportEntity o1, TouTiaoReportEntity o2) {
                return o1.getRealPay() - o2.getRealPay();
            }
        });

        if (realPay < originDataList.get(0).getRealPay()) {
            return realPay;
        }

        // Draws a uniform integer from 1 to 100, which is compared below as a fraction from 0.01
        // to 1.00.
        int randomNum = new Random().nextInt(100) + 1;
        int index = binarySearch(originDataList, realPay);

        if (index != -1) {
            List<TouTiaoReportEntity.RuleEntity> ruleList = originDataList.get(index).getRule();
            double percentage = 0.0;
            for (int i = 0; i < ruleList.size(); i++) {
                // Weighted pick over the sorted rules. With percentages 0.3 and 0.7 and a draw of
                // 45, 0.45 is not ≤ 0.3, so the running total becomes 0.3. Then 0.45 ≤ 1.0, so the
                // second rule's reportPay is returned.
                if (randomNum / 100d <= (percentage + ruleList.get(i).getPercentage())) {

                    return ruleList.get(i).getReportPay();
                } else {
                    percentage += ruleList.get(i).getPercentage();
                }
            }
        }
        // Returned when no tier is found, or when the cumulative percentages stay below the drawn
        // fraction.
        return 0;
    }

    /**
     * True when the package named here is installed, checked through packageInstalled.
     */
    public static boolean supportAlipay() {
        return packageInstalled("com.eg.android.AlipayGphone");
    }

    public static boolean supportWechat() {
        return packageInstalled("com.tencent.mm");
    }

    /**
     * Uses the raw offset, so daylight saving is not included, and integer division truncates
     * toward zero. For example, +5:30 gives "+5", -3:30 gives "-3", and UTC gives "0".
     */
    public static String timezone() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        int offsetHours = timeZone.getRawOffset() / 1000 / 3600;
        if (offsetHours > 0) {
            return "+" + String.valueOf(offsetHours);
        } else {
            return String.valueOf(offsetHours);
        }
    }

    public static String uuid() {
        return ObjectPoolController.getDeviceManager().getUuid();
    }
}
