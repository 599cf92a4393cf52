package com.baidu.homework.voice.api;

import java.io.IOException;

/**
 * A voice engine as the engine service hands it out (the short name of {@link IVoiceEngine}).
 */
public interface a_2 {
    void start() throws IOException;

    void stop();

    void cancel();

    void destroy();

    void feed(int packetType, byte[] data, int length);
}
