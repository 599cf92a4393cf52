/*
 * Plays raw sound resources one at a time for an activity held only weakly, so the helper does not
 * keep that activity alive. Each play call tears down the previous player before creating a new
 * one, and release does the same teardown without starting another. A completion listener set at
 * any time is forwarded from the current player.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class MediaPlayerHelper {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "mediaplayer";

	private MediaPlayer mediaPlayer;
	private MediaPlayer.OnCompletionListener completionListener;
	/**
	 * Weak so the activity can be collected; play creates nothing once it is gone.
	 */
	private WeakReference<Activity> mActivityReference;

	public MediaPlayerHelper(Activity activity){
		mActivityReference = new WeakReference<Activity>(activity);
	}

	public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void play(int resId){
		if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 44903, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		Log.e(TAG, " play ");
		// Failures in creating or starting the player are caught and logged instead of
		// propagating; MediaPlayer.create returns null when it cannot prepare the resource, and
		// the resulting exception lands here.
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				// stop applies only while playing, but release always runs so the old native
				// player is freed before a new one is made.
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// Checked after the old player is released, so a call whose activity is gone still
			// stops any earlier sound.
			if (null == mActivityReference.get())
				return;
			mediaPlayer = MediaPlayer.create(mActivityReference.get(), resId);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 44906, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
						return;
					}
					// completionListener is read when playback ends, so setting it after play
					// still takes effect.
					if(completionListener != null){
						completionListener.onCompletion(mp);
					}
				}
			});

		} catch (Exception e) {
			Log.e(TAG, " play error " + Log.getStackTraceString(e));
		}
	}

	public boolean isPlaying(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44904, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if(mediaPlayer == null){
			return false;
		}
		return mediaPlayer.isPlaying();
	}

	public void release(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44905, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		Log.e(TAG, " release ");
		// A second call finds the field null and does nothing.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
