package com.dradenor.yike.mvp.message.recover;

/**
 * Whether the class test's answers are to be restored when the test page comes back.
 */
public class InteractStatusSaver {
    private static boolean testAnswerStatusSaved;

    public static void saveTestAnswerStatus() {
        testAnswerStatusSaved = true;
    }
}
