package com.dradenor.yike.mvp.util;

/**
 * A width and height in pixels, with the corner radius the area is drawn with.
 */
public class Size {
    private int width;
    private int height;
    public int corner;
    public String bgColr;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public String getBgColr() {
        return bgColr;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
