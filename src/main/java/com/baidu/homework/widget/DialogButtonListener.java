package com.baidu.homework.widget;

import com.baidu.homework.common.ui.dialog.CommonDialog;

/**
 * Button listener of a two-button dialog; a caller overrides the button it handles.
 */
public class DialogButtonListener implements CommonDialog.ButtonClickListener {
    @Override
    public void OnLeftButtonClick() {
    }

    @Override
    public void OnRightButtonClick() {
    }
}
