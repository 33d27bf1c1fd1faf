package com.q1.sdk.entity;

/**
 * Real-name authentication result for Q1Callback.onAuthCallback. The Q1 account path that fills
 * it is empty in the channel flavour, so it carries nothing yet.
 */
public class AuthResult {
}
