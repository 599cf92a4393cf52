/*
 * Holds the pre-class skin's dialog colours, each an empty string by default. Dialog.isEmpty tells
 * whether the server gave any of them.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Colours of the room's pre-class skin.
 */
public class PreSkin implements Serializable {

    public Dialog dialog = new Dialog();

    /** Colours of the room's dialogs ("#RRGGBB"). */
    public static class Dialog implements Serializable {
        public String positiveBtnTextColor = "";
        public String positiveBtnColor = "";
        public String positiveBtnPressedColor = "";
        public String hasProblemBgColor = "";

        /**
         * Returns true only when all four colours are null or empty. A single set colour is enough
         * to make it false.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(positiveBtnTextColor) && TextUtils.isEmpty(positiveBtnColor)
                    && TextUtils.isEmpty(positiveBtnPressedColor) && TextUtils.isEmpty(hasProblemBgColor);
        }
    }
}
