package com.q1.sdk.callback;

/**
 * Login payload for IQ1SdkLoginCallback. userId and pid are ints parsed in CallbackMgr. openInfo
 * is set only on the Q1 login path and stays null for channel logins.
 */
public class Q1UserInfo {

    private int pid;
    private String session;
    private String openInfo;
    private int userId;

    public Q1UserInfo(String sessionStr, int id, int pid) {
        this.session = sessionStr;
        this.userId = id;
        this.pid = pid;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public int getPid() {
        return pid;
    }

    public String getSession() {
        return session;
    }

    public int getUserId() {
        return userId;
    }

    public void setOpenInfo(String str) {

        this.openInfo = str;
    }

    public void setPid(int id) {

        this.pid = id;
    }

    public void setSession(String str) {

        this.session = str;
    }

    public void setUserId(int id) {

        this.userId = id;
    }
}
