// Stand-in for the maker's push library result callback (com.q1.pushsdk_android.callback.ResultCallback), which cannot be had here.
package com.q1.pushsdk_android.callback;

public interface ResultCallback {

    void onComplete(Object result);

    void onFailure(Throwable throwable);
}
