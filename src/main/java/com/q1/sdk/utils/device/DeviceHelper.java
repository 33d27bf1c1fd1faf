/*
 * Reads device facts for a web page's parameters, each as a string ("" when the fact cannot be
 * read) or, for the Xposed check, a boolean. Each method first resolves a Context with context():
 * the given activity, or else the common library's application context. The package, memory and
 * battery facts then go through small helpers that return null when there is no context. The
 * methods share no state, so they can be called in any order.
 */
package com.q1.sdk.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.q1.common.AndroidLibrary;

/**
 * Device facts for the web page's parameters (Q1Utils.getParam). Each takes the page's activity,
 * which may be null: the application context stands in, and a fact that cannot be read is "".
 * Sizes are in bytes, times in milliseconds since the epoch, screen measures in pixels.
 */
public class DeviceHelper {
    /**
     * Package names of Xposed manager apps; getXposedApp checks them in this order and stops at
     * the first one installed.
     */
    private static final String[] XPOSED_PACKAGES = {"de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager", "org.lsposed.manager", "com.solohsu.android.edxp.manager"};

    /**
     * Every public method that needs a context goes through this, so a null activity still works
     * once the common library holds its context. Without either, callers return "" or false.
     */
    private static Context context(Activity activity) {
        return activity != null ? activity : AndroidLibrary.getContext();
    }

    /**
     * Looks up this app's own package with no extra flags, which is enough for the install and
     * update times. If the lookup fails, callers get null and return "".
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageFirstInstallTime(Activity activity) {
        Context context = context(activity);
        PackageInfo info = context == null ? null : packageInfo(context);
        // firstInstallTime is in milliseconds since the epoch and is kept when the app is updated.
        return info == null ? "" : String.valueOf(info.firstInstallTime);
    }

    public static String getPackageLaseInstallTime(Activity activity) {
        Context context = context(activity);
        PackageInfo info = context == null ? null : packageInfo(context);
        // Returns lastUpdateTime, which changes on each reinstall or update, so it equals the
        // first install time until the app is updated.
        return info == null ? "" : String.valueOf(info.lastUpdateTime);
    }

    public static String getCpuAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI, e.g.
        // "arm64-v8a". The length check turns an empty array into "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCpuCores() {
        // Counts the processors available to the VM now, which can be fewer than the cores the
        // device has.
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    /** Total memory (RAM). */
    public static String getSdCardMemoryTotal(Activity activity) {
        ActivityManager.MemoryInfo info = memoryInfo(activity);
        // totalMem comes from the MemoryInfo that memoryInfo() fills in.
        return info == null ? "" : String.valueOf(info.totalMem);
    }

    /** Free memory (RAM). */
    public static String getSdCardMemoryAvailable(Activity activity) {
        ActivityManager.MemoryInfo info = memoryInfo(activity);
        // availMem comes from the same snapshot, taken fresh on each call.
        return info == null ? "" : String.valueOf(info.availMem);
    }

    /**
     * Shared by the two RAM methods: it creates a MemoryInfo and has the ActivityManager fill it
     * in. It returns null only when there is no context.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Activity activity) {
        Context context = context(activity);
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    /** Size of the internal storage (the data partition). */
    public static String getRomMemoryTotal(Activity activity) {
        // StatFs on the data directory gives block count times block size in bytes. The activity
        // is not used here.
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }

    public static String getRomMemoryAvailable(Activity activity) {
        // getAvailableBytes counts only the blocks usable by apps, so it can be lower than the
        // partition's free space.
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
    }

    /** "width*height", e.g. "1080*2400". */
    public static String getScreenResolution(Activity activity) {
        Context context = context(activity);
        if (context == null) {
            return "";
        }
        // Measures in physical pixels from the resources' current metrics, so the width and height
        // swap when the orientation changes.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** "landscape" or "portrait" ("" when undefined). */
    public static String getScreenOrientation(Activity activity) {
        Context context = context(activity);
        // With no context the value is taken as undefined, so the method falls through to "".
        int orientation = context == null ? Configuration.ORIENTATION_UNDEFINED
                : context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        // Any value other than landscape or portrait, e.g. ORIENTATION_UNDEFINED, yields "".
        return orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "";
    }

    /** Battery level in percent; "" when the battery does not report it. */
    public static String getProperty(Activity activity) {
        BatteryManager manager = batteryManager(activity);
        // -1 marks "no manager". Any negative value the property returns is also treated as
        // unreported.
        int percent = manager == null ? -1 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return percent < 0 ? "" : String.valueOf(percent);
    }

    /**
     * Battery capacity in mAh, estimated from the charge counter and the level; "" when the
     * battery does not report them.
     */
    public static String getBatteryCapacity(Activity activity) {
        BatteryManager manager = batteryManager(activity);
        if (manager == null) {
            return "";
        }
        // The charge counter is in microampere-hours. It is held as a long so that multiplying by
        // 100 in the formula below cannot overflow an int.
        long chargeMicroAh = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int percent = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // A zero or negative reading for either value means the battery does not report it. This
        // check also keeps the division from dividing by zero.
        if (chargeMicroAh <= 0 || percent <= 0) {
            return "";
        }
        // Divides the remaining charge by the level fraction and converts µAh to mAh. For example,
        // 3,000,000 µAh at 75% gives 3,000,000 × 100 / 75 / 1000 = 4000. Multiplying before
        // dividing keeps integer precision.
        return String.valueOf(chargeMicroAh * 100 / percent / 1000);
    }

    /**
     * Returns null without a context, and both battery methods then return "".
     */
    private static BatteryManager batteryManager(Activity activity) {
        Context context = context(activity);
        return context == null ? null : (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
    }

    /** true when an Xposed framework is loaded in the process or an Xposed manager is installed. */
    public static boolean getXposedApp(Activity activity) {
        try {
            // Class.forName uses this class's loader, so the check succeeds only when the Xposed
            // bridge is loaded into this process.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            // not loaded; look for an installed manager
        }
        Context context = context(activity);
        if (context == null) {
            return false;
        }
        // Each package is looked up by name. NameNotFoundException means it is not installed, and
        // the loop moves on to the next one.
        for (String name : XPOSED_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    public static String getDensityDpi(Activity activity) {
        Context context = context(activity);
        // densityDpi is the bucket the system uses for the display, e.g. 440, not the exact
        // physical dots per inch.
        return context == null ? "" : String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getStatusBarHeight(Activity activity) {
        // The height is the framework's own dimen value, not a measurement of the bar on screen.
        return systemDimen(activity, "status_bar_height");
    }

    public static String getNavigationBarHeight(Activity activity) {
        return systemDimen(activity, "navigation_bar_height");
    }

    /**
     * Looks up a framework dimen by name. getIdentifier returns 0 when the dimen does not exist,
     * and that gives "". Otherwise the dimen is converted to whole pixels for the current density.
     */
    private static String systemDimen(Activity activity, String name) {
        Context context = context(activity);
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? String.valueOf(context.getResources().getDimensionPixelSize(id)) : "";
    }

    /** The system WebView's default user agent, or the HTTP agent when there is no WebView. */
    public static String getDefaultUserAgent(Activity activity) {
        Context context = context(activity);
        try {
            // Any RuntimeException from the WebView lookup, e.g. when no WebView is available,
            // falls back to the JVM's http.agent property. If that property is unset too, the
            // result is "".
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }
}
