/*
 * A seat view with a full-size name label and an optional surface beneath it. changeStatus alone
 * decides which of the two shows and sets the background colour. flushUserStatus maps a roster
 * item to a state: OFFLINE when the user is off line, NO_VIDEO when video is off, otherwise
 * LOADING until something sets MAIN_VIEW.
 */
package com.dradenor.yike.mvp.mix.service.group;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.TextView;

import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * One seat of the group students strip: the student's video, or their name on a plain face while
 * there is no video. Its tag is the seat's stream id (what a refresh tap pulls).
 */
public class MixStudentAvatarView extends BaseVideoAvatarView {

    /**
     * Only MAIN_VIEW shows the surface. OFFLINE gets a dark grey background and the other three a
     * blue-grey one.
     */
    public enum OtherStuType {
        NO_VIDEO, LOADING, MAIN_VIEW, OFFLINE
    }

    public long uid;
    public String streamId;
    public UserStatusManager.UserItem userItem;
    /**
     * Starts as OFFLINE, matching the constructor's call to changeStatus.
     */
    public OtherStuType currentType = OtherStuType.OFFLINE;
    public int micingStatus;
    public boolean showScore;
    public String labelUrl;
    private SurfaceView surfaceView;
    private final TextView nameView;

    public MixStudentAvatarView(Context context) {
        super(context);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.WHITE);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        changeStatus(OtherStuType.OFFLINE);
    }

    /**
     * Shows the user in the seat (null empties it). Without video (noVideo, the group video
     * switched off, or the user offline) the seat shows the name only.
     */
    public void flushUserStatus(UserStatusManager.UserItem item, boolean noVideo, int videoPermission, String labelUrl) {
        if (item == null) {
            clearData();
            return;
        }
        // A different user in the seat drops the old surface and starts loading. The same user
        // keeps surface and state until the checks below.
        if (item.uid != uid) {
            removeSurfaceView();
            changeStatus(OtherStuType.LOADING);
        }
        setData(item);
        this.labelUrl = labelUrl;
        if (item.onlineStatus != 1) {
            changeStatus(OtherStuType.OFFLINE);
        } else if (noVideo || videoPermission == 0) {
            changeStatus(OtherStuType.NO_VIDEO);
        } else if (currentType != OtherStuType.MAIN_VIEW) {
            changeStatus(OtherStuType.LOADING);
        }
    }

    public void setData(UserStatusManager.UserItem item) {
        userItem = item;
        uid = item == null ? 0 : item.uid;
        streamId = item == null ? null : item.streamId;
        nameView.setText(item == null ? "" : item.nickName);
        // The tag is the stream id, or null once the seat is cleared.
        setTag(streamId);
    }

    public void clearData() {
        setData(null);
        removeSurfaceView();
        micingStatus = 0;
        changeStatus(OtherStuType.OFFLINE);
    }

    public void scoreConfig(boolean showScore) {
        this.showScore = showScore;
    }

    public void setImageHeight(int height) {
        nameView.setMinHeight(height);
    }

    public void setOnRefreshClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setMicingStatus(int status) {
        micingStatus = status;
    }

    public void addSurfaceView(SurfaceView view) {
        // Adding null, or the surface already in the seat, changes nothing.
        if (view == null || view == surfaceView) {
            return;
        }
        removeSurfaceView();
        // Detaches the surface from any earlier parent, since a view can have only one parent.
        ViewUtils.removeFromParent(view);
        surfaceView = view;
        // Index 0 puts the surface below the name label.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the current state so the new surface gets the matching visibility.
        changeStatus(currentType);
    }

    public void removeSurfaceView() {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    public void changeStatus(OtherStuType type) {
        currentType = type;
        boolean video = type == OtherStuType.MAIN_VIEW;
        if (surfaceView != null) {
            surfaceView.setVisibility(video ? VISIBLE : GONE);
        }
        nameView.setVisibility(video ? GONE : VISIBLE);
        setBackgroundColor(type == OtherStuType.OFFLINE ? Color.DKGRAY : Color.rgb(0x3A, 0x41, 0x50));
    }
}
