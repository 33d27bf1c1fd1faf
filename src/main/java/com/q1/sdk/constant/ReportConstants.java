/*
 * Holds the fixed strings used in push and notification reports. The first group are property keys
 * attached to a report, such as the device uuid or push id. The second group are event names
 * covering the permission prompt, the user's answer, showing and clicking a push, and registration
 * success or failure.
 */
package com.q1.sdk.constant;

/**
 * Analytics event names and property keys of the push and notification reports.
 */
public class ReportConstants {
    public static final String UUID = "uuid";
    public static final String MOB_RID = "mob_rid";
    public static final String MESSAGE = "message";
    public static final String REMARK = "remark";
    public static final String PUSH_ID = "pushId";

    public static final String PUSH_REQUEST_AUTH = "push_request_auth";
    public static final String PUSH_USER_ALLOW = "push_user_allow";
    public static final String PUSH_USER_DENY = "push_user_deny";
    public static final String PUSH_WILL_SHOW = "push_will_show";
    public static final String PUSH_IS_CLICKED = "push_is_clicked";
    public static final String PUSH_REGISTER_SUC = "push_register_suc";
    public static final String PUSH_REGISTER_FAIL = "push_register_fail";
}
