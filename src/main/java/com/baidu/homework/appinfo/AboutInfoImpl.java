package com.baidu.homework.appinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.AppInfoUtils;
import com.syronix.airclass.R;

/**
 * The app as its about page shows it: the installed app's id and label, the platform, and the page's image.
 */
public class AboutInfoImpl implements AboutInfo {
    @Override
    public String getAppId() {
        return AppInfoUtils.getAppId();
    }

    @Override
    public String getAppName() {
        return AppContextHolder.getAppName();
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    @Override
    public Bitmap getAboutBitmap() {
        return BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.ic_launcher);
    }
}
