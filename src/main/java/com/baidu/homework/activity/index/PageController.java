package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The pages of the main screen: its root view and the fragment class of each tab.
 */
public interface PageController {
    View getRootView();

    Class[] getPageClasses();

    void initPages(Bundle savedInstanceState);

    void dispatchActivityResult(int requestCode, int resultCode, Intent data);
}
