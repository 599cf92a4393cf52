/*
 * Declares sending a keyed statistics event with a rate and values.
 */
package com.syronix.nlog.api;

public interface IDeprecatedNlogService {
    void sendStatEvent(String key, int rate, String... values);
}
