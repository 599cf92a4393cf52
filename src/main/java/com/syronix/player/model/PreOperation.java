package com.syronix.player.model;

/**
 * An operation a player announces to its listener (onPreOperate) before it runs it.
 */
public class PreOperation {
}
