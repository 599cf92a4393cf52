package com.syronix.player.config;

/**
 * Kind of source a VideoConfig points at; UNKNOWN lets the player find out.
 */
public enum StreamType {
    UNKNOWN
}
