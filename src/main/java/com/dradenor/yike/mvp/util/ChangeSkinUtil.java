package com.dradenor.yike.mvp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.LiveManager;
import com.syronix.common.datastorage.DataStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The room skin downloaded by the skin preload: its folder (files/skins), its pre-class colours
 * (pre.json) and helpers that paint views with them. Download type 1 means a skin is in place.
 */
public class ChangeSkinUtil {

    public static final String KEY_SKINS_DOWNLOAD_TYPE = "live_skins_download_type";

    public static int getSkinsDownloadType() {
        return DataStore.getInt(KEY_SKINS_DOWNLOAD_TYPE);
    }

    public static boolean isOnlineSkinType() {
        return getSkinsDownloadType() == 1;
    }

    public static File getSkinDir() {
        if (LiveManager.getContext() == null) {
            return null;
        }
        return new File(LiveManager.getContext().getFilesDir(), "skins");
    }

    /** Folder of the in-class skin images, or "" when none. */
    public static String getInclassSkinPath() {
        File dir = getSkinDir();
        File inclass = dir == null ? null : new File(dir, "inclass");
        return inclass != null && inclass.isDirectory() ? inclass.getAbsolutePath() : "";
    }

    /** The pre-class colours; empty colours when no skin is in place. */
    public static PreSkin getPreByJsonObject() {
        PreSkin skin = readSkinJson("pre.json", PreSkin.class);
        return skin != null && skin.dialog != null ? skin : new PreSkin();
    }

    /** The in-class skin (inclass.json); empty values when no skin is in place. */
    public static InClassSkin getInClassByJsonObject() {
        InClassSkin skin = readSkinJson("inclass.json", InClassSkin.class);
        return skin != null && skin.focusLearnToastView != null ? skin : new InClassSkin();
    }

    /** The skin folder's JSON file of that name, or null when it is missing or unreadable. */
    private static <T> T readSkinJson(String name, Class<T> type) {
        File dir = getSkinDir();
        File json = dir == null ? null : new File(dir, name);
        if (json != null && json.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(json), StandardCharsets.UTF_8)) {
                return GsonProvider.getGson().fromJson(reader, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** Sets the image view's drawable: the pressed, selected and disabled states when given, else normal. */
    public static void setIvDrawable(ImageView view, Drawable pressed, Drawable selected, Drawable disabled, Drawable normal) {
        if (view == null || normal == null) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (disabled != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        drawable.addState(new int[]{}, normal);
        view.setImageDrawable(drawable);
    }

    public static Bitmap loadPic(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Paints the view's background: normal colour, pressed colour (when given) and corner radius.
     * The other colour arguments (stroke and disabled colours) are used when not empty.
     */
    public static void setBgColor(View view, String normal, String stroke, String pressed, String disabled, String strokePressed, float radius) {
        if (view == null || TextUtils.isEmpty(normal)) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        if (!TextUtils.isEmpty(pressed)) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, TextUtils.isEmpty(strokePressed) ? stroke : strokePressed, radius));
        }
        if (!TextUtils.isEmpty(disabled)) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, shape(disabled, stroke, radius));
        }
        drawable.addState(new int[]{}, shape(normal, stroke, radius));
        view.setBackground(drawable);
    }

    private static GradientDrawable shape(String color, String stroke, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(color));
        shape.setCornerRadius(radius);
        if (!TextUtils.isEmpty(stroke)) {
            shape.setStroke(1, Color.parseColor(stroke));
        }
        return shape;
    }

    /** Colour parsing that answers black for a malformed colour instead of throwing. */
    public static class Color {
        public static int parseColor(String color) {
            try {
                return android.graphics.Color.parseColor(color);
            } catch (RuntimeException e) {
                return android.graphics.Color.BLACK;
            }
        }
    }
}
