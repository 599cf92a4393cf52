package com.baidu.homework.common.photo.model;

/**
 * The reading camera's photo source; the same names as {@link com.baidu.homework.common.photo.PhotoPickMode.PhotoSourceType}.
 */
public enum PhotoSourceType {
    ASK
}
