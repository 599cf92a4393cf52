package com.baidu.homework.voice.api;

import java.io.IOException;

/**
 * A voice engine as the engine service hands it out.
 */
public interface IVoiceEngine {
    void start() throws IOException;

    void stop();

    void cancel();

    void destroy();

    void feed(int packetType, byte[] data, int length);
}
