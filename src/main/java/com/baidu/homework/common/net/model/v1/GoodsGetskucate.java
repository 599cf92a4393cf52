/*
 * Models the sale-category reply and its request. Input carries type and page; getParams sends
 * them as a two-entry map, and toString spells out the same call as a full URL on BuildChannel's
 * base address.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sale categories; webSwitch says whether the sale pages are web pages.
 */
public class GoodsGetskucate implements Serializable {
    public int webSwitch = 0;

    public static class Input extends InputBase {
        public int type;
        public int page;

        private Input(int type, int page) {
            this.__aClass = GoodsGetskucate.class;
            this.__url = "/goods/getskucate";
            this.__method = 0;
            this.type = type;
            this.page = page;
        }

        public static Input buildInput(int type, int page) {
            return new Input(type, page);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("page", page);
            return params;
        }

        @Override
        public String toString() {
            // Both values are ints, so they need no URL encoding. For example, type 2 and page 1
            // give the base URL followed by /goods/getskucate?&type=2&page=1.
            return BuildChannel.getBaseUrl() + "/goods/getskucate?&type=" + type + "&page=" + page;
        }
    }
}
