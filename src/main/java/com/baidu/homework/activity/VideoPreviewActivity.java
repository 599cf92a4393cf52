/*
 * Plays the video at the path given in the launch intent and, on submit, hands it to the shared
 * VideoCompressTask for compression and upload, then returns the resulting image and mp4 URLs to a
 * web page through a static HybridWebView callback. VideoPreviewLauncher stores that callback and
 * starts the screen. onCreate builds the views, loads the duration into a seek bar measured in
 * milliseconds, creates a player, and opens and prepares it so that it stops on the first frame.
 * Player callbacks, the seek bar listener and taps share the flags seeking, videoReady,
 * replayPending and playingOnPause to keep the seek bar, countdown and play icon in step.
 * Submitting checks free storage and the network first, then covers the screen with a progress
 * overlay, and the result, an error or a user exit is reported through the callback before the
 * screen finishes.
 */
package com.baidu.homework.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.action.ActionUtils;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.bean.UploadStatEvents;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.lib_deer_function.R;
import com.baidu.homework.upload.VideoCompressTask;
import com.baidu.homework.utils.AppLog;
import com.baidu.homework.utils.MediaUtils;
import com.baidu.homework.utils.StorageUtils;
import com.baidu.homework.widget.ActivityDialogs;
import com.baidu.homework.widget.DialogButtonListener;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.core.EmptyPlayerListener;
import com.syronix.player.core.UnionVideoManager;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.config.PlayerConfig2;
import com.syronix.player.config.StreamType;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.render.UnionPlayerView;
import com.dradenor.nlog.statistics.Statistics;

import java.io.File;

/**
 * The class implements OnClickListener itself, so every clickable view goes through onClick,
 * including the back button inside the upload overlay.
 */
public final class VideoPreviewActivity extends ZybBaseActivity implements View.OnClickListener {

    /**
     * Every PatchProxy.proxy call in this class reads this hook slot. When no patch is installed,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the single static entry point for opening the screen. It is built through the marker
     * constructor with null.
     */
    public static final VideoPreviewLauncher launcher = new VideoPreviewLauncher(null);
    /**
     * The field is static, so it is shared by all instances and holds the web callback until
     * onDestroy sets it to null. Only the launcher writes it. It is read when compression
     * completes and when the user leaves.
     */
    private static HybridWebView.WebCallback callback;
    private final String TAG = "VideoPreviewActivity";
    /**
     * The handler is created while the activity object is built, so it runs on the main thread.
     * Compression errors are posted here so they can touch views, and onDestroy empties its queue.
     */
    private Handler handler = new Handler();
    /**
     * The path stays empty until onCreate copies the intent extra, and it also stays empty when
     * the extra is missing.
     */
    private String videoPath = "";
    private boolean paused;
    /**
     * onPause takes this snapshot of isPlaying(), and onResume uses it to decide whether to start
     * again.
     */
    private boolean playingOnPause;
    /**
     * The flag is true from onStartTrackingTouch to onStopTrackingTouch. While it is set,
     * onTimeUpdate and resetPlayback leave the thumb where the user holds it.
     */
    private boolean seeking;
    /**
     * The flag is set when the first frame or audio arrives. Until then resumePlayback, onResume
     * and onPause never touch the player.
     */
    private boolean videoReady;
    /**
     * The player's onError sets this flag, so the next resumePlayback rebuilds the player through
     * startPlayer instead of calling start.
     */
    private boolean replayPending;
    /**
     * The upload overlay stays null until showUploadProgress inflates it. The compression error
     * path removes it from its parent again.
     */
    private View processView;
    private RelativeLayout videoRootLayout;
    private UnionPlayerView unionPlayerView;
    /**
     * This bar lives inside processView and is null until the overlay is shown, which is why
     * onProgress checks it.
     */
    private ProgressBar taskProgressBar;
    /**
     * The seek bar's max is the video duration in milliseconds, so its progress is a playback
     * position in milliseconds. Every label divides it by 1000 before formatting.
     */
    private SeekBar progressBar;
    private ImageView playIconIv;
    private TextView countdownTv;
    private TextView tvVideoCurrentTime;
    private TextView tvVideoTotalTime;
    private FrameLayout submitLayout;
    private LinearLayout seekingTimeLayout;
    /**
     * The player is null until onCreate creates it, and every use of it checks for null.
     */
    private VideoPlayer player;

