/*
 * Models the gray-level reply, a user-center page address and a list of switch names, both
 * non-null by default. buildInput creates its parameterless request with __method 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gray-release settings: the user-center page address and the app's switches.
 */
public class GrayLevel implements Serializable {
    public UserCenter userCenter = new UserCenter();
    /**
     * Starts as an empty list, so a reply without switchList reads as no switches rather than
     * null.
     */
    public List<String> switchList = new ArrayList<>();

    public static class UserCenter implements Serializable {
        public String h5url = "";
    }

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = GrayLevel.class;
            this.__url = "/liveui/app/graylevel";
            this.__method = 0;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
