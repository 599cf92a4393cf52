package com.baidu.homework.activity.live.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.syronix.airclass.sale.R;

/**
 * The course-selection tab page; its views are looked up by id. Over the page lies the (hidden) layer that the
 * store-update notice fills.
 */
public class LiveSelectTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        FrameLayout layer = new FrameLayout(inflater.getContext());
        layer.setId(R.id.live_container_dialog_root_layout);
        layer.setVisibility(View.GONE);
        page.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return page;
    }

    public View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
