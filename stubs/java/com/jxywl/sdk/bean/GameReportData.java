// Stand-in for the AiWan channel SDK's role report (com.jxywl.sdk.bean.GameReportData; the SDK is not
// available here). reportType "entersvr" or "levelup"; ext is a JSON text.
package com.jxywl.sdk.bean;

public class GameReportData {
    public String roleId;
    public String nickName;
    public String serverId;
    public int level;
    public long regTime;
    public String ext;
    public String reportType;
}
