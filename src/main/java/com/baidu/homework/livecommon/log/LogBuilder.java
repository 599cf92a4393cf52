/*
 * Joins key=value pairs with ", ", for example put("a", 1).put("b", null) builds "a=1, b=null".
 */
package com.baidu.homework.livecommon.log;

/**
 * Builds one log line of key=value pairs.
 */
public class LogBuilder {
    private final StringBuilder builder = new StringBuilder();

    public LogBuilder put(String key, Object value) {
        // The separator goes only between pairs, so the first pair has none.
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(key).append('=').append(value);
        return this;
    }

    public String build() {
        return builder.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
