package com.dradenor.yike.mvp.plugin.plugin.dialog;

import android.widget.TextView;

/**
 * A room dialog (message, two buttons) whose message view a caller can style.
 */
public class LiveRoomDialog extends MvpExitDialogHelper {
    public TextView getTvContent() {
        return contentView;
    }
}
