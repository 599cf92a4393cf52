// Stand-in for the vendor speech SDK's recorder error (com.lanvatia.recorder.RecorderException).
package com.lanvatia.recorder;

public class RecorderException extends Exception {
    public RecorderException(String message) {
        super(message);
    }
}
