package com.syronix.common.logger;

/**
 * The same named logger as {@link Logger2}, under the name some callers use.
 */
public class Logger extends Logger2 {
    public Logger(String name, boolean enabled) {
        super(name, enabled);
    }
}
