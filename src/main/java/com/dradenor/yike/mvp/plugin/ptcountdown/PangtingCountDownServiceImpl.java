/*
 * Shows the auditing time left as an mm:ss label in the top end corner of the given container and
 * counts it down once a second on the service handler, starting when install runs. When the count
 * reaches zero or below, the pay page opens through the H5 plugin controller with the pay-order
 * URL, and no further tick is posted.
 */
package com.dradenor.yike.mvp.plugin.ptcountdown;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.plugin.H5PluginController;

/**
 * The auditing countdown (switch MARKETCOUNTDOWNTOAST): the auditing time left (duration less the
 * time used, in seconds) shows over the courseware and counts down; at zero the pay page opens.
 */
public class PangtingCountDownServiceImpl extends AbsComponentService implements IPangtingCountDownService {
    /** Plugin id of the pay page. */
    public static final int PID = 8002;

    private final String payorderUrl;
    private final H5PluginController h5PluginController;
    private long remaining;
    private TextView countView;

    public PangtingCountDownServiceImpl(CoreType provider, long lessonId, long courseId, long liveRoomId, int liveStage,
                                        long duration, long usedTime, String payorderUrl, ViewGroup container,
                                        UserStatusManager userStatusManager, MvpVideoPlayerPresenter videoPlayerPresenter,
                                        H5PluginController h5PluginController) {
        super(provider);
        this.payorderUrl = payorderUrl;
        this.h5PluginController = h5PluginController;
        // Seconds left: duration 1800 and usedTime 1740 give 60, shown as 01:00. A used time past
        // the duration gives a negative value, which opens the pay page on the first tick.
        this.remaining = duration - usedTime;
        if (container != null) {
            countView = new TextView(container.getContext());
            countView.setTextColor(Color.WHITE);
            countView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
            container.addView(countView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /** The countdown runs from when the room installs the service. */
    @Override
    public <C extends AbsComponentService> C install() {
        // Prepares the handler that tick posts to; it must run before the first tick so that tick
        // can schedule the next one.
        prepareHandler();
        tick();
        return super.install();
    }

    private void tick() {
        if (countView != null) {
            countView.setText(String.format("旁听剩余 %02d:%02d", remaining / 60, remaining % 60));
        }
        if (remaining <= 0) {
            if (h5PluginController != null) {
                h5PluginController.show(payorderUrl, PID);
            }
            return;
        }
        // The count drops after it is shown. Starting from 60, the label shows 01:00 first, and
        // the pay page opens on the tick that shows 00:00, 60 seconds later.
        remaining--;
        handler.postDelayed(this::tick, 1000);
    }
}
