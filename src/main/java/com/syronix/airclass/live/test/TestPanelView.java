package com.syronix.airclass.live.test;

import android.view.View;
import android.widget.EditText;

/**
 * The debug test panel: controls are added in order, and build() closes the group added since the last one.
 */
public interface TestPanelView {
    void addButton(String text, View.OnClickListener listener);

    EditText addEditText(String hint);

    void build();
}
