package com.baidu.homework.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: portrait unless the page says otherwise, a translucent status bar when asked,
 * the screen's dialogs, and the page's statistics parameters.
 */
public class ZybBaseActivity extends FragmentActivity {
    private final CommonDialog dialogUtil = new CommonDialog();
    private final Map<String, String> pageParams = new HashMap<>();
    private View titleBar;
    private TextView titleView;
    private Button rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setPageOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (translucentStatusBar() || translucentFull()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Whether the page is held in portrait; pages that turn return false.
     */
    public boolean setPageOrientation() {
        return true;
    }

    public boolean translucentStatusBar() {
        return false;
    }

    public boolean translucentFull() {
        return false;
    }

    /**
     * Whether a swipe from the left edge may close the page; this build has no swipe-back, so nothing to do.
     */
    public void setSwapBackEnabled(boolean enabled) {
    }

    public CommonDialog getDialogUtil() {
        return dialogUtil;
    }

    /**
     * A statistics parameter of this page.
     */
    public void put(String key, String value) {
        pageParams.put(key, value);
    }

    public String get(String key) {
        return pageParams.get(key);
    }

    /**
     * Shows the content under a title bar (back button, title, right button), or alone when noTitle.
     */
    public void setContentView(View content, boolean noTitle) {
        if (noTitle) {
            super.setContentView(content);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button left = new Button(this);
        left.setText("返回");
        left.setOnClickListener(this::onLeftButtonClicked);
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        rightButton = new Button(this);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this::onRightButtonClicked);
        bar.addView(left);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(rightButton);
        titleBar = bar;
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void setContentView(int layoutResId, boolean noTitle) {
        setContentView(getLayoutInflater().inflate(layoutResId, null), noTitle);
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
            rightButton.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The title bar's left button: leaves the page as back does.
     */
    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    public void onRightButtonClicked(View view) {
    }

    @Override
    protected void onDestroy() {
        dialogUtil.dismissWaitingDialog();
        super.onDestroy();
    }
}
