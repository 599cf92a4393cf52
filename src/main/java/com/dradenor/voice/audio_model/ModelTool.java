package com.dradenor.voice.audio_model;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.utils.PrefUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the stored model records and the values the gray-release rules compare.
 */
public class ModelTool {

    /** The stored record of a model, or null. */
    public static ModelResRoot getModel(Gson gson, ModelPreference key) {
        String json = PrefUtils.getString(key);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return gson.fromJson(json, ModelResRoot.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The stored record of a model whose directory is there, or null. */
    public static ModelResRoot checkModel(ModelPreference key) {
        ModelResRoot root = getModel(GsonProvider.getGson(), key);
        if (root == null || root.resRoot == null || !new File(root.resRoot).isDirectory()) {
            return null;
        }
        return root;
    }

    /** true when the stored model has this MD5 and is there. */
    public static boolean equalsModel(ModelPreference key, String md5) {
        ModelResRoot root = checkModel(key);
        return root != null && md5 != null && md5.equals(root.md5Cur);
    }

    /** The first two numbers of a range such as "10-60" into arr[0] and arr[1]. */
    public static void dealLeftRight(int[] arr, String range) {
        if (range == null) {
            return;
        }
        Matcher m = Pattern.compile("\\d+").matcher(range);
        for (int i = 0; i < arr.length && m.find(); i++) {
            arr[i] = Integer.parseInt(m.group());
        }
    }

    /** The device's bucket 0..99 for gray releases, from its cuid. */
    public static int dealMod(String cuid) {
        if (cuid == null) {
            return 0;
        }
        return Math.abs(cuid.hashCode() % 100);
    }

    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
