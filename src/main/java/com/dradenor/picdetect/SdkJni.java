/*
 * Exposes the native lib-pic-detect library to Java as a singleton holding native methods for SDK
 * setup, NV21 colour conversion, picture detection, rectified-image retrieval and release. The
 * static block loads the library when the class initializes, so the first touch of INSTANCE fails
 * if the library is not packaged.
 */
package com.dradenor.picdetect;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.picdetect.bean.DetectResult;
import com.dradenor.picdetect.bean.RectifiedImage;

public final class SdkJni {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SdkJni INSTANCE = new SdkJni();

    public final native byte[] convertNV21ToBgrJNI(byte[] nv21Data, int width, int height);

    public final native byte[] convertNV21ToRgbJNI(byte[] nv21Data, int width, int height);

    public final native int getSDKStateJNI();

    public final native String getVersionJNI();

    public final native int releaseSDKJNI();

    private SdkJni() {
    }

    public final native void initSDKJNI(String path, int[] intConfigs, String[] stringConfigs, boolean enabled);

    public final native DetectResult pictureDetectJNI(byte[] imageData, int width, int height, int imageType, DetectResult detectResult);

    public final native RectifiedImage getRectifiedImageJNI(RectifiedImage rectifiedImage);

    static {
        // System.loadLibrary maps this name to liblib-pic-detect.so on Android.
        System.loadLibrary("lib-pic-detect");
    }
}
