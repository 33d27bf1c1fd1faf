package com.q1.sdk.report;

import com.q1.sdk.entity.EventParams;

/**
 * The publisher's log server: start events and user (account and role) events.
 */
public interface IBcReporter {
    void trackStartEvent(EventParams params);

    void trackUserEvent(EventParams params);
}
