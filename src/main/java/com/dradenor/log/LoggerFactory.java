/*
 * Makes a new Logger for the tag on every call, without caching.
 */
package com.dradenor.log;

public class LoggerFactory {
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }
}
