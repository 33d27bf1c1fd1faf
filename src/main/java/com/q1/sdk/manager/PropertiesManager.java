/*
 * Contract for SDK properties: track-log switch, log level, clean value and check id.
 */
package com.q1.sdk.manager;

public interface PropertiesManager {

    void init();

    void checkIdInit();

    boolean enableTrackLog();

    int getLogLevel();

    String getClean();

    void updateCleanValue(String cleanValue);

    String getCheckId();

}
