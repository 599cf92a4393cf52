package com.dradenor.yike.mvp;

import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.util.LessonStatusChecker;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.playback.test.TestPlugin;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.common.logger.Logger2;

/**
 * Controller of a live room: it holds the room's data, its RTC presenter and control bar, and
 * shows the room's page ({@link #generateLivingFragment()}) in the screen when {@link #init()} runs.
 */
public class MvpController extends LiveBasePresenter<LiveBaseActivity> implements IController {

    public static final Logger2 Status_Log = new Logger2("LiveStatus", true);
    /** Whether the student's voice is being published (on the mic). */
    public static boolean publishVoice = false;

    protected IActivity iActivity;
    protected MvpData mData;
    protected MvpVideoPlayerPresenter videoPresenter = new MvpVideoPlayerPresenter();
    protected BaseControlBar controlBar = new BaseControlBar();
    protected BasePageFragment livingFragment;
    protected LessonStatusChecker lessonStatusChecker;

    public MvpController(IActivity iActivity, MvpData data) {
        super(iActivity.getContext());
        this.iActivity = iActivity;
        this.mData = data;
    }

    @Override
    public void init() {
        livingFragment = generateLivingFragment();
        LiveBaseActivity activity = getActivity();
        if (livingFragment != null && activity != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, livingFragment).commitNowAllowingStateLoss();
        }
        // the roster's status poll, started and stopped by the lesson's LessonStatusItem events
        if (activity != null) {
            lessonStatusChecker = new LessonStatusChecker(activity, mData.liveType);
        }
        // debug builds: the debug tool plugin and its test panel over the room, as the playback room has them
        if (AppContextHolder.isDebug() && activity != null) {
            final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            new TestPlugin(activity).addTestView(new LayoutLevelGetter() {
                public ViewGroup getLecture() { return null; }
                public ViewGroup getRoot() { return root; }
                public ViewGroup getControlBar() { return null; }
                public ViewGroup getLeftView() { return null; }
            }, activity);
        }
        // courseware (H5) messages of the room show in the lecture area of its page
        H5MessageManager.getInstance().initData(activity, mData.courseId, mData.lessonId, 0, mData.groupId, mData.liveRoomId,
                0, "", false, 0, new LectureAreaListener());
    }

    /** The room's activity results go to its courseware pages. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        H5MessageManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lessonStatusChecker != null) {
            lessonStatusChecker.release();
        }
        H5MessageManager.getInstance().release();
    }

    /** Where the room's courseware pages go: the lecture area of the room's page. */
    class LectureAreaListener implements H5MessageManager.IShowMsgResultListener {
        @Override
        public void showRankingResult() {
        }

        @Override
        public void showRankingProgress() {
        }

        @Override
        public void closeRank() {
        }

        @Override
        public void recvCloseMsg(LcsModel msg, long interactId) {
        }

        @Override
        public ViewGroup getPPTView() {
            return getLecture();
        }

        @Override
        public boolean isShowRankingPlugin() {
            return false;
        }

        @Override
        public ViewGroup getInteractShowArea() {
            return getLecture();
        }

        @Override
        public ViewGroup getLecture() {
            return livingFragment == null ? null : livingFragment.getLectureView(1);
        }

        @Override
        public void resetUserResultView() {
        }
    }

    public BasePageFragment generateLivingFragment() {
        return new BasePageFragment();
    }

    public BasePageFragment getLivingFragment() {
        return livingFragment;
    }

    public boolean needShowGuide() {
        return false;
    }

    /** The room's page draws no real-name label, so there is nothing to show or hide. */
    public void showRealName(boolean show) {
    }

    @Override
    public MvpData getData() {
        return mData;
    }

    @Override
    public MvpVideoPlayerPresenter getVideoPresenter() {
        return videoPresenter;
    }

    @Override
    public BaseControlBar getControlBar() {
        return controlBar;
    }

    @Override
    public boolean isFullScreen() {
        return controlBar.isFullScreen();
    }
}
