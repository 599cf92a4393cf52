/*
 * Base type for Flutter channel actions that also take activity results; the default
 * handleActivityResult declines every result by returning false.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.zyb_flutter_channel.action.FlutterAction;

public abstract class ActivityResultAction extends FlutterAction{
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean handleActivityResult(Activity activity,int requestCode, final int resultCode, Intent data){
       return false;
    }
}
