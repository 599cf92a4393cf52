package com.dradenor.yike.mvp.dialog;

/**
 * Keys of settings kept per user and lesson.
 */
public class SpKeyGenerator {
    public static String generateSpKey(String name, long userId, long lessonId) {
        return name + "_" + userId + "_" + lessonId;
    }
}
