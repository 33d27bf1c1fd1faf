// Stand-in for the AiWan channel SDK's pay order (com.jxywl.sdk.bean.PayData; the SDK is not available
// here). amount in amount_unit (e.g. "CNY"); ext is a JSON text (PayExtData).
package com.jxywl.sdk.bean;

public class PayData {
    public String amount;
    public String goodsName;
    public String goodsId;
    public String amount_unit;
    public String notify_url;
    public String orderNum;
    public String site_uid;
    public String ext;
    public String extras_params;
}
