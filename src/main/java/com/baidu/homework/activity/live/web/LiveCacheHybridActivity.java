/*
 * Reads its setup from intent extras in onCreate. Orientation and full-screen flags are applied
 * first, then the web view becomes the content and loads inline HTML or the URL. At each back
 * press the dialog extras are read again to decide whether to ask before leaving. The web view
 * lives from onCreate to onDestroy and receives every activity result, and IntentBuilder writes
 * the extras onto one Intent under the same keys.
 */
package com.baidu.homework.activity.live.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.widget.CacheHybridWebView;

/**
 * A screen that shows one hybrid page (its URL, or HTML given inline). Its page's web actions get
 * this screen's activity results. Built with {@link IntentBuilder}: a dialog set with
 * {@code setDialog} asks before the page is left with the back key.
 */
public class LiveCacheHybridActivity extends LiveBaseActivity {
    /**
     * Extra keys shared by IntentBuilder and this screen; an int flag counts as on only when it is
     * exactly 1, and a missing flag reads as 0.
     */
    static final String INPUT_URL = "url";
    static final String INPUT_HTML = "inputHtml";
    static final String INPUT_STATIC_TITLE = "staticTitle";
    static final String INPUT_HIDE_NAV = "hideNav";
    static final String INPUT_HIDE_STATUS = "hideStatus";
    static final String INPUT_IS_LANDSCAPE = "isLandscape";
    static final String INPUT_LANDSCAPE_TYPE = "landscapeType";
    static final String INPUT_LOADING_TYPE = "loadingType";
    static final String INPUT_STA_BAR_FULL = "staBarFull";
    static final String INPUT_DIALOG_TITLE = "dialogTitle";
    static final String INPUT_DIALOG_SUBTITLE = "dialogSubTitle";
    static final String INPUT_DIALOG_POSITIVE = "positiveText";
    static final String INPUT_DIALOG_NEGATIVE = "negativeText";
    static final String INPUT_DIALOG_CLOSE_BTN = "dialogCloseBtn";

    protected CacheHybridWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Orientation is requested only when isLandscape is 1; landscapeType 1 picks reverse
        // landscape and any other value normal landscape, so setIsLandscape(1) alone gives normal
        // landscape.
        if (intent.getIntExtra(INPUT_IS_LANDSCAPE, 0) == 1) {
            setRequestedOrientation(intent.getIntExtra(INPUT_LANDSCAPE_TYPE, 0) == 1
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (intent.getIntExtra(INPUT_HIDE_STATUS, 0) == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        webView = new CacheHybridWebView(this, (String) null);
        setContentView(webView);
        setTitleVisible(intent.getIntExtra(INPUT_HIDE_NAV, 0) != 1);
        String title = intent.getStringExtra(INPUT_STATIC_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        String html = intent.getStringExtra(INPUT_HTML);
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(intent.getStringExtra(INPUT_URL), html, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(intent.getStringExtra(INPUT_URL));
        }
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view gets each result after the base screen has seen it; the null check covers a
        // result arriving when no web view exists.
        if (webView != null) {
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(INPUT_DIALOG_TITLE);
        String subTitle = intent.getStringExtra(INPUT_DIALOG_SUBTITLE);
        // With neither a title nor a subtitle, back behaves as usual; either one alone is enough
        // to show the dialog.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
            super.onBackPressed();
            return;
        }
        // The positive button finishes the screen; the negative one has no listener, so it only
        // closes the dialog and the page stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(subTitle)
                .setPositiveButton(intent.getStringExtra(INPUT_DIALOG_POSITIVE), (d, w) -> finish())
                .setNegativeButton(intent.getStringExtra(INPUT_DIALOG_NEGATIVE), null);
        // closeBtn 1 lets the back key cancel the dialog; with any other value only its buttons
        // close it, e.g. setDialog("Leave?", null, "Yes", "No", 0) shows it on back and a second
        // back does nothing.
        builder.setCancelable(intent.getIntExtra(INPUT_DIALOG_CLOSE_BTN, 0) == 1);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /** The intent that opens a page in this screen. */
    public static class IntentBuilder {
        /**
         * One Intent for the builder's whole life: each setter writes into it and build() returns
         * that same object, so setter calls after build still change it.
         */
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, LiveCacheHybridActivity.class);
        }

        public IntentBuilder setUrl(String url) {
            intent.putExtra(INPUT_URL, url);
            return this;
        }

        /**
         * All five dialog extras are stored together; title or subTitle must be non-empty for back
         * to ask, and closeBtn follows the same 0/1 rule as the other flags.
         */
        public IntentBuilder setDialog(String title, String subTitle, String positiveText, String negativeText, int closeBtn) {
            intent.putExtra(INPUT_DIALOG_TITLE, title).putExtra(INPUT_DIALOG_SUBTITLE, subTitle)
                    .putExtra(INPUT_DIALOG_POSITIVE, positiveText).putExtra(INPUT_DIALOG_NEGATIVE, negativeText)
                    .putExtra(INPUT_DIALOG_CLOSE_BTN, closeBtn);
            return this;
        }

        public IntentBuilder setHideNav(int hideNav) {
            intent.putExtra(INPUT_HIDE_NAV, hideNav);
            return this;
        }

        public IntentBuilder setHideStatus(int hideStatus) {
            intent.putExtra(INPUT_HIDE_STATUS, hideStatus);
            return this;
        }

        public IntentBuilder setLandscapeType(int landscapeType) {
            intent.putExtra(INPUT_LANDSCAPE_TYPE, landscapeType);
            return this;
        }

        public IntentBuilder setIsLandscape(int isLandscape) {
            intent.putExtra(INPUT_IS_LANDSCAPE, isLandscape);
            return this;
        }

        public IntentBuilder setInputHtml(String inputHtml) {
            intent.putExtra(INPUT_HTML, inputHtml);
            return this;
        }

        public IntentBuilder setStaticTitle(String staticTitle) {
            intent.putExtra(INPUT_STATIC_TITLE, staticTitle);
            return this;
        }

        /** The loading view's kind; this screen shows the page without a loading view. */
        public IntentBuilder setLoadingType(int loadingType) {
            intent.putExtra(INPUT_LOADING_TYPE, loadingType);
            return this;
        }

        /** Whether the page lays out under the status bar. */
        public IntentBuilder setStaBarFull(int staBarFull) {
            intent.putExtra(INPUT_STA_BAR_FULL, staBarFull);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
