package com.q1.sdk.push.entity;

/**
 * The registration token a push plugin gets from its service; only IPush's signatures name it.
 */
public class PushToken {
}
