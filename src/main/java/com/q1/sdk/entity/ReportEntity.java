package com.q1.sdk.entity;

/**
 * The log server's answer to a report; code 1 means the report was accepted.
 */
public class ReportEntity {
    private int code;

    public int getCode() {
        return code;
    }
}
