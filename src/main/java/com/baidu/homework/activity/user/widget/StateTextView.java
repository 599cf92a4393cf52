/*
 * Text view that dims itself to 60% opacity while pressed and restores full opacity on release.
 */
package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4267, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pressed state always reaches the superclass; only the alpha change depends on
        // isEnabled, so a disabled view keeps whatever alpha it already has.
        super.setPressed(pressed);
        if (isEnabled()) {
            if (pressed) {
                setAlpha(0.6f);
            } else {
                setAlpha(1.0f);
            }
        }
    }
}
