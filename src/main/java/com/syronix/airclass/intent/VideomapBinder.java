/*
 * Holds a Videomap list inside a Binder so VideomapIntents can put the list in a Bundle through
 * putBinder.
 */
package com.syronix.airclass.intent;

import android.os.Binder;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class VideomapBinder extends Binder {
    public static ChangeQuickRedirect changeQuickRedirect;

    ArrayList<Videomap> videomaps;

    public ArrayList<Videomap> getVideomaps() {
        return this.videomaps;
    }

    public void setVideomaps(ArrayList<Videomap> videomaps) {
        this.videomaps = videomaps;
    }
}
