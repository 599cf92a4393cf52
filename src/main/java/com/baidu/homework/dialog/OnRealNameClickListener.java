package com.baidu.homework.dialog;

import android.content.DialogInterface;

/**
 * The confirm button of the real-name dialog: receives the name the user entered.
 */
public interface OnRealNameClickListener {
    void onClick(DialogInterface dialog, int which, String realName);
}
