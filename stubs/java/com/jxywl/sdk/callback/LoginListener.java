// Stand-in for the AiWan channel SDK's login listener (com.jxywl.sdk.callback.LoginListener; the SDK is
// not available here).
package com.jxywl.sdk.callback;

import com.jxywl.sdk.bean.LoginResultBean;

public interface LoginListener {

    void onLoginSuccess(LoginResultBean.DataBean dataBean);

    void onLogout(int type);
}
