/*
 * Shows one praise at a time in a text label centred over the courseware container. The label is
 * created on the first show and removed by a timed hide. Each show replaces the text and restarts
 * the timer on the base class's handler.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.service;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * Shows a praise (thumb) for one student over the courseware for a few seconds: the sender's
 * nickname and the praise text.
 */
public class XQSinglePraiseComponentServiceImpl extends AbsComponentService implements IXQSinglePraiseComponentService {
    /** How long one praise stays. */
    public static final long SHOW_TIME = 3000;

    private final ViewGroup courseWareContainer;
    /**
     * Null while nothing shows; hide resets it so the next show builds a fresh label.
     */
    private TextView praiseView;

    public XQSinglePraiseComponentServiceImpl(CoreType provider, ViewGroup courseWareContainer, long courseId, long lessonId) {
        super(provider);
        this.courseWareContainer = courseWareContainer;
    }

    @Override
    public void show(String content, String nickName, int type) {
        if (courseWareContainer == null) {
            return;
        }
        prepareHandler();
        if (praiseView == null) {
            praiseView = new TextView(courseWareContainer.getContext());
            praiseView.setTextColor(Color.WHITE);
            praiseView.setBackgroundColor(Color.argb(0xCC, 0xFF, 0x8A, 0x00));
            praiseView.setPadding(24, 12, 24, 12);
            courseWareContainer.addView(praiseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Null parts print as empty, so a null nickname gives a leading space before the content.
        praiseView.setText((nickName == null ? "" : nickName) + " " + (content == null ? "" : content));
        // Dropping pending hides restarts the count: a praise at 0 ms and another at 2000 ms keep
        // the label up until 5000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::hide, SHOW_TIME);
    }

    private void hide() {
        if (praiseView != null && courseWareContainer != null) {
            courseWareContainer.removeView(praiseView);
        }
        praiseView = null;
    }
}
