/*
 * Shows one avatar's video or its state. The config from configAvatarViewConfig supplies optional
 * default, loading and pull-failure layouts, which are inflated once in the constructor.
 * changeStatus then picks which of them is visible, whether the video surface shows, and the
 * background colour. The video surface is attached with addSurfaceView and is visible only in the
 * main state. Other fields hold the user, the mic status and the answer-animation state, which
 * this class only records. release detaches the click listener and the surface and resets the
 * answer state.
 */
package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * A video avatar (the teacher's, or the own one in preview mode): shows the video surface in the
 * main state and a plain coloured face in the other states.
 */
public class TeacherVideoAvatarView extends BaseVideoAvatarView {

    /**
     * MAIN_VIEW shows the video surface and hides every state view. NO_PERMISSION_VIEW has no
     * layout of its own, so showStateView falls back to the default view for it.
     */
    public enum TeacherType {
        DEFAULT_VIEW, LOADING_VIEW, ERROR_VIEW, NO_PERMISSION_VIEW, MAIN_VIEW
    }

    /** Answer animation states of the own avatar. */
    public enum AnswerState {
        NONE, FINISHED, NOT_FINISHED, QUIT
    }

    public long uid;
    /**
     * Starts at DEFAULT_VIEW, which matches the view initLayout shows; only changeStatus changes
     * it.
     */
    public TeacherType currentType = TeacherType.DEFAULT_VIEW;
    public AnswerState answerState = AnswerState.NONE;
    public UserStatusManager.UserItem defaultUser;
    /**
     * The attached video surface, or null; set and cleared only through addSurfaceView and
     * removeSurfaceView, so whenever it is non-null it is a child of this view.
     */
    public SurfaceView surfaceView;
    /** The state views from the config's layouts: default, loading and pull-failure. */
    protected View defaultView;
    protected View loadingView;
    protected View failView;
    /**
     * Read once in the constructor, so a subclass overriding configAvatarViewConfig must not rely
     * on its own fields there: they are not yet set while the super constructor runs.
     */
    private AvatarViewConfig avatarViewConfig;
    public UserStatusManager.UserItem userItem;
    /** 1 while this user is on the mic. */
    public int micingStatus;

    public TeacherVideoAvatarView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
        // The config must be fetched before initLayout, because initLayout reads this field.
        avatarViewConfig = configAvatarViewConfig();
        initLayout();
    }

    public AvatarViewConfig getAvatarViewConfig() {
        return avatarViewConfig;
    }

    /** Background colour ("#RRGGBB") of the default view, or null to keep the config's. */
    public String getMainBgColor() {
        return null;
    }

    /** Icon of the default view (0 = none). */
    public int configTeacherAvaterIcon() {
        return 0;
    }

    /** Adds the state views of the config's layouts; the default view shows first. */
    public void initLayout() {
        AvatarViewConfig config = avatarViewConfig;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Without a config or a default layout, an empty FrameLayout is used, so defaultView is
        // never null after initLayout.
        defaultView = config != null && config.configDefaultLayout() != 0
                ? inflater.inflate(config.configDefaultLayout(), this, false) : new FrameLayout(getContext());
        if (config != null) {
            // The background colour comes only from the config; without one, the default view has
            // no background, and the gray set in the constructor shows through.
            defaultView.setBackgroundColor(config.configBackGroudColor());
            if (config.configLoadingLayout() != 0) {
                loadingView = inflater.inflate(config.configLoadingLayout(), this, false);
            }
            if (config.configPullStreamFailureLayout() != 0) {
                failView = inflater.inflate(config.configPullStreamFailureLayout(), this, false);
            }
        }
        int icon = configTeacherAvaterIcon();
        // The icon view is looked up by id in the default view; an empty FrameLayout or a layout
        // without that id gives null, and then no icon is set.
        ImageView iconView = defaultView.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.iv_teacher_default_v);
        if (icon != 0 && iconView != null) {
            iconView.setImageResource(icon);
        }
        // Children are added in the order default, loading, failure; a surface added later by
        // addSurfaceView comes after them and so draws on top.
        for (View v : new View[]{defaultView, loadingView, failView}) {
            if (v != null) {
                addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        showStateView(TeacherType.DEFAULT_VIEW);
    }

    /**
     * Example: LOADING_VIEW with no loading layout gives null and falls back to defaultView;
     * MAIN_VIEW gives null on purpose, so every state view is hidden.
     */
    private void showStateView(TeacherType type) {
        View shown = type == TeacherType.LOADING_VIEW ? loadingView
                : type == TeacherType.ERROR_VIEW ? failView
                : type == TeacherType.MAIN_VIEW ? null : defaultView;
        if (shown == null && type != TeacherType.MAIN_VIEW) {
            shown = defaultView;
        }
        for (View v : new View[]{defaultView, loadingView, failView}) {
            if (v != null) {
                v.setVisibility(v == shown ? VISIBLE : GONE);
            }
        }
    }

    /** The pull-failure view's tap (pulls the stream again). */
    public void setRefreshClickListener(OnClickListener listener) {
        if (failView != null) {
            failView.setOnClickListener(listener);
        }
    }

    public void setData(UserStatusManager.UserItem item) {
        userItem = item;
        if (item != null) {
            uid = item.uid;
        }
    }

    public void setMicingStatus(int status) {
        micingStatus = status;
    }

    public void changeStatus(TeacherType type) {
        currentType = type;
        // INVISIBLE, unlike GONE, keeps the surface in the layout while another state shows.
        if (surfaceView != null) {
            surfaceView.setVisibility(type == TeacherType.MAIN_VIEW ? VISIBLE : INVISIBLE);
        }
        if (defaultView != null) {
            showStateView(type);
        }
        // The view's own background shows wherever no child covers it, for example behind a state
        // view that has no background or around the surface.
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
        // Adding the same surface again is ignored. A different surface replaces the current one,
        // and it is first detached from any earlier parent, because a view can have only one
        // parent.
        if (view == null || view == surfaceView) {
            return;
        }
        removeSurfaceView();
        ViewUtils.removeFromParent(view);
        surfaceView = view;
        // The new surface's visibility is not set here; it follows the state only from the next
        // changeStatus call.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows or hides the own name label; this avatar draws none, so there is nothing to change. */
    public void setOwnNameViewVisible(boolean visible) {
    }

    public void removeSurfaceView() {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    /** Whether a video surface is shown. */
    public boolean isShowing() {
        // True only while a surface is attached and the last changeStatus was MAIN_VIEW.
        return surfaceView != null && currentType == TeacherType.MAIN_VIEW;
    }

    public void setCameraClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        // Clickable follows the listener, so passing null also stops the view from taking clicks.
        setClickable(listener != null);
    }

    /**
     * The answer methods only record the state; nothing is drawn here.
     */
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

    /**
     * The state views and currentType are left as they are; only the click listener, the surface
     * and the answer state are cleared.
     */
    public void release() {
        setCameraClickListener(null);
        removeSurfaceView();
        resetAnswerAnimatorStatus();
    }
}
