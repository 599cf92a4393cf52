package com.dradenor.yike.mvp.plugin.ppt.input;

/**
 * What the courseware plugin asks of its page.
 */
public interface PPTRequest {
    void refresh();
}
