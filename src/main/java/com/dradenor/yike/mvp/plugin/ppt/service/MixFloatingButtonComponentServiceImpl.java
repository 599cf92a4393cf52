/*
 * Builds a plain text button inside the course container and shows it only while two flags agree.
 * setVisible stores the wanted visibility and hide stores an override; both rerun refresh, which
 * makes the button visible only when visible is true and hidden is false. updateTips swaps the
 * label between a given tip and the default string resource. release detaches the button from
 * whatever parent holds it.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input.QuestionPickUpInfo;

/**
 * The mixed room's floating button in the course area: shown while the courseware is hidden, with
 * an optional tip.
 */
public class MixFloatingButtonComponentServiceImpl extends AbsComponentService implements IFloatingButtonComponentService {

    private final TextView button;
    /**
     * Holds the last value from setVisible. It starts false, so the button stays gone until
     * setVisible(true) is called.
     */
    private boolean visible;
    private boolean hidden;

    public MixFloatingButtonComponentServiceImpl(CoreType coreType, QuestionPickUpInfo info, ViewGroup courseContainer) {
        super(coreType);
        button = new TextView(courseContainer.getContext());
        button.setText(com.syronix.airclass.R.string.container_float_button);
        button.setTextColor(android.graphics.Color.WHITE);
        button.setBackgroundColor(android.graphics.Color.rgb(0x2E, 0x86, 0xDE));
        button.setVisibility(View.GONE);
        // The button is anchored to the container's end edge and centred vertically; this gravity
        // applies when the container is a FrameLayout.
        courseContainer.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        refresh();
    }

    @Override
    public void updateTips(String tips) {
        if (tips == null) {
            button.setText(com.syronix.airclass.R.string.container_float_button);
        } else {
            button.setText(tips);
        }
    }

    @Override
    public void hide(boolean hide) {
        hidden = hide;
        refresh();
    }

    /**
     * Reads the view itself, so the result reflects the last refresh rather than either flag
     * alone.
     */
    public boolean isShowing() {
        return button.getVisibility() == View.VISIBLE;
    }

    private void refresh() {
        button.setVisibility(visible && !hidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public void release() {
        super.release();
        if (button.getParent() instanceof ViewGroup) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
    }
}
