package com.dradenor.yike.mvp.record.uiconfig;

import android.graphics.Color;

import com.dradenor.yike.mvp.util.Size;

/**
 * Sizes and colours of the room's areas as the room's layout config gives them; an area without a
 * config answers null.
 */
public class RcdInClassSizeUtils {
    private static final RcdInClassSizeUtils INSTANCE = new RcdInClassSizeUtils();

    private Size chatListSize;

    public static RcdInClassSizeUtils getInstance() {
        return INSTANCE;
    }

    public Size getChatListSize() {
        return chatListSize;
    }

    /** "#RRGGBB" or "#AARRGGBB" (the '#' may be left out) to a colour int. */
    public static int transColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
