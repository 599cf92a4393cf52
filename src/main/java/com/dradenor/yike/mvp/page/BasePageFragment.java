package com.dradenor.yike.mvp.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The page a room controller shows inside the room screen. Its root holds the lecture area.
 */
public class BasePageFragment extends Fragment {

    protected FrameLayout rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        return rootView;
    }

    /** The lecture area at the given z-level (1..3); the page root holds all of them. */
    public ViewGroup getLectureView(int zIndex) {
        return rootView;
    }
}
