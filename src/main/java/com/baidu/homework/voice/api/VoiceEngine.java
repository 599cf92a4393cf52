/*
 * Gives IVoiceEngine a second type name and adds no methods.
 */
package com.baidu.homework.voice.api;

public interface VoiceEngine extends IVoiceEngine {
}
