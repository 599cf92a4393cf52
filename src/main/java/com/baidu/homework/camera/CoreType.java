package com.baidu.homework.camera;

/**
 * Where a book-bag camera request comes from; the capture file is named after it.
 */
public enum CoreType {
    WEBVIEW
}
