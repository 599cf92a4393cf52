package com.baidu.sapi2.social.config;

/**
 * Stand-in for the passport SDK's sex of a user (the SDK is not served by any registry).
 */
public enum Sex {
    MALE, FEMALE, UNKNOWN
}
