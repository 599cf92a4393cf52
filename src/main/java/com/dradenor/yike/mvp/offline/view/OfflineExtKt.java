package com.dradenor.yike.mvp.offline.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.helper.FileHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper;

import java.io.File;

public final class OfflineExtKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets the text to the free space of the app's external cache directory, followed by the given
     * used text. Both values are drawn in the highlight color.
     */
    public static final void showSpaceText(TextView textView, String used) {
        if (PatchProxy.proxy(new Object[]{textView, used}, null, changeQuickRedirect, true, 38287, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(used, "used");
        File externalCacheDir = LiveManager.getApplication().getExternalCacheDir();
        // When there is no external cache directory, free space is reported as 0 bytes.
        long availableSize = externalCacheDir != null ? FileHelper.getAvailableSize(externalCacheDir.getAbsolutePath()) : 0L;
        String format = FormatFileSizeHelper.INSTANCE.format(availableSize);
        String text = (char) 21487 + "用空间：" + format + " 已用：" + used;
        SpannableString spannableString = new SpannableString((CharSequence) text);
        // Highlight the free and used sizes inside the text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2ED1A0")), StringsKt.indexOf((CharSequence) text, format, 0, false), StringsKt.indexOf((CharSequence) text, format, 0, false) + format.length(), 34);
        // Both strings are part of text, so indexOf never returns -1 here. The free-size span covers
        // the first match; the used span covers the end of text. An empty used string gives a
        // zero-length span at the end.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2ED1A0")), text.length() - used.length(), text.length(), 34);
        textView.setText(spannableString);
    }
}
