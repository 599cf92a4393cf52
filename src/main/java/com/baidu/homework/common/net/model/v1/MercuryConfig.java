/*
 * Models a remote configuration value and its request by key. getParams sends the key as the only
 * parameter. toString builds the same call as a URL on BuildChannel's base address, with the key
 * passed through UrlUtils.encode.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A remote configuration value, by key.
 */
public class MercuryConfig implements Serializable {
    public String val = "";

    public static class Input extends InputBase {
        public String key;

        private Input(String key) {
            this.__aClass = MercuryConfig.class;
            this.__url = "/mercury/config/get";
            this.__method = 0;
            this.key = key;
        }

        public static Input buildInput(String key) {
            return new Input(key);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("key", key);
            return params;
        }

        @Override
        public String toString() {
            // Encoding stops characters in the key, such as & or spaces, from breaking the query
            // string.
            return BuildChannel.getBaseUrl() + "/mercury/config/get?&key=" + UrlUtils.encode(key);
        }
    }
}
