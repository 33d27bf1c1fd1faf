package com.q1.sdk.service;

import android.content.Context;

/**
 * The channel ids radid and rsid: saved values, manifest meta-data, the first start's clipboard.
 */
public interface ChannelService {

    void checkClipboard(Context context);

    String getRadid();

    String getRsid();

    void setRadidAndRsid(String radid, String rsid);
}
