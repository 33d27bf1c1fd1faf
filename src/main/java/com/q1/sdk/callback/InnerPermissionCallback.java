package com.q1.sdk.callback;

import java.util.List;

/**
 * Result of PermissionManager.requestPermissions. The list may be null.
 */
public interface InnerPermissionCallback {

    void onPermissionGranted(List<String> permissions);

    void onPermissionDenied(List<String> permissions);

    void onPermissionDeniedPermanently(List<String> permissions);
}
