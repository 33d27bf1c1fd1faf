package com.q1.sdk.manager;

/**
 * The device's identity as the SDK reports it (uuid, imei, OAID) and the emulator check.
 */
public interface DeviceManager {

    String getImei();

    String getOldUuid();

    String getUuid();

    boolean isSimulator();

    String getOaidSync();

    void exit();
}
