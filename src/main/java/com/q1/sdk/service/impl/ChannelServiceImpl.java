/*
 * Keeps the channel identifiers radid and rsid in memory and in preferences. The constructor loads
 * them from saved preferences and falls back to app metadata for each field on its own.
 * checkClipboard can adopt a pair copied to the clipboard, but only on the first launch.
 * setRadidAndRsid lets callers override either value, and both getters return the current
 * in-memory copies.
 */
package com.q1.sdk.service.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.service.ChannelService;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;

/**
 * Q1Sdk中所有渠道相关的都放在此处
 */
public class ChannelServiceImpl implements ChannelService {
    public static final String TAG = "ChannelService";
    private String mRadid,mRsid;

    public ChannelServiceImpl() {
        // Each field falls back separately, so a saved radid can sit beside an rsid read from
        // metadata.
        mRadid = Q1SpUtils.getRadid();
        mRsid = Q1SpUtils.getRsid();
        if (TextUtils.isEmpty(mRadid)) {
            mRadid = Q1MetaUtils.radid();
        }
        if (TextUtils.isEmpty(mRsid)) {
            mRsid = Q1MetaUtils.rsid();
        }
    }

    @Override
    public void checkClipboard(Context context) {

        //只在首次启动时检查剪切板
        if(Q1SpUtils.getStartNum() >=1){
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager)(Q1Sdk.sharedInstance().getApplicationContext())
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if(!clipboardManager.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null) {
            return;
        }

        // Only the first clip item is inspected; other items are ignored.
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return;
        }

        CharSequence charSequence = item.getText();
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }

        String clipboardString = charSequence.toString();
        if (!MatcherUtils.matchRadidAndRsid(clipboardString)) {
            return;
        }
        // After the pattern check, one character is removed from each end, leaving for example
        // "12:34", which splits into radid "12" and rsid "34".
        clipboardString = clipboardString.substring(1,clipboardString.length() - 1);
        String[] parts = clipboardString.split(":");
        if (parts.length != 2) {
            return;
        }
        // The clipboard pair is adopted only when no radid is known yet, or when it names the same
        // radid and no rsid is stored; otherwise the existing values are kept.
        if ((mRadid.equals(parts[0]) && TextUtils.isEmpty(mRsid)) || TextUtils.isEmpty(mRadid)) {
            mRadid = parts[0];
            mRsid = parts[1];
            Q1SpUtils.saveRadid(mRadid);
            Q1SpUtils.saveRsid(mRsid);
        }
        // The clipboard is cleared whenever a two-part pair was found, even if it was not adopted,
        // so it is not read again.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("clear text copy",""));
    }
    /**
     * 获取radid
     */
    @Override
    public String getRadid() {
        return mRadid;
    }

    /**
     * 获取rsid
     */
    @Override
    public String getRsid() {
        return mRsid;
    }

    @Override
    public void setRadidAndRsid(String radid, String rsid) {
        // Each argument is applied separately; an empty value leaves the current one in memory and
        // in preferences unchanged.
        if(!TextUtils.isEmpty(radid)){
           Q1SpUtils.saveRadid(radid);
           mRadid=radid;
        }
        if(!TextUtils.isEmpty(rsid)){
            Q1SpUtils.saveRsid(rsid);
            mRsid=rsid;
        }
    }
}
