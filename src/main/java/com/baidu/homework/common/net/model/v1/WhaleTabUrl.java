package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/**
 * The addresses of the main screen's three tab pages: home, learning plan, mine.
 */
public class WhaleTabUrl implements Serializable {
    /**
     * Each address starts empty, so a getter returns "" rather than null when the reply leaves it
     * out.
     */
    private String indexNew = "";
    private String practisePlan = "";
    private String mimeNew = "";

    public String getIndexNew() {
        return indexNew;
    }

    public String getPractisePlan() {
        return practisePlan;
    }

    public String getMimeNew() {
        return mimeNew;
    }

    @Override
    public String toString() {
        return "WhaleTabUrl{indexNew=" + indexNew + ", practisePlan=" + practisePlan + ", mimeNew=" + mimeNew + "}";
    }

    public static class Input extends InputBase {
        /**
         * Sent by GET with no parameters: there is no getParams override, so InputBase's empty map
         * is used, and __pid stays unset.
         */
        public Input() {
            this.__aClass = WhaleTabUrl.class;
            this.__url = "/whale/app/taburl";
            this.__method = 0;
        }
    }
}
