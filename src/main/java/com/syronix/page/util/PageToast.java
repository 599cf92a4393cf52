package com.syronix.page.util;

import com.baidu.homework.livecommon.util.ToastUtil2;

/** A toast shown by a page. */
public class PageToast {

    public static void show(String text) {
        ToastUtil2.showToast((CharSequence) text);
    }
}
