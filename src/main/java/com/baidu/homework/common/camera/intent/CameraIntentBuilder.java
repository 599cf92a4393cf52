/*
 * Builds an Intent for one of the camera activities by wrapping it and writing extras through
 * chained setters that each return the builder. The constructor picks the target: the default
 * camera activity, the read camera activity, or a class the caller gives. Only the class-taking
 * constructor presets extras (ask for photo source, tip shown, gallery shown, cropping required).
 * putExtra replaces a key when it is called again, so the last setter call wins, and getIntent
 * hands back the same Intent object the setters keep changing. Each setter first offers the call
 * to PatchProxy and returns the proxied builder when it is marked supported.
 */
package com.baidu.homework.common.camera.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.camera.NewYKCameraActivity;
import com.baidu.homework.common.camera.YKCameraActivity;
import com.baidu.homework.common.camera.read.ReadCameraActivity;
import com.baidu.homework.common.photo.PhotoPickMode;
import com.baidu.homework.common.utils.camera.CameraAbility;
import com.baidu.homework.common.utils.camera.CameraApiChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;

public class CameraIntentBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and never replaced; every setter writes into this one Intent.
     */
    private Intent intent;

    /**
     * True when either CameraApiChecker or CameraAbility reports support; as a static initializer
     * it is computed once, when the class is loaded.
     */
    static boolean enabled = CameraApiChecker.INSTANCE.isSupported() || CameraAbility.isSupported();

    /**
     * Targets the class from getDefaultActivityClass and presets no extras.
     */
    public CameraIntentBuilder(Context context) {
        this.intent = new Intent(context, getDefaultActivityClass());
    }

    /**
     * Targets the class from getReadActivityClass and presets no extras.
     */
    public CameraIntentBuilder(Context context, int type) {
        this.intent = new Intent(context, getReadActivityClass());
    }

    /**
     * These defaults can be overridden afterwards, because each setter calls putExtra on the same
     * key.
     */
    public CameraIntentBuilder(Context context, Class cls) {
        this.intent = new Intent(context, cls);
        this.intent.putExtra("INPUT_PHOTO_ID", PhotoPickMode.PhotoSourceType.ASK.name());
        this.intent.putExtra("INPUT_NEED_TIP", true);
        this.intent.putExtra("SHOW_GALLERY", true);
        this.intent.putExtra("INPUT_NO_NEED_CROP", false);
    }

    public CameraIntentBuilder setPhotoSource(PhotoPickMode.PhotoSourceType photoSourceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{photoSourceType}, this, changeQuickRedirect, false, 5682, new Class[]{PhotoPickMode.PhotoSourceType.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Stored as the constant's name string (ASK becomes "ASK"), so photoSourceType must not be
        // null or name() throws.
        this.intent.putExtra("INPUT_PHOTO_ID", photoSourceType.name());
        return this;
    }

    public CameraIntentBuilder setInteractId(String interactId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interactId}, this, changeQuickRedirect, false, 5683, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("INPUT_INTERACT_ID", interactId);
        return this;
    }

    public CameraIntentBuilder setShowGallery(boolean showGallery) {
        // The boolean is boxed as a Byte, 1 or 0, for PatchProxy's argument array, while the
        // declared parameter type stays boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(showGallery ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5687, new Class[]{Boolean.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("SHOW_GALLERY", showGallery);
        return this;
    }

    public CameraIntentBuilder setCropRatio(float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 5688, new Class[]{Float.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("INPUT_CROP_RATIO", ratio);
        return this;
    }

    public CameraIntentBuilder setNoNeedCrop(boolean noNeedCrop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(noNeedCrop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5689, new Class[]{Boolean.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("INPUT_NO_NEED_CROP", noNeedCrop);
        return this;
    }

    public CameraIntentBuilder setSearchType(int searchType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(searchType)}, this, changeQuickRedirect, false, 5692, new Class[]{Integer.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("INPUT_SEARCH_TYPE", searchType);
        return this;
    }

    public CameraIntentBuilder setSampleUrl(String sampleUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sampleUrl}, this, changeQuickRedirect, false, 5693, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("INPUT_SAMPLE_URL", sampleUrl);
        return this;
    }

    public CameraIntentBuilder setSimpleAutoOpen(boolean autoOpen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(autoOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5694, new Class[]{Boolean.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("INPUT_SIMPLE_AUTO_OPEN", autoOpen);
        return this;
    }

    /**
     * A null or empty array stores a null String[] under the key; otherwise each element is
     * converted by optString, so [12,"a"] becomes {"12","a"}.
     */
    public CameraIntentBuilder setQrcodeStrs(JSONArray qrcodeArray) {
        int length;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qrcodeArray}, this, changeQuickRedirect, false, 5695, new Class[]{JSONArray.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        String[] qrcodeStrs = null;
        if (qrcodeArray != null && (length = qrcodeArray.length()) > 0) {
            String[] values = new String[length];
            for (int i = 0; i < qrcodeArray.length(); i++) {
                values[i] = qrcodeArray.optString(i);
            }
            qrcodeStrs = values;
        }
        // The key is written even when the value is null, so an earlier value for it is replaced.
        this.intent.putExtra("INPUT_QRCODE_STRS", qrcodeStrs);
        return this;
    }

    /**
     * Elements are read with optInt, which converts numeric strings and falls back to 0, so
     * [3,"5","x"] becomes {3,5,0}; a null or empty array stores null.
     */
    public CameraIntentBuilder setPages(JSONArray pageArray) {
        int length;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageArray}, this, changeQuickRedirect, false, 5696, new Class[]{JSONArray.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        int[] pages = null;
        if (pageArray != null && (length = pageArray.length()) > 0) {
            int[] values = new int[length];
            for (int i = 0; i < pageArray.length(); i++) {
                values[i] = pageArray.optInt(i);
            }
            pages = values;
        }
        this.intent.putExtra("INPUT_PAGES", pages);
        return this;
    }

    public CameraIntentBuilder setSelfCorrectUrl(String selfCorrectUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selfCorrectUrl}, this, changeQuickRedirect, false, 5697, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("INPUT_SELF_CORRECT_URL", selfCorrectUrl);
        return this;
    }

    public CameraIntentBuilder setPlanId(String planId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{planId}, this, changeQuickRedirect, false, 5698, new Class[]{String.class}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Unlike most keys here this one has no INPUT_ prefix, so the receiving activity must read
        // exactly "PLAN_ID".
        this.intent.putExtra("PLAN_ID", planId);
        return this;
    }

    public CameraIntentBuilder setReadType(int readType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(readType)}, this, changeQuickRedirect, false, 5699, new Class[]{Integer.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        // Lower-case keys: "read_type" and the "read_max_num" used below must be read with exactly
        // this spelling.
        this.intent.putExtra("read_type", readType);
        return this;
    }

    public CameraIntentBuilder setReadMaxNum(int maxNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxNum)}, this, changeQuickRedirect, false, 5700, new Class[]{Integer.TYPE}, CameraIntentBuilder.class);
        if (result.isSupported) {
            return (CameraIntentBuilder) result.result;
        }
        this.intent.putExtra("read_max_num", maxNum);
        return this;
    }

    /**
     * Returns the live Intent rather than a copy, so any setter called later still changes what
     * the caller holds.
     */
    public Intent getIntent() {
        return this.intent;
    }

    public static Class<? extends Activity> getNewCameraActivityClass(boolean useNew) {
        return NewYKCameraActivity.class;
    }

    public static Class<? extends Activity> getDefaultActivityClass() {
        return YKCameraActivity.class;
    }

    public static Class<? extends Activity> getReadActivityClass() {
        return ReadCameraActivity.class;
    }
}
