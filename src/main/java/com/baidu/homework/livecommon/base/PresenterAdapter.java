package com.baidu.homework.livecommon.base;

/**
 * A presenter with empty lifecycle callbacks, for presenters that a page or fragment holds and
 * calls on its own lifecycle.
 */
public class PresenterAdapter implements IPresenter {

    protected LiveBaseActivity activity;

    public PresenterAdapter() {
    }

    public PresenterAdapter(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public LiveBaseActivity getActivity() {
        return activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void finish() {
        activity = null;
    }
}
