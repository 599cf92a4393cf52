package com.syronix.player.stream.status;

/**
 * State of a subscribed (pulled) stream of the real-time engine.
 */
public enum StreamStatus {
    UNSUBSCRIBED, SUBSCRIBING, SUBSCRIBED, SUBSCRIBED_FIRST_FRAME, FAILED
}
