/*
 * Base presenter tied to a LiveBaseActivity: the constructor registers this instance with the
 * activity under its runtime class, checkView registers a fallback view, and finish clears the
 * activity so getActivity then returns null. The lifecycle and init methods are empty hooks.
 */
package com.baidu.homework.livecommon.base;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Presenter基类
 */
@Deprecated
public class LiveBasePresenter<E extends LiveBaseActivity> implements IPresenter {

	public E activity;

	public LiveBasePresenter(E activity) {
		this.activity = activity;
		// A second instance of the same class keeps the activity but is not registered.
		if (activity.getPresenter(getClass()) == null) {
			activity.addPresenter(getClass(), this);
		}
	}

	public void checkView(IView view, Class id, IView initView) {
		if (PatchProxy.proxy(new Object[]{view, id, initView}, this, changeQuickRedirect, false, 12328, new Class[]{IView.class, Class.class, IView.class}, Void.TYPE).isSupported) {
			return;
		}
		// Skipped after finish, when getActivity is null, or when a view already exists under id.
		if (view == null && getActivity() != null && getActivity().getView(id) == null) {
			getActivity().addView(id, initView);
		}
	}

	@Override
	public LiveBaseActivity getActivity() {
		return activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void finish() {
		activity = null;
	}

	public void init() {

	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
