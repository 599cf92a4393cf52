/*
 * Sends the avatar change: Input posts (method 1) the picture's pid as its only parameter, and the
 * reply class has no fields to fill.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the avatar change (an uploaded picture's pid becomes the user's avatar): nothing beyond success.
 */
public class UserAvatarUpdate implements Serializable {

    public static class Input extends InputBase {
        /**
         * The id of an already uploaded picture, such as Picture.pid from the upload reply.
         */
        public String pid;

        private Input(String pid) {
            this.__aClass = UserAvatarUpdate.class;
            this.__url = "/course/user/avatarupdate";
            this.__method = 1;
            this.pid = pid;
        }

        public static Input buildInput(String pid) {
            return new Input(pid);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            return params;
        }
    }
}