    /**
     * The listener drives one drag cycle. On start it shows the current/total time panel and hides
     * the countdown and submit area. While dragging it updates the current time. On release it
     * restores the normal layout and either seeks or rewinds.
     */
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // When an installed patch handles the call, isSupported is true and the original body
            // is skipped. Nearly every method below opens with this same check.
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 466, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(bar, "bar");
            // The flag is set before any view work, so a time update that arrives mid-drag stops
            // writing the thumb position.
            VideoPreviewActivity.access$setSeeking$p(VideoPreviewActivity.this, true);
            AppLog.INSTANCE.info(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this), "onStartTrackingTouch");
            VideoPreviewActivity.access$getSeekingTimeLayout$p(VideoPreviewActivity.this).setVisibility(View.VISIBLE);
            VideoPreviewActivity.access$getCountdownTv$p(VideoPreviewActivity.this).setVisibility(View.INVISIBLE);
            SeekBar seekBar = VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this);
            // A visible drag thumb and a 3 dp minimum height are used only while dragging.
            // onStopTrackingTouch puts back the transparent thumb and 2 dp.
            seekBar.setThumb(seekBar.getResources().getDrawable(R.drawable.seek_bar_drag_btn_shape));
            seekBar.setMinimumHeight(DensityUtils.dp2px(VideoPreviewActivity.this, 3.0F));
            TextView currentTimeView = VideoPreviewActivity.access$getTvVideoCurrentTime$p(VideoPreviewActivity.this);
            VideoPreviewActivity activity = VideoPreviewActivity.this;
            // Both labels come from milliseconds cut to whole seconds. For example, progress 65400
            // becomes 65 seconds, which formatTime splits into 1 minute and 5 seconds.
            currentTimeView.setText(VideoPreviewActivity.access$formatTime(activity,
                    VideoPreviewActivity.access$getProgressBar$p(activity).getProgress() / 1000));
            TextView totalTimeView = VideoPreviewActivity.access$getTvVideoTotalTime$p(VideoPreviewActivity.this);
            VideoPreviewActivity activity2 = VideoPreviewActivity.this;
            totalTimeView.setText(VideoPreviewActivity.access$formatTime(activity2,
                    VideoPreviewActivity.access$getProgressBar$p(activity2).getMax() / 1000));
            VideoPreviewActivity.access$getSubmitLayout$p(VideoPreviewActivity.this).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (PatchProxy.proxy(new Object[]{bar, new Integer(progress), new Byte(fromUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 467, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(bar, "bar");
            // Changes made through setProgress by onTimeUpdate or resetPlayback have fromUser
            // false, so only real drags update the current-time label.
            if (!fromUser) {
                return;
            }
            AppLog.INSTANCE.info(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this),
                    "onProgressChanged , progress = " + progress + " , progressBar.progress  "
                    + VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this).getProgress());
            // Integer division truncates, so 59999 ms still reads as 59 seconds.
            VideoPreviewActivity.access$getTvVideoCurrentTime$p(VideoPreviewActivity.this)
                    .setText(VideoPreviewActivity.access$formatTime(VideoPreviewActivity.this, progress / 1000));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 468, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(bar, "bar");
            AppLog.INSTANCE.info(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this),
                    "onStopTrackingTouch , isPlaying = " + VideoPreviewActivity.this.isPlaying() + " , progress : "
                    + VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this).getProgress());
            // The normal layout comes back before branching. seeking is cleared first so that
            // resetPlayback, called below, may move the thumb back to 0.
            VideoPreviewActivity.access$getSeekingTimeLayout$p(VideoPreviewActivity.this).setVisibility(View.GONE);
            SeekBar seekBar = VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this);
            seekBar.setThumb(seekBar.getResources().getDrawable(R.drawable.seek_bar_drag_btn_transparency_shape));
            seekBar.setMinimumHeight(DensityUtils.dp2px(VideoPreviewActivity.this, 2.0F));
            VideoPreviewActivity.access$setSeeking$p(VideoPreviewActivity.this, false);
            VideoPreviewActivity.access$getCountdownTv$p(VideoPreviewActivity.this).setVisibility(View.VISIBLE);
            VideoPreviewActivity.access$getSubmitLayout$p(VideoPreviewActivity.this).setVisibility(View.VISIBLE);
            // Dropping the thumb near the end restarts from the beginning
            if (VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this).getProgress()
                    > VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this).getMax() - 500) {
                // With max 60000, any drop above 59500 takes this branch. resetPlayback seeks to
                // 0, pauses, shows the play icon and sets the countdown back to the full length.
                VideoPreviewActivity.access$resetPlayback(VideoPreviewActivity.this);
            } else {
                VideoPlayer videoPlayer = VideoPreviewActivity.access$getPlayer$p(VideoPreviewActivity.this);
                if (videoPlayer != null) {
                    // The seek target is the bar's progress in milliseconds, which matches the
                    // millisecond mode chosen in initPlayer.
                    videoPlayer.seekTo(VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this).getProgress());
                }
                // A drag leaves a paused video resumed and hides the icon. However, resumePlayback
                // starts nothing before the first frame unless a replay is pending.
                if (!VideoPreviewActivity.this.isPlaying()) {
                    VideoPreviewActivity.access$resumePlayback(VideoPreviewActivity.this);
                    VideoPreviewActivity.access$getPlayIconIv$p(VideoPreviewActivity.this).setVisibility(View.GONE);
                }
                TextView textView = VideoPreviewActivity.access$getCountdownTv$p(VideoPreviewActivity.this);
                VideoPreviewActivity activity = VideoPreviewActivity.this;
                // The remaining time is shown at once instead of waiting for the next time update.
                // For example, max 60000 and progress 15000 give 45 seconds.
                textView.setText(VideoPreviewActivity.access$formatTime(activity,
                        (VideoPreviewActivity.access$getProgressBar$p(activity).getMax()
                        - VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this).getProgress()) / 1000));
            }
        }
    };

    /**
     * The network error dialogs receive this listener. Its right button reruns the whole submit
     * check, so storage and network are tested again before any upload.
     */
    private final DialogButtonListener confirmListener = new DialogButtonListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void OnRightButtonClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 465, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VideoPreviewActivity.access$submitVideo(VideoPreviewActivity.this);
        }
    };

    /**
     * The launcher holds no state. It stores the web callback in the static field and starts the
     * screen with the path extra.
     */
    public static final class VideoPreviewLauncher {
        public static ChangeQuickRedirect changeQuickRedirect;

        private VideoPreviewLauncher() {
        }

        /**
         * The marker argument is ignored. This constructor is what the static launcher field is
         * built with, since the no-argument constructor is private.
         */
        public VideoPreviewLauncher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(Activity activity, String str, HybridWebView.WebCallback webCallback) {
            if (PatchProxy.proxy(new Object[]{activity, str, webCallback}, this, changeQuickRedirect, false, 458, new Class[]{Activity.class, String.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(activity, "activity");
            // A null path throws here instead of opening the screen. A null callback is accepted
            // and simply never called.
            Intrinsics.checkNotNullParameter(str, "path");
            // The callback must be stored before startActivity, because the new screen reads it
            // only from the static field and never from the intent.
            VideoPreviewActivity.access$setCallback$cp(webCallback);
            Intent intent = new Intent(activity, VideoPreviewActivity.class);
            intent.putExtra("video_path", str);
            Unit unit = Unit.INSTANCE;
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 421, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // ActivityAgent.onTrace is called with true before the lifecycle body and with false after
        // it. onResume, onRestart and onStart do the same.
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onCreate", true);
        super.onCreate(bundle);
        setContentView(R.layout.video_preview_activity_layout);
        setSwapBackEnabled(false);
        Activity activity = this;
        // The grey fallback colour is set only when the status bar is not translucent. On API 21
        // and above, setStatusBarStyle then makes the colour transparent anyway.
        if (!StatusBarUtil.isTranslucent(activity)) {
            StatusBarUtil.setStatusBarColor(activity, Color.parseColor("#88888888"));
        }
        setStatusBarStyle(activity, true);
        String stringExtra = getIntent().getStringExtra("video_path");
        // A missing extra becomes an empty string rather than null, so the duration lookup, player
        // config and compression all receive a non-null path.
        this.videoPath = stringExtra == null ? "" : stringExtra;
        VideoCompressTask.INSTANCE.init(activity);
        // VideoCompressTask is a shared singleton. It is initialised with this screen before
        // deleteFiles here and before probe in setupDuration use it.
        VideoCompressTask.INSTANCE.deleteFiles();
        // initViews must run first. setupDuration writes to progressBar and countdownTv, and
        // createPlayer below needs unionPlayerView.
        initViews();
        setupDuration();
        UnionVideoManager manager = UnionVideoManager.getInstance();
        PlayerConfig2.PlayerConfigBuilder builder = new PlayerConfig2.PlayerConfigBuilder().setNeedLog(false);
        LiveManager liveManager = LiveManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(liveManager, "LiveCommon.getInstance()");
        // The manager is configured with the current user's id before any player is created from
        // it.
        manager.init(builder.setUserId(String.valueOf(liveManager.getUserId())).build());
        UnionVideoManager manager2 = UnionVideoManager.getInstance();
        UnionPlayerView playerView = this.unionPlayerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unionPlayerView");
        }
        this.player = manager2.createPlayer(playerView, null);
        // This opens and prepares the video. The first-frame callback then pauses it, so the
        // screen starts paused.
        startPlayer();
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onCreate", false);
    }

    private final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView gobackIv = (ImageView) findViewById(R.id.goback_iv);
        // The back icon is pushed down by the status bar height so it sits below the status bar,
        // which the content is drawn under.
        gobackIv.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        gobackIv.setOnClickListener(this);
        ((TextView) findViewById(R.id.submit_video_tv)).setOnClickListener(this);
        View findViewById3 = findViewById(R.id.submit_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById<FrameLayout>(R.id.submit_layout)");
        FrameLayout frameLayout = (FrameLayout) findViewById3;
        this.submitLayout = frameLayout;
        // checkNotNullExpressionValue has already thrown if findViewById returned null, so checks
        // like this one never fire once the assignment succeeds.
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("submit_layout");
        }
        // Registering a listener makes the submit area consume taps, but onClick has no branch for
        // submit_layout, so those taps do nothing.
        frameLayout.setOnClickListener(this);
        View findViewById4 = findViewById(R.id.play_icon_iv);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById<ImageView>(R.id.play_icon_iv)");
        this.playIconIv = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.count_down_tv);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById<TextView>(R.id.count_down_tv)");
        this.countdownTv = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.video_progress_seek_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById<SeekBar>(R.….video_progress_seek_bar)");
        SeekBar seekBar = (SeekBar) findViewById6;
        this.progressBar = seekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        seekBar.setOnSeekBarChangeListener(this.seekListener);
        // setSplitTrack exists only from API 21. With false, the track is drawn through the thumb
        // instead of being split around it.
        if (Build.VERSION.SDK_INT >= 21) {
            seekBar.setSplitTrack(false);
        }
        View findViewById7 = findViewById(R.id.seeking_time_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById<LinearLayou…R.id.seeking_time_layout)");
        this.seekingTimeLayout = (LinearLayout) findViewById7;
        View findViewById8 = findViewById(R.id.tv_video_current_time);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById<TextView>(R.id.tv_video_current_time)");
        this.tvVideoCurrentTime = (TextView) findViewById8;
        View findViewById9 = findViewById(R.id.tv_video_total_time);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById<TextView>(R.id.tv_video_total_time)");
        this.tvVideoTotalTime = (TextView) findViewById9;
        View findViewById10 = findViewById(R.id.video_player_view);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById<UnionPlayer…>(R.id.video_player_view)");
        UnionPlayerView playerView = (UnionPlayerView) findViewById10;
        this.unionPlayerView = playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unionPlayerView");
        }
        // A tap anywhere on the video toggles play and pause through onClick and onPlayerClicked.
        playerView.setOnClickListener(this);
        View findViewById11 = findViewById(R.id.video_root_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById<RelativeLay…>(R.id.video_root_layout)");
        this.videoRootLayout = (RelativeLayout) findViewById11;
    }

    /**
     * On API 21 and above, this clears one window flag, sets system UI visibility to 1024 combined
     * with 256 or 8192 depending on z, adds another flag and sets the status bar colour to 0,
     * which is fully transparent. On API 19 and 20 it only adds the flag that the first branch
     * clears. A null activity returns at once, and onCreate always passes true.
     */
    private final void setStatusBarStyle(Activity activity, boolean z) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 423, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(67108864);
            Intrinsics.checkNotNullExpressionValue(window, "window");
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
            decorView.setSystemUiVisibility((z ? 256 : 8192) | 1024);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(67108864);
        }
    }

    /**
     * The duration string must parse as a decimal int of milliseconds. Any other result, including
     * an empty or null one, makes Integer.parseInt throw NumberFormatException inside onCreate.
     */
    private final void setupDuration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String b = MediaUtils.getVideoDuration(this.videoPath);
        AppLog.INSTANCE.info(this.TAG, "durationTime : " + b + ' ');
        SeekBar seekBar = this.progressBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        // For example, a duration of "95000" gives max 95000, and the countdown starts at 95
        // seconds, shown as 1 minute 35.
        seekBar.setMax(Integer.parseInt(b));
        TextView textView = this.countdownTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countdownTv");
        }
        textView.setText(formatTime(Integer.parseInt(b) / 1000));
        AppLog.Logger logger = AppLog.INSTANCE;
        String str = this.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("max = ");
        SeekBar seekBar2 = this.progressBar;
        if (seekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        sb.append(seekBar2.getMax());
        logger.info(str, sb.toString());
        // The path goes to the shared compression task right after the views are filled, before
        // the player is created.
        VideoCompressTask.INSTANCE.probe(this.videoPath);
    }

    private final void initPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player opens without auto-prepare, from position 0, in milliseconds, with hardware
        // decoding off and a time update interval of 1000. startPlayer calls prepare afterwards.
        VideoConfig build = new VideoConfig.VideoConfigBuilder(this.videoPath).setNeedPrepare(false).setStartPos(0)
                .setUseMillSecond(true).setUseHardWare(false).setTimeUpdateInterval(1000L)
                .setStreamType(StreamType.UNKNOWN).build();
        VideoPlayer videoPlayer = this.player;
        // If there is no player, nothing is opened and no listener is attached, so none of the
        // callbacks below ever reach this screen.
        if (videoPlayer != null) {
            videoPlayer.open(build);
            // Each call attaches a new listener instance. A rebuild after an error goes through
            // here again, opening the same player object a second time.
            videoPlayer.setListener(new EmptyPlayerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 460, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                    AppLog.INSTANCE.info(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this), "onFirstVideoOrAudio");
                    // Show the first frame, then hold on pause
                    VideoPreviewActivity.access$getUnionPlayerView$p(VideoPreviewActivity.this).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            VideoPlayer videoPlayer2 = VideoPreviewActivity.access$getPlayer$p(VideoPreviewActivity.this);
                            if (videoPlayer2 != null) {
                                videoPlayer2.pause();
                            }
                        }
                    }, 100L);
                    // The ready flag is set at once. Only the pause waits 100 ms, and it runs from
                    // the player view's message queue, not from the handler field.
                    VideoPreviewActivity.access$setVideoReady$p(VideoPreviewActivity.this, true);
                }

                @Override
                public void onTimeUpdate(long playTime, boolean isSeekComplete) {
                    if (PatchProxy.proxy(new Object[]{new Long(playTime), new Byte(isSeekComplete ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 461, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTimeUpdate(playTime, isSeekComplete);
                    AppLog.INSTANCE.info(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this),
                            "onTimeUpdate playTime: " + playTime + " , isSeekComplete: " + isSeekComplete);
                    // The position is narrowed from long to int so it can be compared with the
                    // int-based seek bar.
                    int position = (int) playTime;
                    // Positions of 500 or less never move the thumb. For example, after
                    // resetPlayback sets the bar to 0, an early update cannot move it. While
                    // seeking, the thumb also stays where the user holds it.
                    if (!VideoPreviewActivity.access$isSeeking$p(VideoPreviewActivity.this) && playTime > 500) {
                        VideoPreviewActivity.access$getProgressBar$p(VideoPreviewActivity.this).setProgress(position);
                    }
                    // The countdown is refreshed on every update, even while it is hidden during a
                    // drag. For example, max 60000 and playTime 12345 give (60000 - 12345) / 1000
                    // = 47 seconds.
                    TextView textView = VideoPreviewActivity.access$getCountdownTv$p(VideoPreviewActivity.this);
                    VideoPreviewActivity activity = VideoPreviewActivity.this;
                    textView.setText(VideoPreviewActivity.access$formatTime(activity,
                            (VideoPreviewActivity.access$getProgressBar$p(activity).getMax() - position) / 1000));
                }

                @Override
                public void onError(int errCode, String info) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), info}, this, changeQuickRedirect, false, 462, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onError(errCode, info);
                    AppLog.INSTANCE.error(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this),
                            "onError errCode：" + errCode + " ， info：" + info);
                    // On error the screen shows a fixed toast and marks a replay as pending, so
                    // the next play request rebuilds the player through startPlayer. It then
                    // pauses whatever the player is doing.
                    CommonDialog.showToast("视频播放失败");
                    VideoPreviewActivity.access$setReplayPending$p(VideoPreviewActivity.this, true);
                    VideoPlayer videoPlayer2 = VideoPreviewActivity.access$getPlayer$p(VideoPreviewActivity.this);
                    if (videoPlayer2 != null) {
                        videoPlayer2.pause();
                    }
                }

                @Override
                public void onCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCompleted();
                    AppLog.INSTANCE.info(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this), "onCompleted");
                    // Completion rewinds to the start and waits paused with the play icon showing,
                    // instead of looping.
                    VideoPreviewActivity.access$resetPlayback(VideoPreviewActivity.this);
                }
            });
        }
    }

    /**
     * Both the player's completion and a drag released within the last 500 ms of the bar lead
     * here.
     */
    private final void resetPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.seekTo(0L);
        }
        VideoPlayer videoPlayer2 = this.player;
        if (videoPlayer2 != null) {
            videoPlayer2.pause();
        }
        TextView textView = this.countdownTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countdownTv");
        }
        SeekBar seekBar = this.progressBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        // The countdown shows the full length again. For example, max 95000 gives 95 seconds.
        textView.setText(formatTime(seekBar.getMax() / 1000));
        // The thumb is not reset while the user is dragging, so completion during a drag leaves it
        // under the finger. onStopTrackingTouch clears seeking before calling here, so a drop near
        // the end does reset it.
        if (!this.seeking) {
            SeekBar seekBar2 = this.progressBar;
            if (seekBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            }
            seekBar2.setProgress(0);
        }
        ImageView imageView = this.playIconIv;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playIconIv");
        }
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * This serves both the first load and the rebuild after an error. prepare must follow the open
     * in initPlayer, because the config turns auto-prepare off.
     */
    private final void startPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initPlayer();
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.prepare();
        }
    }

    /**
     * With no player the result is false, so every caller treats a missing player as paused.
     */
    public final boolean isPlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 428, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            return videoPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 429, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        // task_goback_iv sits in the upload overlay and goback_iv on the preview, so both back
        // buttons share exitPage.
        if (id == R.id.task_goback_iv || id == R.id.goback_iv) {
            exitPage();
        } else if (id == R.id.submit_video_tv) {
            submitVideo();
        } else if (id == R.id.video_player_view) {
            onPlayerClicked();
        }
    }

    /**
     * The checks run in order: free storage, then network, then upload. Nothing is compressed
     * unless both checks pass.
     */
    private final void submitVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // Internal cache is used when external cache is unavailable, and free space is measured on
        // whichever directory is chosen.
        File cacheDir = application.getExternalCacheDir();
        if (cacheDir == null) {
            Application application2 = getApplication();
            Intrinsics.checkNotNullExpressionValue(application2, "application");
            cacheDir = application2.getCacheDir();
        }
        Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDirectory");
        long a = StorageUtils.getAvailableBytes(cacheDir.getPath());
        // Require at least 200 MB of free space
        if (a < 209715200) {
            AppLog.Logger logger = AppLog.INSTANCE;
            String str = this.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("可用内存大小：");
            // The log shows whole mebibytes. For example, 157286400 available bytes log as 150M.
            long j = (long) 1024;
            sb.append((a / j) / j);
            sb.append('M');
            logger.info(str, sb.toString());
            ActivityDialogs.showLowStorageDialog(this);
        } else if (!NetworkUtils.isNetworkConnected()) {
            // Passing confirmListener lets the dialog's right button run this whole check again.
            ActivityDialogs.showNetworkErrorDialog(this, this.confirmListener);
        } else {
            startUpload();
        }
    }

    private final void startUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A playing preview is paused and its play icon shown before the overlay covers the
        // screen. A paused preview is left as it is.
        if (isPlaying()) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            ImageView imageView = this.playIconIv;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playIconIv");
            }
            imageView.setVisibility(View.VISIBLE);
        }
        // The overlay is shown before compress is called, so taskProgressBar is already set when
        // the first onProgress arrives.
        showUploadProgress();
        VideoCompressTask.INSTANCE.compress(this.videoPath, new VideoCompressTask.TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 469, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Values below 9 are raised to 9 on a bar with max 200. For example, 0 and 4 both
                // display as 9, and 120 displays as 120.
                if (progress < 9) {
                    progress = 9;
                }
                ProgressBar bar = VideoPreviewActivity.access$getTaskProgressBar$p(VideoPreviewActivity.this);
                if (bar != null) {
                    bar.setProgress(progress);
                }
            }

            @Override
            public void onComplete(String imageUrl, String mp4Url) {
                if (PatchProxy.proxy(new Object[]{imageUrl, mp4Url}, this, changeQuickRedirect, false, 470, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
                Intrinsics.checkNotNullParameter(mp4Url, "mp4Url");
                AppLog.INSTANCE.info(VideoPreviewActivity.access$getTAG$p(VideoPreviewActivity.this),
                        "视频压缩、K = " + VideoPreviewActivity.access$getCallback$cp() + " , imageUrl：" + imageUrl
                        + " , mp4Url: " + mp4Url);
                HybridWebView.WebCallback webCallback = VideoPreviewActivity.access$getCallback$cp();
                if (webCallback != null) {
                    // The callback receives both URLs as a success result, and then the screen
                    // finishes. onDestroy later clears the static callback.
                    webCallback.call(ActionUtils.buildSuccessResult(imageUrl, mp4Url));
                }
                VideoPreviewActivity.this.finish();
            }

            @Override
            public void onError(final int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 471, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are handled on the main thread through the handler. onDestroy's
                // removeCallbacksAndMessages drops this post if the screen is destroyed first.
                VideoPreviewActivity.access$getHandler$p(VideoPreviewActivity.this).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 472, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The overlay is removed for every error code. A code that matches none of
                        // the three checks gets no dialog.
                        ViewUtils.removeFromParent(VideoPreviewActivity.access$getProcessView$p(VideoPreviewActivity.this));
                        int errorCode = code;
                        if (errorCode == VideoCompressTask.INSTANCE.getTranscodeError()) {
                            // Transcode and upload failures show the same upload-failed dialog. A
                            // cancel shows the network error dialog with the retry listener.
                            ActivityDialogs.showUploadFailedDialog(VideoPreviewActivity.this);
                        } else if (errorCode == VideoCompressTask.INSTANCE.getUploadError()) {
                            ActivityDialogs.showUploadFailedDialog(VideoPreviewActivity.this);
                        } else if (errorCode == VideoCompressTask.INSTANCE.getCancelError()) {
                            ActivityDialogs.showNetworkErrorDialog(VideoPreviewActivity.this,
                                    VideoPreviewActivity.this.getConfirmListener());
                        }
                    }
                });
            }
        });
    }

    public final DialogButtonListener getConfirmListener() {
        return this.confirmListener;
    }

    private final void showUploadProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The overlay is inflated with no parent, so the root's own layout params are not applied.
        // addView below gives it its size.
        View inflate = LayoutInflater.from(this).inflate(R.layout.upload_video_process_layout, null);
        this.processView = inflate;
        if (inflate != null) {
            // A click listener makes the overlay take the taps, so they never reach the player
            // beneath. onClick acts only on the ids it lists.
            inflate.setOnClickListener(this);
        }
        View view = this.processView;
        ProgressBar progressBar2 = view != null ? (ProgressBar) view.findViewById(R.id.task_progress_bar) : null;
        this.taskProgressBar = progressBar2;
        if (progressBar2 != null) {
            // onProgress values are written against this scale of 200.
            progressBar2.setMax(200);
        }
        View view2 = this.processView;
        // checkNotNull throws if inflation produced null, before any view lookup on it.
        Intrinsics.checkNotNull(view2);
        ImageView taskGobackIv = (ImageView) view2.findViewById(R.id.task_goback_iv);
        taskGobackIv.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        taskGobackIv.setOnClickListener(this);
        RelativeLayout relativeLayout = this.videoRootLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoRootLayout");
        }
        // Both sizes are -1, which is MATCH_PARENT, so the overlay fills the root layout above the
        // video.
        relativeLayout.addView(this.processView, -1, -1);
    }

    private final void onPlayerClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The toggle depends on isPlaying. A playing video pauses and shows the icon. Otherwise
        // resumePlayback rebuilds, starts or does nothing depending on replayPending and
        // videoReady, and the icon is hidden in each of those cases.
        if (isPlaying()) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            ImageView imageView = this.playIconIv;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playIconIv");
            }
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        resumePlayback();
        ImageView imageView2 = this.playIconIv;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playIconIv");
        }
        imageView2.setVisibility(View.GONE);
    }

    private final void resumePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a playback error the player is set up again from scratch
        if (this.replayPending) {
            // The flag is cleared before the rebuild, so an error during the rebuild can set it
            // again.
            this.replayPending = false;
            startPlayer();
        } else if (this.videoReady) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The system back key takes the same path as the on-screen back buttons, including the
        // confirm dialog while compression is running.
        exitPage();
    }

    private final void exitPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stat event is logged on every exit attempt, even when the user then stays on the
        // screen from the dialog.
        Statistics.INSTANCE.onNlogStatEvent(UploadStatEvents.INSTANCE.getStatEvent());
        // With no compression running, the page reports one result message and closes at once.
        // Otherwise the user has to confirm in a dialog.
        if (VideoCompressTask.INSTANCE.isIdle()) {
            HybridWebView.WebCallback webCallback = callback;
            if (webCallback != null) {
                webCallback.call(ActionUtils.buildResult("未提交，用户手动返回"));
            }
            finish();
            return;
        }
        // Only the left button is overridden here. It reports a different message from the idle
        // path, cancels the running compression and closes the screen.
        ActivityDialogs.showExitConfirmDialog(this, new DialogButtonListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 459, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HybridWebView.WebCallback webCallback = VideoPreviewActivity.access$getCallback$cp();
                if (webCallback != null) {
                    webCallback.call(ActionUtils.buildResult("提交中，用户手动返回"));
                }
                VideoCompressTask.INSTANCE.cancel();
                VideoPreviewActivity.this.finish();
            }
        });
    }

    /**
     * Whole seconds become minutes and seconds. For example, 125 gives 2 and 5, each passed
     * through formatTwoDigits and joined by a colon. Zero or negative input returns "00:00".
     * Minutes are not capped, so 6000 seconds gives 100 minutes.
     */
    private final String formatTime(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 437, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (i <= 0) {
            return "00:00";
        }
        int i2 = i / 60;
        int i3 = i % 60;
        return ClockUtil.formatTwoDigits(i2) + ':' + ClockUtil.formatTwoDigits(i3);
    }

    /**
     * Both translucency hooks report true to the base activity. This matches the layout being
     * drawn under the status bar, which initViews pads for.
     */
    @Override
    public boolean translucentFull() {
        return true;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onResume", true);
        super.onResume();
        this.paused = false;
        // Playback restarts only when the video is ready and was playing when the screen paused,
        // so a video the user paused stays paused.
        if (this.videoReady && this.playingOnPause) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        this.paused = true;
        // The snapshot must be taken before the pause below, because afterwards isPlaying would
        // report false.
        this.playingOnPause = isPlaying();
        if (this.videoReady) {
            VideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The shared manager and the player it created are released, and then the compression
        // task.
        UnionVideoManager.getInstance().release();
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        VideoCompressTask.INSTANCE.release();
        this.replayPending = false;
        this.paused = false;
        this.videoReady = false;
        // Clearing the static field means the web callback is not held after this screen is gone.
        // The next launch stores a fresh one.
        callback = null;
        // Any queued compression error runnable is dropped, so it cannot touch views after
        // destruction.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 457, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.VideoPreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    /**
     * The static bridges below let the anonymous listeners read and write private state. The view
     * getters throw the uninitialized-property exception if used before initViews, and several of
     * them offer the call to PatchProxy first.
     */
    public static final String access$getTAG$p(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.TAG;
    }

    /**
     * Because this bridge is patchable, a patch can replace the time text shown by every listener
     * at once.
     */
    public static final String access$formatTime(VideoPreviewActivity videoPreviewActivity, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity, new Integer(i)}, null, changeQuickRedirect, true, 444, new Class[]{VideoPreviewActivity.class, Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : videoPreviewActivity.formatTime(i);
    }

    public static final void access$setVideoReady$p(VideoPreviewActivity videoPreviewActivity, boolean z) {
        videoPreviewActivity.videoReady = z;
    }

    public static final void access$setCallback$cp(HybridWebView.WebCallback webCallback) {
        callback = webCallback;
    }

    public static final UnionPlayerView access$getUnionPlayerView$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 441, new Class[]{VideoPreviewActivity.class}, UnionPlayerView.class);
        if (proxy.isSupported) {
            return (UnionPlayerView) proxy.result;
        }
        UnionPlayerView unionPlayerView2 = videoPreviewActivity.unionPlayerView;
        if (unionPlayerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unionPlayerView");
        }
        return unionPlayerView2;
    }

    public static final void access$setSeeking$p(VideoPreviewActivity videoPreviewActivity, boolean z) {
        videoPreviewActivity.seeking = z;
    }

    public static final HybridWebView.WebCallback access$getCallback$cp() {
        return callback;
    }

    public static final VideoPlayer access$getPlayer$p(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.player;
    }

    public static final void access$setReplayPending$p(VideoPreviewActivity videoPreviewActivity, boolean z) {
        videoPreviewActivity.replayPending = z;
    }

    public static final boolean access$isSeeking$p(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.seeking;
    }

    public static final SeekBar access$getProgressBar$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 442, new Class[]{VideoPreviewActivity.class}, SeekBar.class);
        if (proxy.isSupported) {
            return (SeekBar) proxy.result;
        }
        SeekBar seekBar = videoPreviewActivity.progressBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        return seekBar;
    }

    public static final TextView access$getCountdownTv$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 443, new Class[]{VideoPreviewActivity.class}, TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        TextView textView = videoPreviewActivity.countdownTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countdownTv");
        }
        return textView;
    }

    /**
     * When a patch handles this call, the bridge skips resetPlayback and leaves the reset to the
     * patch.
     */
    public static final void access$resetPlayback(VideoPreviewActivity videoPreviewActivity) {
        if (!PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 445, new Class[]{VideoPreviewActivity.class}, Void.TYPE).isSupported) {
            videoPreviewActivity.resetPlayback();
        }
    }

    /**
     * This returns null until the upload overlay exists, so onProgress checks the result.
     */
    public static final ProgressBar access$getTaskProgressBar$p(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.taskProgressBar;
    }

    public static final Handler access$getHandler$p(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.handler;
    }

    /**
     * This returns null when no overlay was ever shown, and the value is passed as is to
     * ViewUtils.removeFromParent.
     */
    public static final View access$getProcessView$p(VideoPreviewActivity videoPreviewActivity) {
        return videoPreviewActivity.processView;
    }

    public static final LinearLayout access$getSeekingTimeLayout$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 446, new Class[]{VideoPreviewActivity.class}, LinearLayout.class);
        if (proxy.isSupported) {
            return (LinearLayout) proxy.result;
        }
        LinearLayout linearLayout = videoPreviewActivity.seekingTimeLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seeking_time_layout");
        }
        return linearLayout;
    }

    public static final TextView access$getTvVideoCurrentTime$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 447, new Class[]{VideoPreviewActivity.class}, TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        TextView textView = videoPreviewActivity.tvVideoCurrentTime;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_video_current_time");
        }
        return textView;
    }

    public static final TextView access$getTvVideoTotalTime$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 448, new Class[]{VideoPreviewActivity.class}, TextView.class);
        if (proxy.isSupported) {
            return (TextView) proxy.result;
        }
        TextView textView = videoPreviewActivity.tvVideoTotalTime;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_video_total_time");
        }
        return textView;
    }

    public static final FrameLayout access$getSubmitLayout$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 449, new Class[]{VideoPreviewActivity.class}, FrameLayout.class);
        if (proxy.isSupported) {
            return (FrameLayout) proxy.result;
        }
        FrameLayout frameLayout = videoPreviewActivity.submitLayout;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("submit_layout");
        }
        return frameLayout;
    }

    /**
     * The seek listener uses this bridge to resume after a drag, so its result depends on
     * replayPending and videoReady just like a tap.
     */
    public static final void access$resumePlayback(VideoPreviewActivity videoPreviewActivity) {
        if (!PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 450, new Class[]{VideoPreviewActivity.class}, Void.TYPE).isSupported) {
            videoPreviewActivity.resumePlayback();
        }
    }

    public static final ImageView access$getPlayIconIv$p(VideoPreviewActivity videoPreviewActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 451, new Class[]{VideoPreviewActivity.class}, ImageView.class);
        if (proxy.isSupported) {
            return (ImageView) proxy.result;
        }
        ImageView imageView = videoPreviewActivity.playIconIv;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playIconIv");
        }
        return imageView;
    }

    /**
     * confirmListener calls this, so a retry from a dialog runs the same storage and network
     * checks as the submit button.
     */
    public static final void access$submitVideo(VideoPreviewActivity videoPreviewActivity) {
        if (!PatchProxy.proxy(new Object[]{videoPreviewActivity}, null, changeQuickRedirect, true, 452, new Class[]{VideoPreviewActivity.class}, Void.TYPE).isSupported) {
            videoPreviewActivity.submitVideo();
        }
    }
}
