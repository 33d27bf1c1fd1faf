// Stand-in for the Toutiao (Ocean Engine) AppLog SDK's logger interface, which cannot be had here.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
