package com.syronix.player;

import com.syronix.common.logger.Logger2;

/**
 * Loggers of the player module: the SDK set-up, the condition checker and the players.
 */
public class PlayerLog {
    public static final Logger2 sdkLogger = new Logger2("union_player_sdk", true);
    public static final Logger2 conditionLogger = new Logger2("union_player_condition", true);
    public static final Logger2 logger = new Logger2("union_player", true);
}
