package com.baidu.homework.activity.base;

import android.view.View;

/**
 * A screen with a title bar above its content.
 */
public class TitleActivity extends ZybBaseActivity {
    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false);
    }
}
