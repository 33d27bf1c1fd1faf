package com.q1.sdk.report;

/**
 * Settings an IReporter is initialised with: the analytics app id and the server it reports to.
 */
public class InitConfig {
    public String appId;
    public String serverUrl;
}
