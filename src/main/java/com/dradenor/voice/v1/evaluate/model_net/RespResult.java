package com.dradenor.voice.v1.evaluate.model_net;

/**
 * The fields of a server message that the WebSocket uploader watches: heartbeat type, final flag and status.
 */
public class RespResult {
    public int is_final;
    public String type;
    public int status;
}
