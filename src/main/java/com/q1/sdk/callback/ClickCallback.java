package com.q1.sdk.callback;

/**
 * Accepted by Q1PlatformSDK.setClickCallback; this flavour has no SDK view that reports clicks.
 */
public interface ClickCallback {
}
