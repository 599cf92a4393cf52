/*
 * Image view that loads an avatar URL and picks a gender-specific default drawable for it. Every
 * gender-based bind overload funnels into the url/Sex/transformer variant, which resolves the sex,
 * chooses a square or non-square drawable from the isSquare flag, and hands url, drawable and
 * transformer to the inherited four-argument bind. Flags set through setMe and setSquare are read
 * only during bind, so they must be set before binding to take effect. Each method first asks the
 * patch proxy and returns at once if it handles the call.
 */
package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.image.transform.CoreType;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.service.api.user.LiveUserService;
import com.syronix.service.locator.ServiceLocator;
import com.dradenor.ai.R;

public class NoDecorAvatarView extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One transformer instance is shared by every view and used whenever a caller passes none.
     */
    private static CoreType.Transformer mCircleTrasformer = new CoreType.CircleTransformer();
    private boolean isSquare;
    private boolean isMe = false;

    public static enum AvatarLevel {
        Small,
        Big;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public NoDecorAvatarView(Context context) {
        super(context);
        init();
    }

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Returns this so calls can be chained, as setMe does.
     */
    public NoDecorAvatarView setLevel(AvatarLevel level) {
        mLevel = level;
        return this;
    }

    public NoDecorAvatarView setMe(boolean isMe) {
        this.isMe = isMe;
        return this;
    }

    public void setSquare(boolean z) {
        this.isSquare = z;
    }

    @Override
    public void bind(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4259, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        bind(url, null);
    }

    private AvatarLevel mLevel = AvatarLevel.Small;
    public void bind(String url, int gender) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(gender)}, this, changeQuickRedirect, false, 4260, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bind(url, gender, mCircleTrasformer);
    }

    public void bind(String url, int gender, CoreType.Transformer transformer) {
        Sex sex;
        if (PatchProxy.proxy(new Object[]{url, new Integer(gender), transformer}, this, changeQuickRedirect, false, 4261, new Class[]{String.class, Integer.TYPE, CoreType.Transformer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gender code 2 maps to FEMALE, and every other value, such as 0 or 1, maps to MALE.
        if (gender == 2) {
            sex = Sex.FEMALE;
        } else {
            sex = Sex.MALE;
        }
        bind(url, sex, transformer);
    }

    public void bind(String url, Sex sex) {
        if (PatchProxy.proxy(new Object[]{url, sex}, this, changeQuickRedirect, false, 4262, new Class[]{String.class, Sex.class}, Void.TYPE).isSupported) {
            return;
        }
        bind(url, sex, mCircleTrasformer);
    }

    public void bind(String url, Sex userSex, CoreType.Transformer transformer) {
        if (PatchProxy.proxy(new Object[]{url, userSex, transformer}, this, changeQuickRedirect, false, 4263, new Class[]{String.class, Sex.class, CoreType.Transformer.class}, Void.TYPE).isSupported) {
            return;
        }
        Sex sex;
        int placeHolderResId;
        // Null and UNKNOWN both start as MALE, so a user with no sex set gets the male drawable.
        if (userSex == null || userSex == Sex.UNKNOWN) {
            sex = Sex.MALE;
            // Unknown sex on the own avatar falls back to the logged-in user's sex
            if (this.isMe) {
                LiveUserInfo userInfo = ServiceLocator.getService(LiveUserService.class).getUserInfo();
                if (userInfo != null) {
                    sex = userInfo.sex;
                }
            }
        } else {
            sex = userSex;
        }
        // Square mode has only two drawables: FEMALE picks the female one, and anything else,
        // including UNKNOWN taken from user info, picks the male one.
        if (this.isSquare) {
            placeHolderResId = sex == Sex.FEMALE ? R.drawable.user_default_portrait_female_square_65 : R.drawable.user_default_portrait_male_square_65;
        } else {
            // Non-square mode has a third, neutral drawable in the default branch, reached when
            // the resolved sex is neither FEMALE nor MALE, for example UNKNOWN taken from the
            // logged-in user's info.
            switch (sex) {
                case FEMALE:
                    placeHolderResId = R.drawable.user_default_portrait_female_65;
                    break;
                case MALE:
                    placeHolderResId = R.drawable.user_default_portrait_male_65;
                    break;
                default:
                    placeHolderResId = com.syronix.airclass.R.drawable.user_default_portrait_65;
                    break;
            }
        }
        // The same drawable fills both resource slots of the inherited bind.
        bind(url, placeHolderResId, placeHolderResId, transformer);
    }

    public void bindLocalResource(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 4264, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binds an empty URL with the given resource in both slots and the shared transformer, so
        // a bundled image goes through the same path as a remote avatar.
        bind("", id, id, mCircleTrasformer);
    }
}
