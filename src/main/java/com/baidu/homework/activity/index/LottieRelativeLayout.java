/*
 * Builds one bottom-bar tab item from an inflated layout holding a static icon view and two Lottie
 * views. One Lottie view plays the tab's own animation; the other plays the transition that turns
 * the first tab into a slide-to-top arrow and back. setPosition picks the static icon and records
 * position and tablet flag, which loadlottie later uses to choose the animation asset. That asset
 * loads asynchronously, and isLoadLottie becomes true only in its callback. The public methods
 * swap which of the three views is visible, while mCurrentSelectedStatus remembers whether the
 * first tab is in the arrow state so later calls restore it rather than replay the tab animation.
 */
package com.baidu.homework.activity.index;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.R;
import com.syronix.widget.SecureLottieAnimationView;

/**
 * tab 的每个item 自定义
 *
 */
public class LottieRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mIv;
    private SecureLottieAnimationView mLottie;
    /**
     * Holds the into-arrow and back-to-home transition animations, separate from the tab's own
     * animation in mLottie.
     */
    private SecureLottieAnimationView mLottie_totop;
    private Context mContext;
    private boolean mIsTablet;
    private int mPosition;
    /**
     * Set once a selected tab has played its animation; restoreIconSlideStatus then shows the
     * Lottie view instead of the static home icon.
     */
    private boolean playedAnimation;

    // 是否使用 lottie 动画
    private boolean isShowLottie = false;

    public LottieRelativeLayout(Context context) {
        super(context);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Indexed by position in setPosition; positions at or beyond the length of 3 keep whatever
     * icon the layout supplies.
     */
    private int[] mIconPhoneRes = new int[]{R.drawable.common_icon_tab_home, R.drawable.common_icon_tab_my_course, R.drawable.common_icon_tab_mine};
    private int[] mIconPadRes = new int[]{R.drawable.common_icon_tab_home, R.drawable.common_icon_tab_my_course, R.drawable.common_icon_tab_mine};

    /**
     * Used by loadlottie on phones and indexed by position; index 2 gives the find asset here but
     * the user asset in mOrigalLotties, which tablets use.
     */
    private String[] mPhoneLotties = new String[]{"anim/breakthough_bottombar/lottie_icon_tab_entry.json",
    "anim/breakthough_bottombar/lottie_icon_tab_course.json",
    "anim/breakthough_bottombar/lottie_icon_tab_find.json",
    "anim/breakthough_bottombar/lottie_icon_tab_user.json"};

    private String[] mOrigalLotties = new String[]{"anim/breakthough_bottombar/lottie_icon_tab_entry.json",
            "anim/breakthough_bottombar/lottie_icon_tab_course.json",
            "anim/breakthough_bottombar/lottie_icon_tab_user.json"};
    /**
     * Reset in init and set only by the load callback, so it stays false while a load is pending.
     */
    private boolean isLoadLottie;

    /**
     * Arguments for setIconSlideToTop, not selection statuses, even though IN_TOTOP shares the
     * value 0 with UNSELECTED.
     */
    public final static int IN_TOTOP = 0;
    public final static int OUT_TOTOP = 1;

    /**
     * Values stored in mCurrentSelectedStatus and accepted by restoreIconSlideStatus.
     */
    public final static int UNSELECTED = 0;
    public final static int SELECTED_DEFAULT = 1;
    public final static int SELECTED_TOTOP = 2;

    /**
     * -1 means no status has been recorded yet, so showTabAnim takes its normal path until
     * setIconSlideToTop or restoreIconSlideStatus stores one.
     */
    private int mCurrentSelectedStatus = -1;

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 842, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mContext = getContext();
        // Inflating with this as root attaches the children directly; every other method relies on
        // the three views found here.
        View view = inflate(getContext(), R.layout.breakthrough_index_lottie_layout, this);
        mIv = view.findViewById(com.dradenor.ai.R.id.icon);
        mLottie = view.findViewById(R.id.lottie);
        mLottie_totop = view.findViewById(R.id.lottie_totop);
        isLoadLottie = false;
    }

    /**
     * An out-of-range position leaves the icon unchanged rather than failing; position and tablet
     * flag are kept for loadlottie.
     */
    public void setPosition(int position, boolean isTablet) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), new Byte(isTablet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 843, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPosition = position;
        mIsTablet = isTablet;
        if (isTablet) {
            if (position < mIconPadRes.length) {
                mIv.setImageResource(mIconPadRes[position]);
            }
        } else {
            if (position < mIconPhoneRes.length) {
                mIv.setImageResource(mIconPhoneRes[position]);
            }
        }
        //如果首页还是默认的图片，要在处理
        if (position == 0 && !isLoadLottie) {
            // Only the first tab preloads its asset here; other tabs load on their first
            // showTabAnim call.
            loadlottie(position);
        }

    }

    public void showTabAnim(boolean isSelected, final int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0), Integer.valueOf(position)}, this, changeQuickRedirect, false, 844, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the first tab is in the arrow state it keeps the arrow, whether or not it is being
        // selected.
        if (mPosition == 0 && mCurrentSelectedStatus == SELECTED_TOTOP) {
            // 中间是上滑箭头的情况
            restoreIconSlideStatus(SELECTED_TOTOP);
        } else {
            mLottie_totop.setVisibility(GONE);
            if (!isShowLottie) {
                mLottie.setVisibility(GONE);
                mIv.setVisibility(VISIBLE);
            } else {
                if (isSelected) {
                    // The load is asynchronous, so this call shows only the static icon; the
                    // animation plays on a later call after the composition arrives.
                    if (!isLoadLottie) {
                        mLottie.setVisibility(GONE);
                        mIv.setVisibility(VISIBLE);
                        loadlottie(position);
                    } else {
                        playedAnimation = true;
                        mIv.setVisibility(GONE);
                        mLottie.setVisibility(VISIBLE);
                        // Cancelling, then rewinding to progress 0 before play, makes every
                        // reselection replay the animation from the start.
                        if (mLottie.isAnimating()) {
                            mLottie.cancelAnimation();
                        }
                        mLottie.setProgress(0f);
                        mLottie.playAnimation();
                    }
                } else {
                    // An unselected tab with Lottie enabled shows the Lottie view in place of the
                    // icon, loading the asset first if needed.
                    mLottie.setVisibility(VISIBLE);
                    mIv.setVisibility(GONE);
                    if (!isLoadLottie) {
                        //加载资源文件
                        loadlottie(position);
                    }
                }
            }

        }
    }

    private void loadlottie(final int position) {
        // Returns early when Lottie is disabled, so isLoadLottie stays false. There is no bounds
        // check: a position past the chosen array's end (3 entries on tablet, 4 on phone) throws
        // ArrayIndexOutOfBoundsException.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !isShowLottie) {
            return;
        }
        String path;
        if (mIsTablet) {
            path = mOrigalLotties[position];
        } else {
            path = mPhoneLotties[position];
        }
        // Runs in the background; a second call before the result arrives starts another load, and
        // each result overwrites the composition.
        LottieCompositionFactory.fromAsset(mContext, path).addListener(new LottieListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 852, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw listener interface delivers an Object, so it is cast and forwarded to
                // the typed overload below.
                onResult((LottieComposition) result);
            }

            public void onResult(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 851, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                mLottie.setComposition(composition);
                // The flag is set after the composition is assigned, so showTabAnim never plays an
                // empty view.
                isLoadLottie = true;
            }
        });
    }

    @Override // android.view.View
    public void setSelected(boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 846, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Deselection cancels any running animation and reverts to the static icon before the
        // view's selected state updates; selecting changes no views here.
        if (!isSelected) {
            mIv.setVisibility(VISIBLE);
            if (mLottie.isAnimating()) {
                mLottie.cancelAnimation();
            }
            mLottie.setVisibility(GONE);
        }
        super.setSelected(isSelected);
    }

    //设置中间icon变成上滑的
    public void setIconSlideToTop(final int isInTop) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(isInTop)}, this, changeQuickRedirect, false, 847, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than IN_TOTOP records SELECTED_DEFAULT, even one matching neither
        // branch: 5 records the default status but changes no view.
        mCurrentSelectedStatus = isInTop == IN_TOTOP ? SELECTED_TOTOP : SELECTED_DEFAULT;
        if (isInTop == IN_TOTOP) {
            // 分进入和出两个动画
            if (isShowLottie) {
                // Setting the asset, then cancelling and rewinding, makes the transition start at
                // frame 0 even if a previous one was still running.
                mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_totop.json");
                if (mLottie_totop.isAnimating()) {
                    mLottie_totop.cancelAnimation();
                }
                mLottie_totop.setProgress(0f);
                // Removing old listeners prevents an earlier transition's end handler from also
                // swapping the icon when this one finishes.
                mLottie_totop.removeAllAnimatorListeners();
                mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 853, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The transition view replaces both other views for the length of the
                        // animation.
                        mLottie_totop.setVisibility(VISIBLE);
                        mIv.setVisibility(GONE);
                        mLottie.setVisibility(GONE);
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 854, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Once the transition ends, the static icon becomes the arrow and is the
                        // only visible view.
                        mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
                        showImageViewIcon();
                    }
                });
                mLottie_totop.playAnimation();
            } else {
                // Without Lottie the arrow appears immediately, with no transition.
                mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
                showImageViewIcon();
            }

        } else if (isInTop == OUT_TOTOP) {
            if (isShowLottie) {
                // Same sequence as the arrow transition, but plays the return animation and ends
                // on the home icon.
                mLottie_totop.setAnimation("anim/breakthough_bottombar/lottie_entry_returntop.json");
                if (mLottie_totop.isAnimating()) {
                    mLottie_totop.cancelAnimation();
                }
                mLottie_totop.setProgress(0f);
                mLottie_totop.removeAllAnimatorListeners();
                mLottie_totop.addAnimatorListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 855, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        mLottie_totop.setVisibility(VISIBLE);
                        mIv.setVisibility(GONE);
                        mLottie.setVisibility(GONE);
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 856, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mIv.setImageResource(R.drawable.common_icon_tab_home);
                        showImageViewIcon();
                    }
                });
                mLottie_totop.playAnimation();
            } else {
                // Without Lottie the home icon appears immediately.
                showImageViewIcon();
                mIv.setImageResource(R.drawable.common_icon_tab_home);
            }

        }
    }

    /**
     * Leaves only the static icon visible; callers set its image before or after.
     */
    private void showImageViewIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mLottie_totop.setVisibility(GONE);
        mLottie.setVisibility(GONE);
        mIv.setVisibility(VISIBLE);
    }

    public void restoreIconSlideStatus(int status) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 849, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // UNSELECTED is not stored, so a tab switch keeps the previous arrow or default state for
        // a later restore.
        if (status != UNSELECTED) {
            mCurrentSelectedStatus = status;
        }
        if (status == UNSELECTED) {
            // table切换的时候,先隐藏掉特殊icon
            mLottie_totop.setVisibility(GONE);
        } else if (status == SELECTED_TOTOP) {
            mIv.setImageResource(R.drawable.common_icon_tab_slide_to_top);
            showImageViewIcon();
        } else if (status == SELECTED_DEFAULT) {
            mLottie_totop.setVisibility(GONE);
            //恢复中间点中状态的时候，需要判断lottie 的状态
            if (isShowLottie && isLoadLottie && playedAnimation) {
                mIv.setVisibility(GONE);
                mLottie.setVisibility(VISIBLE);
            } else {
                mIv.setVisibility(VISIBLE);
                mIv.setImageResource(R.drawable.common_icon_tab_home);
                mLottie.setVisibility(GONE);
            }
        }

    }
}
