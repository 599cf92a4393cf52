package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/**
 * The signed-in user's info from the server: avatar URL, sex and when the grade was last changed.
 */
public class LiveUserInfo implements Serializable {
    public String avatar = "";
    public com.baidu.sapi2.social.config.Sex sex = com.baidu.sapi2.social.config.Sex.UNKNOWN;
    public long gradeUpdatedAt = 0;

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = LiveUserInfo.class;
            this.__url = "/course/user/userinfo";
            this.__method = 0;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
