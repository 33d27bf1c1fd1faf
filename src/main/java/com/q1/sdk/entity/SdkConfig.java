/*
 * Holds the settings a game passes to the SDK. The Builder writes each field straight into one
 * SdkConfig and build hands out that same object. Environment and callback can still be changed
 * afterwards through their setters.
 */
package com.q1.sdk.entity;

import com.q1.sdk.callback.Q1Callback;

/**
 * The game's SDK settings. Environment: 0..4 (4 = debug, 2 hides the privacy policy); the
 * callback receives the SDK's results and may be replaced later.
 */
public class SdkConfig {

    private SdkTypeEnum sdkType;
    private int environment;
    private Q1Callback callback;
    private int payType;

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public Q1Callback getCallback() {
        return callback;
    }

    public void setCallback(Q1Callback callback) {
        this.callback = callback;
    }

    public static class Builder {

        /**
         * Every builder call writes to this one instance and build returns it, so a second build
         * gives the same object and later builder calls still change it.
         */
        private final SdkConfig mConfig = new SdkConfig();

        public Builder sdkType(SdkTypeEnum sdkType) {
            mConfig.sdkType = sdkType;
            return this;
        }

        public Builder environment(int environment) {
            mConfig.environment = environment;
            return this;
        }

        public Builder callback(Q1Callback callback) {
            mConfig.callback = callback;
            return this;
        }

        public Builder payType(int payType) {
            mConfig.payType = payType;
            return this;
        }

        public SdkConfig build() {
            return mConfig;
        }
    }
}
