/*
 * Describes one request to the correction upload endpoint and the shape of its reply. Input
 * carries a template JSON string and a type code, and PictureUnqualified holds the picture URL and
 * page id that come back. Callers get an Input through buildInput; getParams then supplies the
 * request body, and toString gives the host-resolved endpoint address. Each method first asks
 * PatchProxy whether a patch replaces it, and returns that patched result if one is supported.
 */
package com.baidu.homework.common.net.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面不匹配规范纠错接口
 */
public class PictureUnqualified implements Serializable {
    /**
     * 页面模板和标准化后的模板扭正后的图片的URL
     */
    public String PicUrl = "";

    /**
     * 页面ID
     */
    public String Pid = "";


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 页面不匹配标准模板JSON
         */
        public String content;
        /**
         * 上传请求类型
         */
        public int type;

        /**
         * Private, so code outside this class gets instances only through buildInput; __aClass
         * names the reply type, and __pid is the key that toString hands to HostConfig.getHost.
         */
        private Input(String content, int type) {
            this.__aClass = PictureUnqualified.class;
            this.__url = "/whale/common/upload/correct";
            this.__pid = "jxfront";
            this.__method = 1;
            this.content = content;
            this.type = type;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6809,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is built on each call and holds both fields under their own names, with
            // type boxed to Integer, so a caller can change it without touching this Input.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("content", content);
            params.put("type", type);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6810,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only the host and path are returned, for example getHost("jxfront") followed by the
            // path and a trailing "?"; content and type do not appear in this string.
            return HostConfig.getHost(this.__pid) + "/whale/common/upload/correct?";
        }

        public static Input buildInput(String content, int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(type)}, null,
                    changeQuickRedirect, true, 6811, new Class[]{String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(content, type);
        }
    }
}
