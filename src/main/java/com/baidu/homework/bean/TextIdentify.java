package com.baidu.homework.bean;

import java.io.Serializable;

/** A text recognition result. */
public class TextIdentify implements Serializable {
    public ScanInfo info = new ScanInfo();

    /** What was recognised in a scan. */
    public static class ScanInfo implements Serializable {
        public String account = "";
    }

    /** The text recognition request: a POST whose picture part the caller adds. */
    public static class Input extends com.baidu.homework.common.net.model.v1.common.InputBase {
        private Input() {
            this.__aClass = TextIdentify.class;
            this.__url = "/ocr/text/identify";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
