package com.dradenor.yike.home.gtc2.widget.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The class page (second version) inside the my-course screen; argument come_from_type tells where it was opened.
 * Its course lists are not part of this code base: it shows an empty page.
 */
public class MainGTC2Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
