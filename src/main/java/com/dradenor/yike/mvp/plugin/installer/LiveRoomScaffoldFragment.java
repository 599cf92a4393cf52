package com.dradenor.yike.mvp.plugin.installer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.page.BasePageFragment;

/**
 * The live room's page: its containers (courseware, player, avatars, control bar), with the
 * courseware area as the lecture area that the room's pages and videos go to.
 */
public class LiveRoomScaffoldFragment extends BasePageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.fragment_mvp_in_class, rootView, true);
        return root;
    }

    @Override
    public ViewGroup getLectureView(int zIndex) {
        return rootView == null ? null : rootView.findViewById(R.id.fragment_mvp_in_class_webview_frame);
    }
}
