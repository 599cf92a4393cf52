package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the live part's fragments.
 */
public class BaseFragment extends Fragment {
}
