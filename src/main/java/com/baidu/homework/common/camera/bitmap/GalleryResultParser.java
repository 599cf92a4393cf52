package com.baidu.homework.common.camera.bitmap;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture uris a gallery pick answered: every item of the clip data, else the single data uri.
 */
public class GalleryResultParser {
    public static List<Uri> parseUris(Intent intent) {
        List<Uri> uris = new ArrayList<>();
        if (intent == null) {
            return uris;
        }
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        return uris;
    }

    public static List<Uri> getUris(Intent intent) {
        return parseUris(intent);
    }
}
