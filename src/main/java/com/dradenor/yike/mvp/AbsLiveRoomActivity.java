package com.dradenor.yike.mvp;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.syronix.common.logger.Logger2;

/**
 * Base of the room screens. onCreate binds the room's service registry to this screen, reads the
 * room data from the intent and installs the signal dispatch; the subclass then builds its
 * controller ({@link #buildOrRebuildController()}) unless the data is invalid.
 */
public abstract class AbsLiveRoomActivity extends RoomBaseActivity implements IActivity {

    public static final Logger2 L = new Logger2("LiveRoom", true);
    /** Interaction id whose close signal was already handled (one close per interaction). */
    public static long preFinishInteractId;

    public IController mPresenter;
    protected MvpData mData;
    protected boolean mIsStop;
    private boolean isRestore;
    private RoomRestoreHelper restoreHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ComponentServiceLocator.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        isRestore = savedInstanceState != null;
        mData = MvpData.convertFromIntent(getIntent());
        new ComponentSignalServiceImpl(ComponentServiceLocator.getInstance()).install();
    }

    /** No room data, an id not above 0, or no entry data. */
    public boolean isDataInvalid() {
        return mData == null || mData.courseId <= 0 || mData.lessonId <= 0 || mData.init == null;
    }

    public void buildOrRebuildController() {
    }

    public RoomRestoreHelper getRestoreHelper() {
        if (restoreHelper == null) {
            restoreHelper = new RoomRestoreHelper(this);
        }
        return restoreHelper;
    }

    public boolean currentIsRestore() {
        return isRestore;
    }

    @Override
    public IController getPresenter() {
        return mPresenter;
    }

    @Override
    public MvpData getData() {
        return mData;
    }

    @Override
    public LiveBaseActivity getContext() {
        return this;
    }

    @Override
    public Fragment getCurrentFragment() {
        return mPresenter instanceof MvpController ? ((MvpController) mPresenter).getLivingFragment() : null;
    }

    @Override
    public ViewGroup getLectureView(int zIndex) {
        if (mPresenter instanceof MvpController && ((MvpController) mPresenter).getLivingFragment() != null) {
            return ((MvpController) mPresenter).getLivingFragment().getLectureView(zIndex);
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ComponentServiceLocator.getInstance().detach(this);
        // leaving the room: the page saved for picture-in-picture is let go
        com.dradenor.yike.mvp.pip.PipManager.onExitLiveRoom();
    }
}
