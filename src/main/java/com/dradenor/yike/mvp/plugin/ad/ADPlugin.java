/*
 * Puts a pre-class or post-class picture over the owner's parent view, picked by live status from
 * the room's cached init data. The constructor shows the ad for the starting status at once, and
 * each later show replaces any picture already up. The picture goes away on close, on a tap, or
 * when the page is destroyed. Each picture put up is reported to the owner through played with its
 * URL.
 */
package com.dradenor.yike.mvp.plugin.ad;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.bumptech.glide.Glide;

/**
 * The pre-/post-class ad: before class (live status 0) the pre-class picture, after class (2) the
 * post-class one, full size over the parent view; close() takes it away.
 */
public class ADPlugin {
    /** How often one ad is shown at most (its count is kept under its URL). */
    public static final int MAX_EXPOSURE = 3;

    private final LiveBaseActivity activity;
    private final ADRequest request;
    private final long courseId;
    private final long lessonId;
    private ImageView adView;

    public ADPlugin(LiveBaseActivity activity, ADRequest request, long courseId, long lessonId, int liveStatus) {
        this.activity = activity;
        this.request = request;
        this.courseId = courseId;
        this.lessonId = lessonId;
        show(liveStatus);
    }

    public void show(int liveStatus) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Only status 0 (before class) and 2 (after class) have an ad. Any other status, or no
        // cached room data for this course and lesson, shows nothing and leaves a shown ad in
        // place.
        if (initroom == null || (liveStatus != 0 && liveStatus != 2)) {
            return;
        }
        TeachingInitroom.AppConfig.AdMaterial.AdItem item = liveStatus == 0
                ? initroom.appConfig.adMaterial.preClass : initroom.appConfig.adMaterial.postClass;
        if (item == null || item.url == null || item.url.isEmpty()) {
            return;
        }
        // Removing the previous picture first keeps at most one ad view in the parent.
        close();
        adView = new ImageView(activity);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setOnClickListener(v -> close());
        request.getParentView().addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(item.url).into(adView);
        request.played(item.url);
    }

    public void close() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public void onDestroy(LifecycleOwner owner) {
        close();
    }
}
