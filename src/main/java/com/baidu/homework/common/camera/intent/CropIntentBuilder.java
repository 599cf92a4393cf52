/*
 * Collects the crop page's options as extras on one Intent aimed at PhotoCropActivity. Each setter
 * writes a single "INPUT_" extra and returns the builder so calls can be chained, and build hands
 * back that same Intent. Calling a setter twice overwrites its extra, and a setter never called
 * leaves its key absent from the intent.
 */
package com.baidu.homework.common.camera.intent;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.camera.crop.PhotoCropActivity;

/**
 * Builds the intent of the crop page (request 1002). The page answers RESULT_OK with the cropped JPEG under
 * RESULT_DATA_IMAGE_DATA.
 */
public class CropIntentBuilder {
    /**
     * The single intent every setter writes into, created once per builder, so one builder yields
     * one intent.
     */
    private final Intent intent;

    public CropIntentBuilder(Context context, boolean fullScreen) {
        intent = new Intent(context, PhotoCropActivity.class);
        // Full-screen is the only extra written unconditionally, because the constructor requires
        // it.
        intent.putExtra("INPUT_FULL_SCREEN", fullScreen);
    }

    public CropIntentBuilder setImagePath(String path) {
        intent.putExtra("INPUT_IMAGE_PATH", path);
        return this;
    }

    public CropIntentBuilder setAutoCrop(boolean autoCrop) {
        intent.putExtra("INPUT_AUTO_CROP", autoCrop);
        return this;
    }

    public CropIntentBuilder setPhotoId(String photoId) {
        intent.putExtra("INPUT_PHOTO_ID", photoId);
        return this;
    }

    public CropIntentBuilder setKeepAspect(boolean keepAspect) {
        intent.putExtra("INPUT_KEEP_ASPECT", keepAspect);
        return this;
    }

    public CropIntentBuilder setBlurThreshold(int threshold) {
        intent.putExtra("INPUT_BLUR_THRESHOLD", threshold);
        return this;
    }

    public CropIntentBuilder setPhotoWidth(int width) {
        intent.putExtra("INPUT_PHOTO_WIDTH", width);
        return this;
    }

    public CropIntentBuilder setPhotoQuality(int quality) {
        intent.putExtra("INPUT_PHOTO_QUALITY", quality);
        return this;
    }

    public CropIntentBuilder setShowSample(boolean showSample) {
        intent.putExtra("INPUT_SHOW_SAMPLE", showSample);
        return this;
    }

    public CropIntentBuilder setFromCamera(boolean fromCamera) {
        intent.putExtra("INPUT_FROM_CAMERA", fromCamera);
        return this;
    }

    public CropIntentBuilder setRotateAngle(int angle) {
        intent.putExtra("INPUT_ROTATE_ANGLE", angle);
        return this;
    }

    public CropIntentBuilder setNeedTip(boolean needTip) {
        intent.putExtra("INPUT_NEED_TIP", needTip);
        return this;
    }

    public CropIntentBuilder setSearchType(int searchType) {
        intent.putExtra("INPUT_SEARCH_TYPE", searchType);
        return this;
    }

    /**
     * Stored as a float extra, so the reading side has to fetch it as a float, not as an int or
     * double.
     */
    public CropIntentBuilder setCropRatio(float ratio) {
        intent.putExtra("INPUT_CROP_RATIO", ratio);
        return this;
    }

    /**
     * Stored as an int extra, like the search type, angle, width, quality and blur threshold.
     */
    public CropIntentBuilder setCropMode(int mode) {
        intent.putExtra("INPUT_CROP_MODE", mode);
        return this;
    }

    public CropIntentBuilder setExtraTag(String tag) {
        intent.putExtra("INPUT_EXTRA_TAG", tag);
        return this;
    }

    public CropIntentBuilder setNoNeedCrop(boolean noNeedCrop) {
        intent.putExtra("INPUT_NO_NEED_CROP", noNeedCrop);
        return this;
    }

    /**
     * Returns the live intent rather than a copy, so setters called after build still change an
     * intent already handed out.
     */
    public Intent build() {
        return intent;
    }
}
