package com.dradenor.yike.mvp.plugin.plugin.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;

/**
 * A room plugin that follows its page's life: it is released when the page is destroyed.
 */
public class BasePluginPresenter extends LiveBasePresenter<LiveBaseActivity> {

    public BasePluginPresenter(LiveBaseActivity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
    }
}
