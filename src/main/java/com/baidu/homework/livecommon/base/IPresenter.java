/*
 * Lifecycle calls a page or fragment forwards to its presenters, plus teardown.
 */
package com.baidu.homework.livecommon.base;

public interface IPresenter {

    LiveBaseActivity getActivity();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void finish();
}
