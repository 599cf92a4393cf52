package com.baidu.homework.bean;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload parameters the server hands out for one kind of upload (the storage address "addr",
 * the file id and the signed form fields); the reply's data is read as a string map.
 */
public class DistributeInfo {

    public static class Input extends InputBase {
        public final String type;

        private Input(String type) {
            this.__aClass = HashMap.class;
            this.__url = "/logistics/distribute/api";
            this.__method = 0;
            this.type = type;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            return params;
        }

        @Override
        public String toString() {
            return super.toString() + "type=" + type;
        }

        public static Input buildInput(String type) {
            return new Input(type);
        }
    }
}
