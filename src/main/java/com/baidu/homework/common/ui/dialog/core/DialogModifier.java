package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * Adjusts a custom-view dialog's frame before it shows.
 */
public interface DialogModifier {
    void customModify(AlertController controller, View frame);
}
