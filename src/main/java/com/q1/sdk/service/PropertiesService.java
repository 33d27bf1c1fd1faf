package com.q1.sdk.service;

/**
 * Settings from q1sdk.properties in the external cache dir.
 */
public interface PropertiesService {

    int getLogLevel();
}
