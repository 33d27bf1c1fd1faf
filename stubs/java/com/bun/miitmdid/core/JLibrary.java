// Stand-in for the MSA OAID SDK (com.bun.*), which reads the device's advertising ids and cannot be had here.
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * The older SDK generations' entry point; it only notes the call in MdidSdkHelper.calls.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
        MdidSdkHelper.record("InitEntry");
    }
}
