package com.baidu.homework.common.photo;

/**
 * Where a photo request comes from; the camera screens name their photo files after it.
 */
public class PhotoPickMode {
    public enum PhotoSourceType {
        ASK, PAPER_UPLOAD, SUBMIT_QUESTION, HOMEWORK
    }
}
