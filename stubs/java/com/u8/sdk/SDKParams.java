// Stand-in for the U8 channel framework's parameter set (com.u8.sdk.SDKParams; the framework is not
// available here): the key/value pairs of the framework's asset (U8SDK.CONFIG_ASSET).
package com.u8.sdk;

import java.util.Properties;

public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /** Null when the key is not set. */
    public String getString(String key) {
        return key == null ? null : properties.getProperty(key);
    }
}
