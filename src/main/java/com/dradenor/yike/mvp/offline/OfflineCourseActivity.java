package com.dradenor.yike.mvp.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * The offline course list: the lessons downloaded for watching without a network.
 */
public class OfflineCourseActivity extends LiveBaseActivity {

    public static final Companion Companion = new Companion();

    public static class Companion {
        public void jump(Activity activity) {
            if (activity != null) {
                activity.startActivity(new Intent(activity, OfflineCourseActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("离线课程");
        setContentView(title);
    }
}
