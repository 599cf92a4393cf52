/*
 * Chooses the encoder's provider, which is cloud unless a caller changes it; toString prints it
 * for logs.
 */
package com.dradenor.voice.v1.evaluate.news.config.audio;

import com.dradenor.voice.v1.evaluate.Constant;

public class EncoderConfig {
    public Constant.CoreProvideTypeEnum coreProvideTypeEnum = Constant.CoreProvideTypeEnum.CLOUD;

    @Override
    public String toString() {
        return "EncoderConfig{coreProvideTypeEnum=" + coreProvideTypeEnum + '}';
    }
}
