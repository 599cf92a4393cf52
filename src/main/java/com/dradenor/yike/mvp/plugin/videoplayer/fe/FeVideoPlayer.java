package com.dradenor.yike.mvp.plugin.videoplayer.fe;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.bumptech.glide.Glide;
import com.syronix.player.config.PlayerConfig2;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.EmptyPlayerListener;
import com.syronix.player.core.UnionVideoManager;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.render.UnionPlayerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos that the courseware (FE) asks the page to play: one video at a time, played by the
 * project's player in a view the room gives. Each request is answered
 * {"code":n,"action":name,"msg":..,"data":..}: 0 done, 404 no video (or no place for it).
 * The play request is answered again when the video ends, or reaches its finish time (seconds).
 */
public class FeVideoPlayer {

    private static final FeVideoPlayer INSTANCE = new FeVideoPlayer();

    private boolean useHardware;
    private String url;
    private int finishedTime;
    private HybridWebView.WebCallback finishedCallBack;
    private UnionPlayerView playerView;
    private ImageView coverView;
    private VideoPlayer player;
    private boolean finished;
    private String pauseImg;

    public static FeVideoPlayer getInstance() {
        return INSTANCE;
    }

    /** Answers a page request of {@code action}. */
    public static void retCode(int code, String action, String msg, Object data, HybridWebView.WebCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.call(new JSONObject().put("code", code).put("action", action).put("msg", msg)
                    .put("data", data == null ? "" : data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Settings of the next video, as JSON: useHardware (1 decodes in hardware). */
    public void init(String params) {
        try {
            useHardware = new JSONObject(params).optLong("useHardware") == 1;
        } catch (JSONException e) {
            useHardware = false;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFinishedTime(int finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setFinishedCallBack(HybridWebView.WebCallback callback) {
        this.finishedCallBack = callback;
    }

    /** Puts the video (and its cover) into {@code parent}, in place of the one shown before. */
    public void addVideoView(ViewGroup parent) {
        release();
        playerView = new UnionPlayerView(parent.getContext());
        coverView = new ImageView(parent.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.addView(coverView, lp);
        parent.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        UnionVideoManager manager = UnionVideoManager.getInstance();
        try {
            player = manager.createPlayer(playerView, null);
        } catch (RuntimeException notInitialised) {
            manager.init(new PlayerConfig2.PlayerConfigBuilder().setPid("fe").build());
            player = manager.createPlayer(playerView, null);
        }
        player.setListener(new EmptyPlayerListener() {
            @Override
            public void onFirstVideoOrAudio() {
                if (coverView != null) {
                    coverView.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public void onTimeUpdate(long pos, boolean isAutoSeek) {
                if (finishedTime > 0 && pos >= finishedTime * 1000L) {
                    onFinished();
                }
            }

            @Override
            public void onCompleted() {
                onFinished();
            }

            @Override
            public void onError(int which, String extra) {
                retCode(which, "mvpplayvideo", extra, null, finishedCallBack);
            }
        });
    }

    public void setDefaultCover(String coverUrl) {
        showImage(coverUrl);
    }

    /** The picture shown while the video is paused. */
    public void setPauseImg(String imageUrl) {
        pauseImg = imageUrl;
    }

    /** Plays the video from {@code startMs}. */
    public void play(int startMs) {
        if (player == null) {
            return;
        }
        finished = false;
        player.open(new VideoConfig.VideoConfigBuilder(url).setUseMillSecond(true).setStartPos(startMs)
                .setUseHardWare(useHardware).setTimeUpdateInterval(500).build());
        player.start();
    }

    public void pause(HybridWebView.WebCallback callback) {
        if (answerNoVideo("mvpvideopause", callback)) {
            return;
        }
        player.pause();
        showImage(pauseImg);
        retCode(0, "mvpvideopause", "", null, callback);
    }

    public void resume(HybridWebView.WebCallback callback) {
        if (answerNoVideo("mvpresumeplay", callback)) {
            return;
        }
        if (coverView != null) {
            coverView.setVisibility(android.view.View.GONE);
        }
        player.start();
        retCode(0, "mvpresumeplay", "", null, callback);
    }

    /** Seeks to {@code time} seconds ({@code exact} false lets the player take the nearest key frame). */
    public void seekTo(boolean exact, int time, HybridWebView.WebCallback callback) {
        seek("mvpvideoseek", time * 1000L, callback);
    }

    /** Seeks to {@code time}, in milliseconds when {@code isMillisecond} is 1, else in seconds. */
    public void seekTo(int isMillisecond, int time, HybridWebView.WebCallback callback) {
        seek("mvpvideoseek", isMillisecond == 1 ? time : time * 1000L, callback);
    }

    private void seek(String action, long ms, HybridWebView.WebCallback callback) {
        if (answerNoVideo(action, callback)) {
            return;
        }
        player.seekTo(ms);
        retCode(0, action, "", null, callback);
    }

    public void setPlaySpeed(float speed, HybridWebView.WebCallback callback) {
        if (answerNoVideo("mvpvideofast", callback)) {
            return;
        }
        player.setPlaySpeed(speed);
        retCode(0, "mvpvideofast", "", null, callback);
    }

    /** Answers the position in milliseconds: data {"position":ms}. */
    public void getCurrentPosition(HybridWebView.WebCallback callback) {
        if (answerNoVideo("mvpcurposition", callback)) {
            return;
        }
        answerTime("mvpcurposition", "position", player.getCurrentPosition(), callback);
    }

    /** Answers the length in milliseconds: data {"duration":ms}. */
    public void getDuration(HybridWebView.WebCallback callback) {
        if (answerNoVideo("mvpvideotime", callback)) {
            return;
        }
        answerTime("mvpvideotime", "duration", player.getDuration(), callback);
    }

    private static void answerTime(String action, String key, long ms, HybridWebView.WebCallback callback) {
        try {
            retCode(0, action, "", new JSONObject().put(key, ms), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Stops the video and takes it off the screen, then answers. */
    public void release(HybridWebView.WebCallback callback) {
        if (answerNoVideo("mvpvideoclose", callback)) {
            return;
        }
        release();
        retCode(0, "mvpvideoclose", "", null, callback);
    }

    /** Stops the video and takes it off the screen. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null && playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        playerView = null;
        coverView = null;
    }

    public void releaseAll() {
        release();
        finishedCallBack = null;
    }

    private void onFinished() {
        if (finished) {
            return;
        }
        finished = true;
        retCode(0, "mvpplayvideo", "finished", null, finishedCallBack);
    }

    private boolean answerNoVideo(String action, HybridWebView.WebCallback callback) {
        if (player != null) {
            return false;
        }
        retCode(404, action, "no video", null, callback);
        return true;
    }

    private void showImage(String imageUrl) {
        if (coverView == null || imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        coverView.setVisibility(android.view.View.VISIBLE);
        Glide.with(coverView).load(imageUrl).into(coverView);
    }
}
