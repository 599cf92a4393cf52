package com.baidu.homework.livecommon.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.baidu.homework.livecommon.util.UriParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the live screens: it holds the page's presenters and views by key and passes its
 * lifecycle on to the presenters.
 */
public class LiveBaseActivity extends YKBaseActivity {

    private final Map<Class, IPresenter> presenters = new LinkedHashMap<>();
    private final Map<Class, IView> views = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BroadcastReceiver netReceiver;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false);
    }

    public void setTitleVisible(boolean visible) {
        setTitleBarVisible(visible);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private com.syronix.plugin.H5PluginController h5PluginController;

    /**
     * The page's courseware plugin web views; made on first use.
     */
    public com.syronix.plugin.H5PluginController getH5PluginController() {
        if (h5PluginController == null) {
            h5PluginController = new com.syronix.plugin.H5PluginController(this);
        }
        return h5PluginController;
    }

    /**
     * Sets up the page's courseware plugin web views once its layout is in place.
     */
    public void registerH5Widget() {
        getH5PluginController();
    }

    public View findViewWithId(int id) {
        return findViewById(id);
    }

    /**
     * A query parameter of the URI that opened the page, or the default.
     */
    public String getQueryParameterString(String key, String defaultValue) {
        return UriParamUtil.getParam(getIntent() == null ? null : getIntent().getData(), key, defaultValue);
    }

    /**
     * From now on, changes of the network call onNetChange(), then the page's fragments' onActivityNetChange().
     */
    public void setNetChangeListener() {
        if (netReceiver != null) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetChange();
                for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof LiveBaseFragment) {
                        ((LiveBaseFragment) fragment).onActivityNetChange();
                    }
                }
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onNetChange() {
    }

    /**
     * Whether the page shows the dialog asking to sign in again when the session ends.
     */
    public boolean isNeedToReLoginDialog() {
        return true;
    }

    public IPresenter getPresenter(Class key) {
        return presenters.get(key);
    }

    public void addPresenter(Class key, IPresenter presenter) {
        presenters.put(key, presenter);
    }

    public List<IPresenter> getPresenters() {
        return new ArrayList<>(presenters.values());
    }

    public IView getView(Class key) {
        return views.get(key);
    }

    public void addView(Class key, IView view) {
        views.put(key, view);
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /** The density of a screen that gives a design size (screen.adapt.LiveCallbacks) follows that size. */
    @Override
    public android.content.res.Resources getResources() {
        return com.baidu.homework.livecommon.screen.ScreenAdapter.adapt(super.getResources(), this);
    }

    /** The title bar's left button: leaves the page as back does. */
    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IPresenter p : getPresenters()) {
            p.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IPresenter p : getPresenters()) {
            p.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IPresenter p : getPresenters()) {
            p.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (IPresenter p : getPresenters()) {
            p.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPresenter p : getPresenters()) {
            if (p instanceof LiveBasePresenter) {
                ((LiveBasePresenter) p).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (IPresenter p : getPresenters()) {
            p.onDestroy();
            p.finish();
        }
        presenters.clear();
        views.clear();
        handler.removeCallbacksAndMessages(null);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        super.onDestroy();
    }
}
