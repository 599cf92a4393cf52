package com.syronix.player.model;

/**
 * Options for VideoPlayer.open(url, params); the players here take none of them.
 */
public class PlayerParams {
}
