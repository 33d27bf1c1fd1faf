package com.q1.sdk.callback;

/**
 * Implemented by the game: the result of one request*PermissionIfNeed call, with the permission
 * name.
 */
public interface PermissionCallback {

    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onPermissionDeniedPermanently(String permission);
}
