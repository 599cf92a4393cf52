package com.syronix.player.common;

/**
 * Core a player engine is built on.
 */
public enum PlayerType {
    ZYB
}
