package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syronix.airclass.R;

/**
 * The main screen's three tabs: home, learning plan, mine.
 */
public class PageContainer implements PageController {
    private final FragmentActivity activity;
    private View rootView;

    public PageContainer(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getRootView() {
        if (rootView == null) {
            rootView = activity.getLayoutInflater().inflate(R.layout.activity_index, null);
        }
        return rootView;
    }

    /**
     * The tab fragments by name: home, learning plan, mine.
     */
    @Override
    public Class[] getPageClasses() {
        try {
            return new Class[]{Class.forName("com.syronix.airclass.usercenter.MainHomeFragment"),
                    Class.forName("com.baidu.homework.activity.live.main.tab.CompanionLearningTabFragment"),
                    Class.forName("com.syronix.airclass.usercenter.MainMineFragment")};
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initPages(Bundle savedInstanceState) {
    }

    /**
     * The fragments get activity results from the activity itself; nothing more to hand on.
     */
    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
