/*
 * Models the app-info check reply, whose settings read 0 when the server leaves them out, and its
 * request. Input takes no parameters, so buildInput only fixes the endpoint, sets __method to 0
 * and names this class as __aClass.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/**
 * App settings from the server: photo size and quality, webp, https, the tips switch.
 */
public class Coursecheckappinfo implements Serializable {
    /**
     * Starts non-null, so a reply without baseInfo still reads all five settings as 0.
     */
    public BaseInfo baseInfo = new BaseInfo();
    public int showTipsSwitch = 0;

    public static class BaseInfo implements Serializable {
        public int imageWidth = 0;
        public int imageQuality = 0;
        public int imageBlur = 0;
        public int useWebp = 0;
        public int httpsSwitch = 0;
    }

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = Coursecheckappinfo.class;
            this.__url = "/course/check/appinfo";
            this.__method = 0;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
