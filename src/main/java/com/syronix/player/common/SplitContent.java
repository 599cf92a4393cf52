package com.syronix.player.common;

import org.json.JSONObject;

/**
 * A video whose picture holds two parts (the main content and a second one), each given as a
 * rectangle in fractions of the picture. parse reads it from the server's JSON
 * {"enabled":bool,"firstPart":{"left","top","right","bottom"},"secondPart":{...}}; text that is
 * empty or not such JSON gives a disabled instance.
 */
public class SplitContent {
    public boolean enabled;
    public SplitContentPart firstPart;
    public SplitContentPart secondPart;

    public static SplitContent parse(String json) {
        SplitContent content = new SplitContent();
        try {
            JSONObject object = new JSONObject(json);
            content.firstPart = SplitContentPart.parse(object.optJSONObject("firstPart"));
            content.secondPart = SplitContentPart.parse(object.optJSONObject("secondPart"));
            content.enabled = object.optBoolean("enabled") && content.firstPart != null;
        } catch (Exception e) {
            content.enabled = false;
        }
        return content;
    }

    @Override
    public String toString() {
        return "SplitContent{enabled=" + enabled + ", firstPart=" + firstPart + ", secondPart=" + secondPart + '}';
    }

    public static class SplitContentPart {
        public float left;
        public float top;
        public float right;
        public float bottom;

        static SplitContentPart parse(JSONObject object) {
            if (object == null) {
                return null;
            }
            SplitContentPart part = new SplitContentPart();
            part.left = (float) object.optDouble("left", 0);
            part.top = (float) object.optDouble("top", 0);
            part.right = (float) object.optDouble("right", 1);
            part.bottom = (float) object.optDouble("bottom", 1);
            return part;
        }

        @Override
        public String toString() {
            return "[" + left + "," + top + "," + right + "," + bottom + "]";
        }
    }
}
