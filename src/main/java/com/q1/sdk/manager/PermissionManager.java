/*
 * Contract for asking for runtime permissions with a callback, checking them, and taking in the
 * activity and permission results the platform sends back.
 */
package com.q1.sdk.manager;

import android.content.Intent;

import com.q1.sdk.callback.InnerPermissionCallback;

public interface PermissionManager {

    void requestPermissions(String[] permissions, InnerPermissionCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean hasPermission(String[] permissions);

}
