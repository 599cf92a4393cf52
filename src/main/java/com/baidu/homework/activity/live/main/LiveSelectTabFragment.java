package com.baidu.homework.activity.live.main;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The course-selection tab page; its views are looked up by id.
 */
public class LiveSelectTabFragment extends Fragment {
    public View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
