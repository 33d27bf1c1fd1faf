package com.q1.sdk.push.entity;

/**
 * The registration token a push plugin gets from its service.
 */
public class PushToken {
    private final String token;

    public PushToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
