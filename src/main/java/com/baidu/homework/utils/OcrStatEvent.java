/*
 * Names the OCR camera's statistics events, each carrying the key string sent for it.
 */
package com.baidu.homework.utils;

/**
 * Statistics events of the OCR camera.
 */
public enum OcrStatEvent {
    SAMPLE_CLICK("OCR_SAMPLE_CLICK"),
    GALLERY_CLICK("OCR_GALLERY_CLICK"),
    TAKE_PHOTO("OCR_TAKE_PHOTO"),
    OCR_RESULT("OCR_RESULT");

    /**
     * Changing a key changes the event name reported, not just this constant.
     */
    public final String key;

    OcrStatEvent(String key) {
        this.key = key;
    }
}
