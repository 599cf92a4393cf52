package com.baidu.homework.activity.init;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.livecommon.base.LiveBaseCacheHybridFragment;
import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the program under Robolectric (see README, "Start"): the Application, the launcher screen with its
 * splash, then the main screen; prints the activity, the selected tab, the visible texts and each tab's URL.
 * The app's server is a local one (AppStartTest.AppServer); the signed-in user is the local setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        AppStartTest.server = server;
        server.setDispatcher(new AppStartTest.AppServer());
        server.start();
        System.setProperty(BuildChannel.BASE_URL_PROPERTY, server.url("/").toString());
        try {
            LoginManager.getInstance().setUser(1001, "student");
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            InitActivity init = Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
            print(init, null);
            idle(1500);
            VideoView video = init.findViewById(R.id.video_flash);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
            for (int tab = 0; tab < 3; tab++) {
                ((ViewGroup) index.findViewById(R.id.index_ll_tab_container)).getChildAt(tab).performClick();
                idle(1500);
                print(index, "tab " + IndexActivity.currentTabIndex + " loads " + tabUrl(index, tab));
            }
        } finally {
            System.clearProperty(BuildChannel.BASE_URL_PROPERTY);
            server.shutdown();
        }
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String tabUrl(IndexActivity index, int tab) {
        Fragment f = index.getSupportFragmentManager().findFragmentByTag("TAB_" + tab);
        WebView webView = f instanceof LiveBaseCacheHybridFragment ? ((LiveBaseCacheHybridFragment) f).getWebView()
                : f == null || f.getView() == null ? null : (WebView) f.getView().findViewById(R.id.fe_course_webview);
        return webView == null ? "(nothing)" : shadowOf(webView).getLastLoadedUrl();
    }

    private static void print(android.app.Activity activity, String line) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] " + activity.getClass().getSimpleName() + (line == null ? "" : " | " + line) + " | texts " + texts);
    }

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
