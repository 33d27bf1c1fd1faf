// Stand-in for the Tencent GDT user-action SDK's helper (com.qq.gdt.action.ActionUtils), which cannot be had here.
package com.qq.gdt.action;

/**
 * Keeps each call as a line in {@link GDTAction#calls}.
 */
public class ActionUtils {

    public static void onLogin(String method, boolean success) {
        GDTAction.record("onLogin method=" + method + ", success=" + success);
    }
}
