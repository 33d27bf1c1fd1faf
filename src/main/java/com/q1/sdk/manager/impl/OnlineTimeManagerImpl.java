package com.q1.sdk.manager.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.q1.sdk.constant.ActionConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.manager.OnlineTimeManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.ReportSpUtils;

/**
 * Adds up the game's foreground time while a role is logged in and reports it as action
 * "onlineTime" (extra onlineTime=seconds) when the role leaves (logout or offline). A background
 * stretch is not counted; a foreground stretch counts when it ends with a role logged in.
 */
public class OnlineTimeManagerImpl implements OnlineTimeManager {
    private boolean mForeground;
    private long mForegroundSince;
    private long mOnlineMillis;

    @Override
    public synchronized void onResume() {
        mForeground = true;
        mForegroundSince = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void onPause() {
        if (Q1Sdk.sharedInstance().isRoleLogin()) {
            countForeground();
        }
        mForeground = false;
    }

    private void countForeground() {
        if (!mForeground) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        mOnlineMillis += now - mForegroundSince;
        mForegroundSince = now;
    }

    /**
     * Called as the role leaves, before its saved info is cleared (the login flag may already be
     * off), so the running stretch counts. Nothing is sent without a saved role; the count starts
     * again from zero either way.
     */
    @Override
    public synchronized void reportOnlineTimeInternal() {
        countForeground();
        long seconds = mOnlineMillis / 1000;
        mOnlineMillis = 0;
        String roleId = ReportSpUtils.id();
        if (TextUtils.isEmpty(roleId)) {
            return;
        }
        Q1LogUtils.d("reportOnlineTime: " + seconds + "s, roleId: " + roleId);
        Reporter.getInstance().trackUserEvent(new EventParams.Builder()
                .action(ActionConstants.ONLINE_TIME)
                .userId(ReportSpUtils.getUserId())
                .serverId(ReportSpUtils.serverId())
                .roleId(roleId)
                .roleName(ReportSpUtils.getActorName())
                .roleLevel(ReportSpUtils.level())
                .extra("onlineTime=" + seconds + ";")
                .build());
    }
}
