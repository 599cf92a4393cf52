/*
 * Holds a static lookup of result-screen resources keyed by answer type, with separate tables for
 * normal and yaya results. Both maps are filled once when the class loads, and getUIItem chooses a
 * map by the flag and then the entry by answer type. Each UIItem turns design sizes into pixels as
 * it is built, so a lookup returns sizes that are ready to use.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.playback;

import com.baidu.homework.livecommon.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_plugin.R;

import java.util.HashMap;

public class UIDataPlayback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Normal-result entries for answer types 0, 1, 2, 3, 4, 5, 6 and 8; any other type, such as 7,
     * has no entry.
     */
    private static HashMap<Integer, UIItem> uiMap = new HashMap<>();
    /**
     * Yaya entries cover the same eight answer types; types 8, 6 and 4 share the same wrong-answer
     * animations and differ only in colour.
     */
    private static HashMap<Integer, UIItem> uiMapYy = new HashMap<>();

    public static UIItem getUIItem(int answerType, boolean isYaya) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(answerType), new Byte(isYaya ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41101, new Class[]{Integer.TYPE, Boolean.TYPE}, UIItem.class);
        if (result.isSupported) {
            return (UIItem) result.result;
        }
        // The flag chooses the map and answerType chooses the entry, and a missing key returns
        // null, which the caller has to handle.
        return isYaya ? uiMapYy.get(answerType) : uiMap.get(answerType);
    }


    static {
        // UI resources keyed by answer type
        uiMap.put(8, new UIItem(R.raw.hx_retry_keep_show, R.raw.hx_retry_keep_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, 1, R.drawable.mvp_credit));
        // Only types 0 and 3 use soundType 0 and a 715 by 715 size in this map; the rest use
        // soundType 1 and 583 by 590.
        uiMap.put(6, new UIItem(R.raw.hx_fighting_show, R.raw.hx_fighting_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, 1, R.drawable.mvp_credit));
        uiMap.put(5, new UIItem(R.raw.hx_well_done_show, R.raw.hx_well_done_loop, 583, 590, R.color.mvp_plugin_answer_result_orange, 1, R.drawable.mvp_credit));
        uiMap.put(4, new UIItem(R.raw.mvp_wrong_show, R.raw.mvp_wrong_loop, 583, 590, R.color.mvp_plugin_answer_result_blue, 1, R.drawable.mvp_credit));
        uiMap.put(0, new UIItem(R.raw.mvp_right_show, R.raw.mvp_right_loop, 715, 715, R.color.mvp_plugin_answer_result_orange, 0, R.drawable.mvp_credit));
        uiMap.put(3, new UIItem(R.raw.mvp_submit_show, R.raw.mvp_submit_loop, 715, 715, R.color.mvp_plugin_answer_result_orange, 0, R.drawable.mvp_credit));
        uiMap.put(1, new UIItem(R.raw.mvp_not_join_show, R.raw.mvp_not_join_loop, 583, 590, R.color.mvp_plugin_answer_result_green, 1, R.drawable.mvp_credit));
        uiMap.put(2, new UIItem(R.raw.mvp_not_answer_show, R.raw.mvp_not_answer_loop, 583, 590, R.color.mvp_plugin_answer_result_green, 1, R.drawable.mvp_credit));


        // yaya variants, keyed by answer type
        uiMapYy.put(8, new UIItem(R.raw.mvp_wrong_show_yaya, R.raw.mvp_wrong_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, 1, R.drawable.mvp_credit_yaya));
        // Every yaya entry uses the 715 by 715 size and the yaya credit icon; soundType is 0 only
        // for types 0 and 3, as in the normal map.
        uiMapYy.put(6, new UIItem(R.raw.mvp_wrong_show_yaya, R.raw.mvp_wrong_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, 1, R.drawable.mvp_credit_yaya));
        uiMapYy.put(5, new UIItem(R.raw.hx_well_done_show_yaya, R.raw.hx_well_done_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, 1, R.drawable.mvp_credit_yaya));
        uiMapYy.put(4, new UIItem(R.raw.mvp_wrong_show_yaya, R.raw.mvp_wrong_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_blue, 1, R.drawable.mvp_credit_yaya));
        uiMapYy.put(0, new UIItem(R.raw.mvp_right_show_yaya, R.raw.mvp_right_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, 0, R.drawable.mvp_credit_yaya));
        uiMapYy.put(3, new UIItem(R.raw.mvp_submit_show_yaya, R.raw.mvp_submit_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_orange, 0, R.drawable.mvp_credit_yaya));
        uiMapYy.put(1, new UIItem(R.raw.mvp_not_join_show_yaya, R.raw.mvp_not_join_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_green, 1, R.drawable.mvp_credit_yaya));
        uiMapYy.put(2, new UIItem(R.raw.mvp_not_answer_show_yaya, R.raw.mvp_not_answer_loop_yaya, 715, 715, R.color.mvp_plugin_answer_result_green, 1, R.drawable.mvp_credit_yaya));
    }

    /**
     * clerkColor and creditIcon are resource ids, showAnim and loopAnim are raw resource ids for
     * Lottie, and animWidth and animHeight are already in pixels.
     */
    public static class UIItem {
        public int clerkColor;
        public int showAnim;
        public int loopAnim;
        public int soundType;
        public int animWidth;
        public int animHeight;
        public int creditIcon;

        /**
         * Sizes are given as design values that are halved and then converted from dp to pixels,
         * so 583 becomes dp2px(291.5f) and 715 becomes dp2px(357.5f).
         */
        public UIItem(int showAnim, int loopAnim, int animWidth, int animHeight, int clerkColor, int soundType, int creditIcon) {
            this.showAnim = showAnim;
            this.loopAnim = loopAnim;
            this.animWidth = DeviceUtil.dp2px(animWidth / 2f);
            this.animHeight = DeviceUtil.dp2px(animHeight / 2f);
            this.clerkColor = clerkColor;
            this.soundType = soundType;
            this.creditIcon = creditIcon;
        }
    }
}
