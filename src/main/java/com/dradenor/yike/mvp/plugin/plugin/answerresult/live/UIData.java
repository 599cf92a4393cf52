/*
 * Maps an integer answer-result type and a YAYA flag to a newly built UIItem that bundles resource
 * ids: show and loop raw animations, their size, credit and energy colors and icons, and a bottom
 * background and color, plus a sound type. getUIItem is the single public entry point, and it
 * dispatches to private builder methods that each construct a new UIItem instead of sharing one.
 * Every method first calls Robust's PatchProxy and returns the patch's result when isSupported is
 * true, so a built-in body runs only when no patch takes over. UIItem stores the ids as given but
 * halves the width and height before passing them through DeviceUtil.dp2px.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import com.baidu.homework.livecommon.util.DeviceUtil;
import com.example.lib_teach_base_plugin.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UIData {
    /**
     * Robust patch hook for this class's static methods; it goes into every PatchProxy.proxy call
     * below, together with a constant that differs for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 获取对应的动画与资源
     */
    public static UIItem getUIItem(int type, boolean isYAYA) {
        // Arguments are boxed for PatchProxy, with the boolean carried as a Byte of 1 or 0 while
        // the declared parameter types stay Integer.TYPE and Boolean.TYPE; the static flag is true
        // and the target is null because there is no instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isYAYA ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41072, new Class[]{Integer.TYPE, Boolean.TYPE}, UIItem.class);
        // When a loaded patch reports that it handles this call, its value is returned and none of
        // the switch below runs.
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        // Types 1 and 2 share the not-joined look, while 7, 10 and any value outside the listed
        // cases reach default and return null, so callers must handle null. Types 9 and 11 ignore
        // isYAYA, so 11 with isYAYA true still yields the non-YAYA right item.
        switch (type) {
            case 0:
                return isYAYA ? getRightItemYy() : getRightItem();
            case 1:
            case 2:
                return isYAYA ? getNoActiveItemYy() : getNoActiveItem();
            case 3:
                return isYAYA ? getActiveItemYy() : getActiveItem();
            case 4:
                return isYAYA ? getWrongItemYy() : getWrongItem();
            case 5:
                return isYAYA ? getHxAnswerItemYy() : getHxAnswerItem();
            case 6:
                return isYAYA ? getHxFightingAnswerItemYy() : getHxFightingAnswerItem();
            case 8:
                return isYAYA ? getHxkeepTryingAnswerItemYy() : getHxkeepTryingAnswerItem();
            case 9:
                return getHasAnsweredItem();
            case 11:
                return getRightItem();
            default:
                return null;
        }
    }

    /**
     * Built at 720 by 720 with orange colors and no bottom clerk background; soundType is set to 0
     * explicitly, which equals the int default that the right and active items leave in place.
     */
    private static UIItem getHasAnsweredItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41073, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        // 720 becomes DeviceUtil.dp2px(360.0F) for both animWidth and animHeight inside the
        // constructor.
        UIItem uIItem = new UIItem(R.raw.mvp_has_answered_show_once, R.raw.mvp_has_answered_show_back, 720, 720, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_result_orange, false);
        uIItem.soundType = 0;
        return uIItem;
    }

    /**
     * The only non-YAYA item with blue colors and hasBottomClerkBg true; its 583 by 590 size
     * becomes dp2px(291.5F) by dp2px(295.0F).
     */
    private static UIItem getWrongItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41074, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_wrong_show, R.raw.mvp_wrong_loop, 583, 590, R.color.mvp_plugin_answer_result_blue, R.color.mvp_plugin_answer_result_blue, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_result_blue, true);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * soundType is not assigned, so it stays at the int default 0, as it also does in
     * getActiveItem, getRightItemYy and getActiveItemYy.
     */
    private static UIItem getRightItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41075, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        return new UIItem(R.raw.mvp_right_show, R.raw.mvp_right_loop, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_result_orange, false);
    }

    private static UIItem getActiveItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41076, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        return new UIItem(R.raw.mvp_join_show, R.raw.mvp_join_loop, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_result_orange, false);
    }

    /**
     * Reached from getUIItem for types 1 and 2; unlike the right item, bottomColor uses
     * mvp_plugin_answer_no_active while the credit and energy colors stay orange.
     */
    private static UIItem getNoActiveItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41077, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_not_join_show, R.raw.mvp_not_join_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * Same size, colors, icons and soundType as getNoActiveItem, differing only in the raw
     * animation pair.
     */
    private static UIItem getNoAnswerItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41078, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_not_answer_show, R.raw.mvp_not_answer_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * Type 5; this builder and the other two non-YAYA Hx builders share getNoActiveItem's 583 by
     * 590 size, colors and soundType 1, and change only the animation pair.
     */
    private static UIItem getHxAnswerItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41079, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.hx_well_done_show, R.raw.hx_well_done_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getHxFightingAnswerItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41080, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.hx_fighting_show, R.raw.hx_fighting_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    //keep trying hx
    private static UIItem getHxkeepTryingAnswerItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41081, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.hx_retry_keep_show, R.raw.hx_retry_keep_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * The YAYA variants differ from their plain counterparts by using mvp_credit_yaya as the
     * credit icon and 715 by 715 for every animation, which the constructor turns into
     * dp2px(357.5F) each way.
     */
    private static UIItem getWrongItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41082, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_wrong_show_yaya, R.raw.mvp_wrong_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_blue, R.color.mvp_plugin_answer_result_blue, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_result_blue, true);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getRightItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41083, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        return new UIItem(R.raw.mvp_right_show_yaya, R.raw.mvp_right_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_result_orange, false);
    }

    /**
     * Type 3 with isYAYA reuses the hx_well_done YAYA animations, the same pair as
     * getHxAnswerItemYy, but keeps an orange bottomColor and leaves soundType at 0.
     */
    private static UIItem getActiveItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41084, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        return new UIItem(R.raw.hx_well_done_show_yaya, R.raw.hx_well_done_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_result_orange, false);
    }

    /**
     * Unlike the plain not-joined item, this one uses the 715 by 715 size instead of 583 by 590,
     * plus the YAYA credit icon.
     */
    private static UIItem getNoActiveItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41085, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_not_join_show_yaya, R.raw.mvp_not_join_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getNoAnswerItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41086, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_not_answer_show_yaya, R.raw.mvp_not_answer_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getHxAnswerItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41087, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.hx_well_done_show_yaya, R.raw.hx_well_done_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * Reuses the wrong-answer YAYA animations, but with orange colors, the no-active bottom color
     * and hasBottomClerkBg false instead of the blue look of getWrongItemYy;
     * getHxkeepTryingAnswerItemYy builds an identical item.
     */
    private static UIItem getHxFightingAnswerItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41088, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_wrong_show_yaya, R.raw.mvp_wrong_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    private static UIItem getHxkeepTryingAnswerItemYy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41089, new Class[0], UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        UIItem uIItem = new UIItem(R.raw.mvp_wrong_show_yaya, R.raw.mvp_wrong_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, R.color.mvp_plugin_answer_result_orange, R.drawable.mvp_credit_yaya, R.drawable.mvp_energy, R.drawable.mvp_plugin_answer_result_text_bg_blue, R.color.mvp_plugin_answer_no_active, false);
        uIItem.soundType = 1;
        return uIItem;
    }

    /**
     * Plain mutable holder for one result screen's resources, with public fields that callers read
     * directly. soundType is not a constructor argument, so the builders assign it after
     * construction, and it stays 0 where they don't.
     */
    public static class UIItem {
        /**
         * Robust hook for UIItem's instance methods, used here only by toString.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public int animHeight;
        public int animWidth;
        public int bottomClerkBg;
        public int bottomColor;
        public int creditColor;
        public int creditIcon;
        public int energyColor;
        public int energyIcon;
        public boolean hasBottomClerkBg;
        public int loopAnim;
        public int showAnim;
        /**
         * Assigned after construction; the builders in this class set only 0 or 1.
         */
        public int soundType;

        /**
         * Argument order matters because nearly every value is an int: show, loop, width, height,
         * credit color, energy color, credit icon, energy icon, bottom background, bottom color,
         * then the flag. Swapping two ints still compiles but wires the wrong resources.
         */
        public UIItem(int showAnim2, int loopAnim2, int animWidth2, int animHeight2, int credit, int energy, int creditIcon2, int energyIcon2, int bottomClerkBg2, int bottomColor2, boolean hasBottomClerkBg2) {
            this.showAnim = showAnim2;
            this.loopAnim = loopAnim2;
            this.creditColor = credit;
            this.energyColor = energy;
            this.bottomClerkBg = bottomClerkBg2;
            this.bottomColor = bottomColor2;
            this.creditIcon = creditIcon2;
            this.energyIcon = energyIcon2;
            this.hasBottomClerkBg = hasBottomClerkBg2;
            // Width and height arrive doubled and are halved as floats before conversion, so odd
            // values keep their half: 583 becomes dp2px(291.5F), not dp2px(291).
            this.animWidth = DeviceUtil.dp2px(animWidth2 / 2.0F);
            this.animHeight = DeviceUtil.dp2px(animHeight2 / 2.0F);
        }

        @Override
        public String toString() {
            // Instance method, so this is passed as the target and the static flag is false.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41090, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The field order here differs from the constructor's argument order, and soundType is
            // included even though it is set outside the constructor.
            return "UIItem{showAnim=" + this.showAnim + ", loopAnim=" + this.loopAnim + ", creditColor=" + this.creditColor + ", creditIcon=" + this.creditIcon + ", energyColor=" + this.energyColor + ", energyIcon=" + this.energyIcon + ", hasBottomClerkBg=" + this.hasBottomClerkBg + ", bottomColor=" + this.bottomColor + ", bottomClerkBg=" + this.bottomClerkBg + ", animWidth=" + this.animWidth + ", animHeight=" + this.animHeight + ", soundType=" + this.soundType + '}';
        }
    }
}
