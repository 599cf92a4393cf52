package com.syronix.nlog.api;

/**
 * Logs a statistics event with key/value parameters.
 */
public interface INlogService {
    void logEvent(String name, String... params);
}
