/*
 * Listener for U8 channel events; login and switch-account deliver token JSON text.
 */
package com.q1.sdk.callback;

public interface U8Callbck {
    public void onLogin(String userInfo);

    public void onSwitchAccount(String userInfo);

    public void onLogout();
    
    public void onGameExit();

    public void onError(int status, String msg);
}
