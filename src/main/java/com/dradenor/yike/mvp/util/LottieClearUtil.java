/*
 * Stops a Lottie animation view, detaches its animator listeners so they no longer fire, and hides
 * it with GONE; a null view is ignored.
 */
package com.dradenor.yike.mvp.util;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于统一清理Lottie的使用，帮助Lottie释放资源
 */

public class LottieClearUtil {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static void releaseLottie(LottieAnimationView target){

		if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 44902, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
			return;
		}
		if(target != null){
			target.pauseAnimation();
			target.cancelAnimation();
			target.removeAllAnimatorListeners();
			target.setVisibility(View.GONE);
		}
	}
}
