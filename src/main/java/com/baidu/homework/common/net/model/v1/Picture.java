package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An uploaded picture: its id, address and size, as the server answers an image upload.
 */
public class Picture implements Serializable {
    public String pid = "";
    public String url = "";
    public int width = 0;
    public int height = 0;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", pid);
            json.put("url", url);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The image upload: a POST whose file part the caller adds.
     */
    public static class Input extends InputBase {
        private Input() {
            this.__aClass = Picture.class;
            this.__url = "/picture/upload";
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
