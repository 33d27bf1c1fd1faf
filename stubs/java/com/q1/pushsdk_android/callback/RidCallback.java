// Stand-in for the maker's push library registration-id callback (com.q1.pushsdk_android.callback.RidCallback), which cannot be had here.
package com.q1.pushsdk_android.callback;

public interface RidCallback<T> {

    /** rid is empty when there is no registration. */
    void onCallback(T rid);
}
