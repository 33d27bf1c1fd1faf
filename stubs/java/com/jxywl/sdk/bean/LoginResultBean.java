// Stand-in for the AiWan channel SDK's login result (com.jxywl.sdk.bean.LoginResultBean; the SDK is not
// available here). Only its DataBean (the signed-in account) is used.
package com.jxywl.sdk.bean;

public class LoginResultBean {

    public static class DataBean {
        public String token;
        public String account;
    }
}
