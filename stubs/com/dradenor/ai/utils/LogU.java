package com.dradenor.ai.utils;

import com.syronix.common.logger.Logger2;

/**
 * Stand-in for the AI SDK's logger holder.
 */
public class LogU {
    public static final Logger2 L = new Logger2("AI", true);
}
