package com.syronix.ai;

/**
 * Which of the app's AI detection SDKs the room uses: version 2 is the one under
 * com.syronix.ai (NewAiManager), the only one this build drives.
 */
public class AISDKStrategeManager {

    public static final int VERSION_NEW = 2;

    public static int getVersion() {
        return VERSION_NEW;
    }
}
