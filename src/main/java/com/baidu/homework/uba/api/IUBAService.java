/*
 * Sends one user-behaviour event with a key, type and value.
 */
package com.baidu.homework.uba.api;

public interface IUBAService {
    void trackEvent(String key, int type, String value);
}
