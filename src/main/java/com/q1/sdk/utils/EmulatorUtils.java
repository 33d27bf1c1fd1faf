package com.q1.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.q1.sdk.core.Q1Sdk;

import java.util.Arrays;
import java.util.List;

/**
 * Emulator detection by installed packages: Q1Sdk.getEmulator checks each installed package
 * against the packages that the common PC emulators ship.
 */
public class EmulatorUtils {

    /** Packages that come with BlueStacks, Nox, MuMu, LDPlayer, MEmu, Genymotion and TianTian. */
    private static final List<String> EMULATOR_PACKAGES = Arrays.asList(
            "com.bluestacks.appmart",
            "com.bluestacks.settings",
            "com.bignox.app.store.hd",
            "com.bignox.google.installer",
            "com.mumu.launcher",
            "com.ldmnq.launcher3",
            "com.android.flysilkworm",
            "com.microvirt.launcher",
            "com.microvirt.market",
            "com.microvirt.tools",
            "com.genymotion.superuser",
            "com.genymotion.systempatcher",
            "com.kaopu001.tiantianserver");

    /**
     * The packages installed on the device, or null when the SDK has no context yet or the
     * package manager fails.
     */
    public static List<PackageInfo> getPackageInfoList() {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            Q1LogUtils.e("getPackageInfoList failed: " + e.getMessage());
            return null;
        }
    }

    public static boolean compareSimulator(String packageName) {
        return packageName != null && EMULATOR_PACKAGES.contains(packageName.toLowerCase());
    }
}
