package com.q1.sdk.entity;

/**
 * The SDK flavours; sdkType 1, 2 and 3 in demo.properties.
 */
public enum SdkTypeEnum {
    Glacier, Vest, Channel
}
