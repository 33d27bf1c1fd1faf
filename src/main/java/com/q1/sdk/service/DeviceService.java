/*
 * Declares the device lookups the SDK needs; getOaidAsyc alone answers through an InnerCallback
 * instead of a return value, so its result arrives later.
 */
package com.q1.sdk.service;

import com.q1.sdk.callback.InnerCallback;

/**
 * Device facts read from the system.
 */
public interface DeviceService {

    String getIpAddress(boolean useIPv4);

    String getSdkVersion();

    String getAppVersion();

    String getAndroidId();

    String getImei();

    void getOaidAsyc(InnerCallback<String> callback);

    String getLocalMac();

    String getPhoneNumber();

    boolean isSimulator();

    void initRePortParameters();
}
