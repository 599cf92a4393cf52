package com.syronix.ai;

import com.dradenor.ai.TfUtil;
import com.dradenor.ai.api.OnRecognizeCallback;

/**
 * Stand-in for the newer copy of the AI recogniser: the same measurement as {@link TfUtil}, with the model chosen
 * by the SDK (none here).
 */
public class NewTfUtil extends TfUtil {
    public void processImage(int type, String path, OnRecognizeCallback callback) {
        processImage(type, path, null, callback);
    }
}
