package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * A video avatar (the teacher's, or the own one in preview mode): shows the video surface in the
 * main state and a plain coloured face in the other states.
 */
public class TeacherVideoAvatarView extends BaseVideoAvatarView {

    public enum TeacherType {
        DEFAULT_VIEW, LOADING_VIEW, ERROR_VIEW, NO_PERMISSION_VIEW, MAIN_VIEW
    }

    /** Answer animation states of the own avatar. */
    public enum AnswerState {
        NONE, FINISHED, NOT_FINISHED, QUIT
    }

    public long uid;
    public TeacherType currentType = TeacherType.DEFAULT_VIEW;
    public AnswerState answerState = AnswerState.NONE;
    public UserStatusManager.UserItem defaultUser;
    private SurfaceView surfaceView;

    public TeacherVideoAvatarView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void changeStatus(TeacherType type) {
        currentType = type;
        if (surfaceView != null) {
            surfaceView.setVisibility(type == TeacherType.MAIN_VIEW ? VISIBLE : INVISIBLE);
        }
        switch (type) {
            case LOADING_VIEW:
                setBackgroundColor(Color.DKGRAY);
                break;
            case ERROR_VIEW:
                setBackgroundColor(Color.rgb(0x99, 0x22, 0x22));
                break;
            case NO_PERMISSION_VIEW:
                setBackgroundColor(Color.rgb(0x88, 0x66, 0x11));
                break;
            case MAIN_VIEW:
                setBackgroundColor(Color.BLACK);
                break;
            default:
                setBackgroundColor(Color.GRAY);
                break;
        }
    }

    public void updateOwnDefaultView(UserStatusManager.UserItem user) {
        defaultUser = user;
        if (user != null) {
            uid = user.uid;
        }
    }

    public void addSurfaceView(SurfaceView view) {
        if (view == null || view == surfaceView) {
            return;
        }
        removeSurfaceView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        surfaceView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeSurfaceView() {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    /** Whether a video surface is shown. */
    public boolean isShowing() {
        return surfaceView != null && currentType == TeacherType.MAIN_VIEW;
    }

    public void setCameraClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        setClickable(listener != null);
    }

    public void showAnswerFinishAnimator() {
        answerState = AnswerState.FINISHED;
    }

    public void showAnswerNoFinishAnimator(boolean oneself) {
        answerState = AnswerState.NOT_FINISHED;
    }

    public void showQuitAnswerAnimator() {
        answerState = AnswerState.QUIT;
    }

    public void resetAnswerAnimatorStatus() {
        answerState = AnswerState.NONE;
    }

    public void release() {
        setCameraClickListener(null);
        removeSurfaceView();
        resetAnswerAnimatorStatus();
    }
}
