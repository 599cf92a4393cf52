/*
 * Models an uploaded image's id, URL and pixel size, and the upload request (method 1) whose reply
 * fills them.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

/**
 * An image stored on the server: its id, URL and size.
 */
public class Picture implements Serializable {
    public String pid = "";
    public String url = "";
    public int width = 0;
    public int height = 0;

    public static class Input extends InputBase {
        /**
         * No getParams override, so the parameter map is InputBase's empty one.
         */
        private Input() {
            this.__aClass = Picture.class;
            this.__url = "/course/picture/upload";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
