/*
 * Inflates the subclass's layout, keeps it as the root for view lookups, and holds presenters by
 * class key in insertion order. Each lifecycle callback first runs the fragment's own super step,
 * then calls every presenter in the order they were added. On destroy the presenters are dropped.
 */
package com.baidu.homework.livecommon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syronix.common.logger.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the room fragments: inflates {@link #getFragmentLayoutId()}, then lets the subclass
 * bind it in {@link #initView}. The presenters it holds follow the fragment's lifecycle.
 */
public abstract class LiveBaseFragment extends Fragment {

    protected Log log = new Log(getClass(), true);
    /**
     * Insertion order decides the call order; adding a second presenter under the same key
     * replaces the first but keeps its original slot.
     */
    private final Map<Class, IPresenter> presenters = new LinkedHashMap<Class, IPresenter>();
    private View rootView;

    public abstract int getFragmentLayoutId();

    public abstract void initView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        // Runs after inflation, so findViewById already works inside initView.
        initView(inflater, container, savedInstanceState);
        return rootView;
    }

    public View findViewById(int id) {
        // Null before onCreateView has run.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public LiveBaseActivity getLiveBaseActivity() {
        // Throws ClassCastException when the fragment is hosted by any other activity.
        return (LiveBaseActivity) getActivity();
    }

    public void addPresenter(Class key, IPresenter presenter) {
        presenters.put(key, presenter);
    }

    public IPresenter getPresenter(Class key) {
        return presenters.get(key);
    }

    private List<IPresenter> presenters() {
        // Returns a copy, so a presenter may add presenters while it is being called.
        return new ArrayList<IPresenter>(presenters.values());
    }

    /**
     * Called by the page when the network changes.
     */
    public void onActivityNetChange() {
    }

    @Override
    public void onStart() {
        super.onStart();
        for (IPresenter p : presenters()) p.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IPresenter p : presenters()) p.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IPresenter p : presenters()) p.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        for (IPresenter p : presenters()) p.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IPresenter p : presenters()) p.onDestroy();
        // Each presenter gets only onDestroy here, not finish.
        presenters.clear();
    }
}
