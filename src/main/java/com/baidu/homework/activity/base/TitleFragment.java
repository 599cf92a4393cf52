package com.baidu.homework.activity.base;

import androidx.fragment.app.Fragment;

/**
 * A page fragment that knows whether it has set itself up.
 */
public class TitleFragment extends Fragment {
    public boolean mInited;
}
