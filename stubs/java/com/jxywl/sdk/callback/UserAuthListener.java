// Stand-in for the AiWan channel SDK's real-name listener (com.jxywl.sdk.callback.UserAuthListener; the
// SDK is not available here).
package com.jxywl.sdk.callback;

public interface UserAuthListener {

    void isAuth(int result, int sex, int age, String birthday);
}
