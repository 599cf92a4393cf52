package com.baidu.homework.common.ui.widget;

/**
 * Whether the app's floating page widgets may show: hidden while a blocking dialog (the update dialog) is up.
 */
public class WidgetController {
    public static final WidgetController instance = new WidgetController();
    private volatile boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
