// Stand-in for the UC (Gism) ad-attribution SDK's settings (com.gism.sdk.GismConfig), which cannot be had here.
package com.gism.sdk;

import android.content.Context;

/**
 * The settings GismSDK.init keeps, made with {@link #newBuilder(Context)}.
 */
public class GismConfig {
    public final String appId;
    public final String appName;
    public final String appChannel;

    private GismConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        appChannel = builder.appChannel;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", appName=" + appName + ", appChannel=" + appChannel;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private String appChannel;

        public Builder appID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
