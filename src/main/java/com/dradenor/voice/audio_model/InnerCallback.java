/*
 * Reports success or failure of a model step with a code and payload.
 */
package com.dradenor.voice.audio_model;

public interface InnerCallback {
    void onSuccess(int code, Object obj);

    void onFailure(int code, Object obj);
}
