// Stand-in for the AiWan channel SDK's extra pay data (com.jxywl.sdk.bean.PayExtData; the SDK is not
// available here).
package com.jxywl.sdk.bean;

public class PayExtData {
    public String server_id;
    public String role_id;
}
