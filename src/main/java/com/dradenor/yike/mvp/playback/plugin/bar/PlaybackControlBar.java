/*
 * Builds a row of views in the activity's control-bar container and drives the shared
 * MvpPlayBackVideo from them. An observer on VideoPlayerSubject keeps the play label and progress
 * bar in step with the player. The seek bar's max is set from the player's duration when the first
 * video or audio arrives, and its progress follows the player's time count. The speed button
 * cycles through SPEEDS and tells the SpeedUpdateListener. Full screen is handed to the current
 * page when there is one. release detaches the observer from the shared subject.
 */
package com.dradenor.yike.mvp.playback.plugin.bar;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;

/**
 * The playback page's control bar: back (leave the classroom), play/pause, the progress bar
 * (seek), the play speed, the score and full screen.
 */
public class PlaybackControlBar extends BaseControlBar {

    /**
     * The array order is the cycle order; index 0 matches the speed button's initial label "1.0x".
     */
    static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    private final MvpPlayBackActivity activity;
    private final MvpPlayBackControl control;
    private LinearLayout barView;
    private TextView playView;
    private SeekBar seekBar;
    private TextView speedView;
    private TextView scoreView;
    private ImageView fullScreenView;
    /**
     * Starts at 0, matching SPEEDS[0] and the initial label.
     */
    private int speedIndex;
    private final VideoPlayerObserverAdapter observer = new VideoPlayerObserverAdapter() {
        @Override
        public void onFirstVideoOrAudio(int type) {
            // Views stay null when the container was missing, so every view access checks for
            // null.
            if (seekBar != null) {
                // Max, progress and the value later passed to seekTo all use the player's own time
                // unit, so the three must agree.
                seekBar.setMax(MvpPlayBackVideo.getInstance().getDuration());
            }
            updatePlayState();
        }

        @Override
        public void onTimeCount(int count) {
            if (seekBar != null) {
                seekBar.setProgress(count);
            }
        }

        @Override
        public void onPause() {
            updatePlayState();
        }

        @Override
        public void onResume() {
            updatePlayState();
        }
    };

    public PlaybackControlBar(MvpPlayBackActivity activity, MvpPlayBackControl control) {
        this.activity = activity;
        this.control = control;
        // Without the container no views are built, but the observer is still attached, so the bar
        // tracks state without showing anything.
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fl_mvp_activity_playback_control_bar);
        if (container != null) {
            buildViews(container);
        }
        VideoPlayerSubject.getInstance().attach(observer);
    }

    /**
     * Adds each view to barView in call order, which sets the row's order: back, play, seek bar,
     * speed, score, full screen. Padding is in pixels.
     */
    private TextView button(String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 12, 24, 12);
        view.setOnClickListener(listener);
        barView.addView(view);
        return view;
    }

    private void buildViews(ViewGroup container) {
        barView = new LinearLayout(activity);
        barView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        button("<", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.showExitDialog();
            }
        });
        // The label starts as pause; updatePlayState corrects it on the first frame, on pause and
        // on resume.
        playView = button("||", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MvpPlayBackVideo video = MvpPlayBackVideo.getInstance();
                // Decides by the player's state at the tap, not by the label.
                if (video.isPlaying()) {
                    video.pause();
                } else {
                    video.resumeAndrePrepare();
                }
            }
        });
        seekBar = new SeekBar(activity);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // preSeek when a drag starts and seekTo when it ends. Positions passed during the
                // drag are not sought.
                MvpPlayBackVideo.getInstance().preSeek();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                MvpPlayBackVideo.getInstance().seekTo(bar.getProgress());
            }
        });
        // A width of 0 with weight 1 gives the seek bar all the width the other views leave.
        barView.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        speedView = button("1.0x", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSpeed();
            }
        });
        // Not clickable; shows 0 until updateScroeView is called.
        scoreView = button("0", null);
        fullScreenView = new ImageView(activity);
        fullScreenView.setImageResource(R.drawable.mvp_live_full_screen);
        fullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFull();
            }
        });
        barView.addView(fullScreenView);
        container.addView(barView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void updatePlayState() {
        if (playView != null) {
            playView.setText(MvpPlayBackVideo.getInstance().isPlaying() ? "||" : ">");
        }
    }

    /**
     * The next speed of the list (back to the first after the last).
     */
    void switchSpeed() {
        float oldSpeed = SPEEDS[speedIndex];
        // Wraps around. From index 3 (2.0x), (3 + 1) % 4 = 0, so the speed goes back to 1.0x and
        // the listener gets (2.0, 1.0).
        speedIndex = (speedIndex + 1) % SPEEDS.length;
        float newSpeed = SPEEDS[speedIndex];
        MvpPlayBackVideo.getInstance().setPlaySpeed(newSpeed);
        if (speedView != null) {
            // Float concatenation gives labels such as "1.25x" and "2.0x".
            speedView.setText(newSpeed + "x");
        }
        if (speedUpdateListener != null) {
            speedUpdateListener.speedUpdate(oldSpeed, newSpeed);
        }
    }

    @Override
    public void changeControlBarStatus() {
        // super flips isShowing first; the visibility then follows the new value.
        super.changeControlBarStatus();
        if (barView != null) {
            barView.setVisibility(isShowing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void switchFull() {
        // The page performs the switch and the bar copies the page's flag, so both stay in step.
        // Without a page, only the bar's own flag flips.
        if (activity.getCurrentFragment() != null) {
            activity.getCurrentFragment().switchFullScreen(fullScreenView);
            isFullScreen = activity.getCurrentFragment().isFullScreen;
        } else {
            super.switchFull();
        }
    }

    @Override
    public void updateScroeView(int score) {
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }

    public void release() {
        // Only the observer is detached; the built views stay in the container.
        VideoPlayerSubject.getInstance().detach(observer);
    }
}
