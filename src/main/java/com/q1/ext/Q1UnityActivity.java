/*
 * Game activity built on Unity's player activity, started by LancherActivity after the login host
 * lookup. It forwards lifecycle, result and permission callbacks to the U8SDK instance, and all
 * but onRestart and onNewIntent also to Q1SDKWrapper. Public methods return package, metadata,
 * screen, locale, time-zone and permission data, open settings or the store, install an APK and
 * relaunch the app. The looked-up address arrives through setDNS into a static field that IsNA and
 * IsSEA compare. Deep links are queued until RegisterDeepLink supplies a callback.
 */
package com.q1.ext;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.q1.sdk.constant.MetaConstants;
import com.q1.support.Q1SDKWrapper;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class Q1UnityActivity extends UnityPlayerActivity {
    // 消息转发服务
    Class MessageForwardingService = null;

    Boolean Q1Debug = false;
    // 保持唤醒状态
    PowerManager.WakeLock wakeLock = null;
    // 记录登录服务器解析得到的IP
    static String defaultDNS = "1.1.1.7";
    /**
     * Deep links that arrive before a callback is registered, kept in arrival order.
     */
    ArrayList<String> deepLinkMsg = new ArrayList<String>();
    DeepLinkCallback deepLinkCallback = null;

    public static Activity getUnityActivity_() {
        // Unity's static current activity, which may be null; installApk checks for that.
        return UnityPlayer.currentActivity;
    }

    // 跳转到系统App的设置界面
    public static void gotoAppSetting(final String packageName) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 this uses the settings action with a package: URI. Below 9 it names the
        // settings component and passes the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
        }

        getUnityActivity_().startActivity(intent);
    }

    private void initThiredSdk() {
        try {
            // Only probes whether the class is on the classpath. A missing class throws, is caught
            // and logged, and nothing else is done either way.
            Class.forName("com.huawei.hms.analytics.HiAnalytics");
        } catch (Exception e) {
            Log.d("Unity   ", "do not include hw!");
        }
    }

    // 安装APK
    public static void installApk(final String apkPath) {
        Activity currentActivity = getUnityActivity_();
        if (null == currentActivity) {
            Log.d("Unity ", "installApk: thisActivity is null");
            return;
        }

        Log.i("Unity ", "" + currentActivity.getPackageName() + " begin install " + apkPath);

        File apkFile = new File(apkPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            if (Build.VERSION.SDK_INT >= 24) { // 判读版本是否在24以上
                Log.w("ContentValues", "版本大于 N ，开始使用 fileProvider 进行安装");
                // The authority is the package name plus ".fileprovider", so package a.b gives
                // a.b.fileprovider. It must match a FileProvider declared in the manifest, and the
                // file must lie under that provider's configured paths. Otherwise getUriForFile
                // throws and the catch opens the store instead.
                Uri apkUri = FileProvider.getUriForFile(currentActivity, currentActivity.getPackageName() + ".fileprovider", apkFile);
                currentActivity.grantUriPermission(currentActivity.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                Log.w("ContentValues", "正常进行安装");
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            // 执行动作
            currentActivity.startActivity(intent);
        } catch (Exception ex) {
            Log.i("ContentValues", "" + ex);
            // On any failure the app's store page is tried, first through the market scheme and
            // then through the Play web URL. If neither resolves to an activity, nothing is shown.
            Intent localeMarketIntent = new Intent(Intent.ACTION_VIEW);
            localeMarketIntent.setData(Uri.parse("market://details?id=" + currentActivity.getPackageName()));
            if (localeMarketIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                currentActivity.startActivity(localeMarketIntent);
            } else {
                localeMarketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + currentActivity.getPackageName()));
                if (localeMarketIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                    currentActivity.startActivity(localeMarketIntent);
                }
            }
        }
    }

    // 保持屏幕常亮
    public static void keepScreenLongLight(Activity activity, boolean enabled) {
        Window window = activity.getWindow();
        if (enabled) {
            // The flag belongs to the window, so it lasts only while this window is shown;
            // onCreate turns it on.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setDNS(String dns) {
        defaultDNS = dns;
    }

    public boolean IsNA() {
        // Exact string match against two fixed values.
        if ("1.1.1.1".equals(defaultDNS) || "1.1.1.5".equals(defaultDNS)) {
            return true;
        }
        return false;
    }

    public boolean IsSEA() {
        // Seven fixed values. The launcher's initial address is among them, so this returns true
        // when the lookup failed or ran past the launcher's 120 ms wait.
        final String[] ans = new String[7];
        ans[0] = "1.1.1.2";
        ans[1] = "1.1.1.3";
        ans[2] = "1.1.1.4";
        ans[3] = "1.1.1.6";
        ans[4] = "1.1.1.7";
        ans[5] = "1.1.1.8";
        ans[6] = "1.1.1.9";
        for (int i = 0; i < ans.length; ++i) {
            if (ans[i].equals(defaultDNS))
                return true;
        }
        return false;
    }

    public void QuitGame() {
        finish();
        // The process is killed right after finish(), so onDestroy and the SDK teardown in it are
        // not guaranteed to run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    // 返回bundle(包名)
    @Override
    public String getPackageName() {
        // getApplication() is null before the activity is attached; the fixed placeholder is
        // returned then. installApk and getPid both go through this override.
        if (getApplication() == null) {
            Log.d("Unity ", "getPackageName: getApplication is null");
            return "com.xx.xx";
        } else {
            Log.d("unity ", "getPackageName: " + getApplication().getPackageName());
        }
        return getApplication().getPackageName();
    }

    // 获取Q1分配包PID
    public int getPid() {
        Log.d("Unity ", "getPid: ================");
        // Stays 0 when the package is not found, and Bundle.getInt also gives 0 for a missing key.
        int Q1_PID = 0;
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Q1_PID = metaData.getInt(MetaConstants.KEY_PID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Q1_PID;
    }

    // 获取屏幕宽度
    public int getScreenWidth() {
        Display ds = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // From API 19, getRealSize gives the full screen including system bars; older versions get
        // the app area from getSize. Both follow the current rotation, so width and height swap in
        // landscape.
        if (Build.VERSION.SDK_INT >= 19) {
            ds.getRealSize(point);
        } else {
            ds.getSize(point);
        }
        return point.x;
    }

    // 获取屏幕高度
    public int getScreenHeight() {
        Display ds = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            ds.getRealSize(point);
        } else {
            ds.getSize(point);
        }
        return point.y;
    }

    // 返回浏览页面宽
    public int getDisplayWidth() {
        // Measured size of the decor view, which is 0 before the first layout pass.
        return getWindow().getDecorView().getMeasuredWidth();
    }

    // 返回浏览页面高
    public int getDisplayHeight() {
        return getWindow().getDecorView().getMeasuredHeight();
    }

    // 获取当前时区
    public String getTimezoneStr() {
        TimeZone zone = TimeZone.getDefault();
        // Passing false asks for the standard-time name, so a zone with daylight saving shows its
        // standard abbreviation even in summer.
        return zone.getDisplayName(false, TimeZone.SHORT);
    }

    // 获取当前国际区域码ISO 3166-1 alpha-2
    public String getCountryZipCode() {
        return Locale.getDefault().getCountry();
    }

    // 获取手机系统语言
    public String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public void reboot() {
        if (getApplication() == null) {
            Log.d("Unity ", "reboot: getApplication is null");
            return;
        }

        // Sets a one-shot PendingIntent for the package's launch intent as an RTC alarm 1 ms
        // ahead, then finishes. The process is not killed, so if it is still alive, static state
        // such as LancherActivity.inited carries over into the relaunch.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, pendingIntent);
        finish();
    }

    // 系统信息气泡
    public void toastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public int getStatusbarHeight() {
        int StatusbarHeight = 0;
        // Looks up the framework dimension by name. getIdentifier returns 0 when it is absent, and
        // the result then stays 0.
        int resourceId = getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            StatusbarHeight = getApplication().getResources().getDimensionPixelSize(resourceId);
        }

        return StatusbarHeight;
    }

    // 手机权限
    public boolean checkDevicePermission(String permissionName) {
        boolean ret = false;
        // Outside an IPC call, this checks this app's own grant.
        if (PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(permissionName)) {
            ret = true;
        }
        Log.d("Unity   ", "checkDevicePermission:" + permissionName + " is " + ret);
        return ret;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Q1SDKWrapper.init(this);
        Log.d("Unity   ", "activity onCreate called!");
        initU8SDK();
        keepScreenLongLight(this, true);
    }

    public void initU8SDK(){
        U8Platform.getInstance().init(this , U8Listener.u8InitListener);
    }


    public void dealAppLink() {
        Intent intent = getIntent();
        // onNewIntent does not call setIntent, so this reads the intent that created the activity.
        Uri uri = intent.getData();
        Log.d("Unity    ", "deal app link");
        dealAppLinkUri(uri);
    }

    public void dealAppLinkUri(Uri uri) {

        if (uri == null) {
            Log.d("Unity    ", "deep link uri is null");
            return;
        }

        String path = uri.toString();

        if (path.length() == 0) {
            Log.d("Unity    ", "deep link is empty");
            return;
        }

        String host = uri.getHost();
        String query = uri.getQuery();
        String fragment = uri.getFragment();
        String deepLink = path + "|" + host + "|" + query + "|" + fragment;
        Log.d("Unity    ", "deep link:" + deepLink);

        if (deepLinkCallback == null) {
            // 先记录不处理，等unity 注册deeplink回调时一起处理
            deepLinkMsg.add(deepLink);
        } else {
            deepLinkCallback.OnUserActivity(deepLink);
        }
    }

    // 注册入口
    public void RegisterDeepLink(DeepLinkCallback callback) {
        // Replaces any earlier callback. Passing null unregisters it, keeps the queue and makes
        // later links queue again.
        deepLinkCallback = callback;
        if (deepLinkCallback == null) {
            return;
        }
        int count = deepLinkMsg.size();
        // Replays queued links in arrival order, then empties the queue so that none is delivered
        // twice.
        for (int i = 0; i < count; i++) {
            String deepLink = deepLinkMsg.get(i);
            callback.OnUserActivity(deepLink);
        }
        deepLinkMsg.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("Unity   ", "onActivityResult!");
        super.onActivityResult(requestCode, resultCode, intent);
        Q1SDKWrapper.onActivityResult(requestCode, resultCode, intent);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRestart() {
        // U8SDK sees onRestart before the superclass does, and Q1SDKWrapper does not see it at
        // all.
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        Q1SDKWrapper.onStart();
        U8SDK.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Q1SDKWrapper.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Q1SDKWrapper.onPause();
        U8SDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Q1SDKWrapper.onStop();
        U8SDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        // 释放wake锁
        if (wakeLock != null) {
            wakeLock.release();
        }
        // 调用父类的onDestroy()方法
        super.onDestroy();

        Q1SDKWrapper.onDestroy();
        U8SDK.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Q1SDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only U8SDK receives new intents; the deep-link path is not run for them.
        U8SDK.getInstance().onNewIntent(intent);
        Log.d("Unity   ", "onNewIntent!");

        // 转发给系统的push intent
        if (MessageForwardingService != null) {
            Intent forward_intent = new Intent(this, MessageForwardingService.getClass());
            forward_intent.setAction("com.google.android.c2dm.intent.RECEIVE");
            forward_intent.putExtras(intent);
            forward_intent.setData(intent.getData());
            startService(forward_intent);
        }
    }
}
