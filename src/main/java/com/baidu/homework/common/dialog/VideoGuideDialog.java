/*
 * Shows a full-screen dialog that the user cannot dismiss with back or an outside touch, with a
 * VideoView that loops once the player is prepared. show builds the dialog, wires the finish
 * button and the prepared callback, reports a show event and stamps startTime. A finish click
 * stops playback, cancels the dialog, calls the listener and reports how many milliseconds passed
 * since that stamp. dismiss stops and releases both view references. show must run before dismiss
 * or a finish click, since both read the fields it assigns.
 */
package com.baidu.homework.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.VideoView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.camera.stat.StatisticsUtil;
import com.baidu.homework.livecommon.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Full-screen dialog that loops a guide video until the finish button is pressed.
 */
public final class VideoGuideDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The companion object has no members apart from its constructors.
     */
    public static final Companion Companion = new Companion(null);
    private VideoView videoView;
    private Button finishButton;
    /**
     * Set right after the dialog appears; the finish event reports its distance to the click time.
     */
    private long startTime;
    /**
     * Public and nulled by dismiss, so outside readers must handle null.
     */
    public Dialog dialog;

    public interface OnFinishListener {
        void onFinish();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void show(Context context, final OnFinishListener onFinishListener) {
        if (PatchProxy.proxy(new Object[]{context, onFinishListener}, this, changeQuickRedirect, false, 6041, new Class[]{Context.class, OnFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoGuideDialog videoGuideDialog = this;
        // Each call builds a new dialog and overwrites the fields, so a previously shown dialog is
        // no longer reachable through this instance.
        videoGuideDialog.dialog = new Dialog(context, R.style.DialogGuideVideo);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_guide_video, null);
        videoGuideDialog.videoView = (VideoView) inflate.findViewById(R.id.vv_guide);
        videoGuideDialog.finishButton = (Button) inflate.findViewById(R.id.bt_guide_finish);
        Button button = videoGuideDialog.finishButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    VideoGuideDialog.onFinishClick(VideoGuideDialog.this, onFinishListener, view);
                }
            });
        }
        videoGuideDialog.dialog.setContentView(inflate);
        // Only the finish button or dismiss can close the dialog.
        videoGuideDialog.dialog.setCancelable(false);
        videoGuideDialog.dialog.setCanceledOnTouchOutside(false);
        Window window = videoGuideDialog.dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions; the zero decor
        // padding below removes the default inset.
        attributes.width = -1;
        attributes.height = -1;
        Window window2 = videoGuideDialog.dialog.getWindow();
        window2.setAttributes(attributes);
        Window window3 = videoGuideDialog.dialog.getWindow();
        window3.getDecorView().setPadding(0, 0, 0, 0);
        // The URI uses the android.resource scheme with the application's package name.
        String str = "android.resource://" + BaseApplication.getApplication().getPackageName() + "";
        VideoView videoView = videoGuideDialog.videoView;
        if (videoView != null) {
            videoView.setVideoURI(Uri.parse(str));
        }
        VideoView videoView2 = videoGuideDialog.videoView;
        if (videoView2 != null) {
            // Playback starts only from the prepared callback, not right after setVideoURI.
            videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mediaPlayer) {
                    VideoGuideDialog.onVideoPrepared(mediaPlayer);
                }
            });
        }
        videoGuideDialog.dialog.show();
        StatisticsUtil.onEvent(StatisticsUtil.GUIDE_VIDEO_SHOW, "", TimeUtil.formatTime(System.currentTimeMillis()));
        // Stamped after show and the show event, so the reported running time leaves out setup;
        // for example, showing at 10,000 ms and finishing at 25,500 ms reports "15500".
        videoGuideDialog.startTime = System.currentTimeMillis();
    }

    private static final void onFinishClick(VideoGuideDialog videoGuideDialog, OnFinishListener onFinishListener, View view) {
        if (PatchProxy.proxy(new Object[]{videoGuideDialog, onFinishListener, view}, null, changeQuickRedirect, true, 6043, new Class[]{VideoGuideDialog.class, OnFinishListener.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoView videoView = videoGuideDialog.videoView;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // The listener runs after the dialog is cancelled; it must not be null, because it is
        // called without a check.
        videoGuideDialog.dialog.cancel();
        onFinishListener.onFinish();
        StatisticsUtil.onEvent(StatisticsUtil.GUIDE_VIDEO_FINISH, "runningtime", ((System.currentTimeMillis() - videoGuideDialog.startTime) + ""));
    }

    private static final void onVideoPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, null, changeQuickRedirect, true, 6044, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looping is set before start, so the video repeats until playback is stopped.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Clearing both fields makes a second dismiss a no-op, because each step checks for null
        // first.
        this.videoView = null;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;
    }
}
