/*
 * Value holder for a logged-in user, passed to the game's login listener. The constructor sets
 * session, the numeric userId and pid, while openInfo stays null until setOpenInfo is called;
 * every field can be changed through its setter.
 */
package com.q1.sdk.callback;

public class Q1UserInfo {

    private int pid;
    private String session;
    private String openInfo;
    private int userId;

    public Q1UserInfo(String session, int userId, int pid) {
        this.session = session;
        this.userId = userId;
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

    public void setOpenInfo(String openInfo) {

        this.openInfo = openInfo;
    }

    public void setPid(int pid) {

        this.pid = pid;
    }

    public void setSession(String session) {

        this.session = session;
    }

    public void setUserId(int userId) {

        this.userId = userId;
    }
}
