package com.dradenor.yike.mvp.plugin.signin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

/**
 * Pre-room step page (签到): its button goes on to the next step.
 */
public class SignInActivity extends Activity {

    private DownData downData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downData = DownData.fromIntent(getIntent());
        Button button = new Button(this);
        button.setText("签到");
        button.setOnClickListener(v -> next());
        setContentView(button);
    }

    void next() {
        if (downData != null) {
            MvpPageDispatcher.getInstance().signPageNextGo(this, downData.courseId, downData.lessonId, downData.roomDownInfoList);
        }
    }
}
