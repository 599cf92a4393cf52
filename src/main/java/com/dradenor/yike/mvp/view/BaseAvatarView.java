package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.syronix.common.logger.Logger2;

/**
 * A room member's avatar area. {@link AvatarViewConfig} gives the layouts and colours of its
 * states; a subclass answers its own config from {@link #configAvatarViewConfig()}.
 */
public class BaseAvatarView extends FrameLayout {

    public BaseAvatarView(Context context) {
        super(context);
    }

    /** The layouts and colours of this avatar; null keeps the plain coloured states. */
    public AvatarViewConfig configAvatarViewConfig() {
        return null;
    }

    /** Layouts (0 = none) and colours of an avatar's states. */
    public static class AvatarViewConfig {
        protected Logger2 log = new Logger2("AvatarViewConfig", true);

        public float configRadiusDp() {
            return 0;
        }

        public int configDefaultLayout() {
            return 0;
        }

        public int configLoadingLayout() {
            return 0;
        }

        public int configPullStreamFailureLayout() {
            return 0;
        }

        public int configBackGroudColor() {
            return 0xFF808080;
        }

        public int configSelfIconNormalBgColor() {
            return 0xFFE0E0E0;
        }
    }
}
