package com.baidu.homework.activity.index;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * The main screen's tab host: one fragment per tab, shown in the container given to setup().
 */
public class ModifiedFragmentTabHost extends FragmentTabHost {
    public ModifiedFragmentTabHost(Context context) {
        super(context);
    }

    public ModifiedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
