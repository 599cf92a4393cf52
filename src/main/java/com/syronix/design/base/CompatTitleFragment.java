package com.syronix.design.base;

import androidx.fragment.app.Fragment;

/**
 * A page fragment that knows whether it has set itself up.
 */
public class CompatTitleFragment extends Fragment {
    public boolean inited;
}
