/*
 * Places on-stage student video avatars in a stage container and takes them down again, with
 * positions given in ten-thousandths of the container's size. studentStageOn keeps the position
 * list, gets the container and each avatar by uid from the requester, moves each avatar into the
 * container and records it in stageViewList. removeStudentOnStage passes that list to the
 * requester to take off stage and resets the local user's audio if the local user was among the
 * positions. It then clears both lists, so the two calls share state and are meant to alternate.
 */
package com.dradenor.yike.mvp.hx.interact1vn;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;

public class InteractPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger2 L = new Logger2("1vn", true);

    private InteractInputer inputer;
    private InteractRequester requester;

    public InteractPlugin(InteractInputer inputer, InteractRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    /**
     * Avatars added by studentStageOn since the last removeStudentOnStage; the requester's
     * stageOff receives this list.
     */
    ArrayList<HxLiveUserAvatarView> stageViewList = new ArrayList<>();
    private ViewGroup mParentView;//角色容器
    /**
     * Kept as the same list object studentStageOn received, so clearing it also empties the
     * caller's list.
     */
    private ArrayList<PkStageOnActionBean.PositionBean> stageInfos;

    public void removeStudentOnStage() {
        // When a Robust patch handles this method, PatchProxy reports it as supported and the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before the clears below so stageOff gets the current avatars, and containsSelf
        // still sees the stored positions.
        requester.stageOff(stageViewList);
        if (containsSelf()) {
            requester.resetSelfAudioState();
        }
        if (stageInfos != null) {
            stageInfos.clear();
        }
        if (stageViewList != null) {
            stageViewList.clear();
        }
    }

    /**
     * True when any stored position's uid equals the local user's id; false when no positions are
     * stored.
     */
    private boolean containsSelf() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36389, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        if (stageInfos != null) {
            for (PkStageOnActionBean.PositionBean bean : stageInfos) {
                if (bean.uid == LiveManager.getInstance().getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> positions, WebCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{positions, returnCallback}, this, changeQuickRedirect, false, 36390, new Class[]{ArrayList.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the size check, so a rejected list still becomes the one containsSelf
        // checks later.
        stageInfos = positions;
        // Only one or two positions are accepted. Otherwise the method returns without placing
        // anything and without calling returnCallback.
        if (positions.size() > 2 || positions.size() < 1) {
            L.e("studentStageOn", "上台列表不对, size: " + positions.size());
            return;
        }
        mParentView = requester.getStageOnContainer();
        if (mParentView == null) {
            L.e("studentStageOn", "上台未得到父布局, parentView = " + null);
            return;
        }
        mParentView.setVisibility(View.VISIBLE);
        // Sizes are read at call time; if the container has not been laid out yet, both are 0, and
        // each avatar gets zero size at the top-left.
        int frame_w = mParentView.getWidth();
        int frame_h = mParentView.getHeight();
        for (PkStageOnActionBean.PositionBean position : positions) {
            HxLiveUserAvatarView userAvatarView = requester.getAvatar(position.uid);
            if (userAvatarView != null) {
                // Units are ten-thousandths of the frame. For example, width 5000 in a 1080 px
                // wide frame gives 540 px, and x 2500 gives a 270 px left margin.
                int width = (int) ((float) position.width * frame_w / 10000f);
                int height = (int) ((float) position.height * frame_h / 10000f);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                lp.leftMargin = (int) ((float) position.x * frame_w / 10000f);
                lp.topMargin = (int) ((float) position.y * frame_h / 10000f);
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                // A view can have only one parent, and addView throws if it already has one, so
                // the avatar is detached first.
                ViewGroup parent = (ViewGroup) userAvatarView.getParent();
                if (parent != null) {
                    parent.removeView(userAvatarView);
                }
                // Tags the avatar's surface as on mic and makes it visible before it joins the
                // stage.
                if (userAvatarView.surfaceView != null) {
                    userAvatarView.surfaceView.setTag(R.id.micing_tag, true);
                    userAvatarView.surfaceView.setVisibility(View.VISIBLE);
                }
                Log.e("HDAvatarLocate", "left: " + lp.leftMargin
                        + ", right: " + lp.topMargin
                        + ", parentView: " + mParentView
                        + ", w:" + mParentView.getWidth()
                        + ", h: " + mParentView.getHeight());
                mParentView.addView(userAvatarView, lp);
                // Local audio is unmuted only when the local user's own avatar was found and
                // placed; a null avatar skips both this and the list add.
                if (position.uid == LiveManager.getInstance().getUserId()) {
                    requester.unmuteLocalAudio();
                }
                stageViewList.add(userAvatarView);
            }
        }

        // Reached only after the size and container checks pass, even if no avatar was found; the
        // reply is an empty string.
        if (returnCallback != null) {
            returnCallback.call("");
        }
    }

}
