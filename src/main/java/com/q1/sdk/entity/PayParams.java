package com.q1.sdk.entity;

/**
 * One order as the game hands it to the SDK's pay.
 */
public class PayParams {

    public int serverId;
    public String orderItem;
    public String money;
    public String roleId;
    public String userId;
    public String orderNo;
    public String orderSign;
    public String currencyType;
    public String developerPayload;
}
