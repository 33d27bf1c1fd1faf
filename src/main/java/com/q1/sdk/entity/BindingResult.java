package com.q1.sdk.entity;

/**
 * Account binding result for Q1Callback.onBindingCallback. The Q1 account path that fills it is
 * empty in the channel flavour, so it carries nothing yet.
 */
public class BindingResult {
}
