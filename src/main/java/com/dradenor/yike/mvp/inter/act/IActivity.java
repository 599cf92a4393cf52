package com.dradenor.yike.mvp.inter.act;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.control.IController;

/**
 * The live room screen as its parts reach it.
 */
public interface IActivity {

    IController getPresenter();

    MvpData getData();

    LiveBaseActivity getContext();

    Fragment getCurrentFragment();

    /** The lecture area at z-level 1..3, or null. */
    ViewGroup getLectureView(int zIndex);
}
