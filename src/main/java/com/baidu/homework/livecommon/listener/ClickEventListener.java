package com.baidu.homework.livecommon.listener;

import android.view.View;

/**
 * A click listener whose clicks arrive in onClickEvent.
 */
public abstract class ClickEventListener implements View.OnClickListener {

    public abstract void onClickEvent(View view);

    @Override
    public void onClick(View view) {
        onClickEvent(view);
    }
}
