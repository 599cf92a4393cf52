/*
 * Sends the grade change: Input posts (method 1) gradeId and notLogin, and the reply class has no
 * fields to fill. No product id is set.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the grade change: nothing beyond success.
 */
public class UserGradeUpdate implements Serializable {

    public static class Input extends InputBase {
        public int gradeId;
        public int notLogin;

        private Input(int gradeId, int notLogin) {
            this.__aClass = UserGradeUpdate.class;
            this.__url = "/course/user/gradeupdate";
            this.__method = 1;
            this.gradeId = gradeId;
            this.notLogin = notLogin;
        }

        public static Input buildInput(int gradeId, int notLogin) {
            return new Input(gradeId, notLogin);
        }

        @Override
        public Map<String, Object> getParams() {
            // A fresh map on each call; both values go in boxed as Integer, not as strings.
            Map<String, Object> params = new HashMap<>();
            params.put("gradeId", gradeId);
            params.put("notLogin", notLogin);
            return params;
        }
    }
}
