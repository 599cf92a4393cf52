/*
 * Runs the start flow once and prints what each screen shows instead of asserting anything. It
 * starts AppStartTest's server, signs a user in, builds the launcher screen, gives it 1500 ms,
 * ends the splash, and builds the main screen from the intent the launcher recorded. It then
 * clicks each of the three tabs in turn and prints the activity, the selected tab, the visible
 * texts and the URL that tab loaded. The server is stopped in finally even when a step throws.
 */
package com.baidu.homework.activity.init;

import static com.baidu.homework.base.TestSupport.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginManager;
import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program under Robolectric (see README, "Start"): the Application, the launcher screen with its
 * splash, then the main screen; prints the activity, the selected tab, the visible texts and each tab's URL.
 * The app's server is a local one (AppStartTest.AppServer); the signed-in user is the local setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void run() throws Exception {
        // Calls AppStartTest's class setup directly, because AppServer.dispatch reads that class's
        // static server field.
        AppStartTest.startServer();
        try {
            LoginManager.getInstance().setUser(1001, "student");
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            InitActivity init = Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
            print(init, null);
            // A fixed wait rather than polling for the configs, so a slow reply shows up as
            // missing texts or "(nothing)" rather than as a failure.
            runFor(1500);
            VideoView video = init.findViewById(R.id.video_flash);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            // With the user set, the recorded intent is the main screen's.
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
            // Tab 0 is clicked too, even though the screen already opens on it, so all three tabs
            // print the same way.
            for (int tab = 0; tab < 3; tab++) {
                ((ViewGroup) index.findViewById(R.id.index_ll_tab_container)).getChildAt(tab).performClick();
                runFor(1500);
                print(index, "tab " + IndexActivity.currentTabIndex + " loads " + tabUrl(index, tab));
            }
        } finally {
            AppStartTest.stopServer();
        }
    }

    private static String tabUrl(IndexActivity index, int tab) {
        String url = AppStartTest.tabUrl(index, tab);
        // Null means the tab has no WebView or has loaded nothing yet.
        return url == null ? "(nothing)" : url;
    }

    private static void print(android.app.Activity activity, String line) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] " + activity.getClass().getSimpleName() + (line == null ? "" : " | " + line) + " | texts " + texts);
    }

    /**
     * Walks the view tree depth-first from the decor view. A view that isn't VISIBLE is skipped
     * together with its whole subtree, and empty TextViews are left out. Buttons extend TextView,
     * so their labels are collected too.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
