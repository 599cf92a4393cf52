/*
 * Builds a LinearLayout holding one text entry per definition, shows the current one in green and
 * the rest in white, and adds the layout to a root view. A tap on an entry removes the layout and
 * reports the picked definition to the callback.
 */
package com.dradenor.yike.mvp.mix.service.controlbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.utils.ViewUtils;

import java.util.ArrayList;

/**
 * The definition list of the control bar: one entry per definition (the current one selected);
 * picking one closes the list and tells the callback.
 */
public class MixControlBarBtnDefinitionExt {
    /**
     * Holds the last list built. Each addDefinitionList detaches it first, so repeated calls leave
     * only one list on screen.
     */
    private LinearLayout listView;
    private Companion.DefinitionCallBack callBack;

    public static class Companion {
        public interface DefinitionCallBack {
            void selectedDefinition(String definitionType);
        }
    }

    /**
     * The click reads this field at tap time, so the callback can be set before or after the list
     * is built. With none set, a pick only closes the list.
     */
    public void setDefinitionCallBack(Companion.DefinitionCallBack callBack) {
        this.callBack = callBack;
    }

    public void addDefinitionList(Activity activity, ViewGroup root, ArrayList<String> definitions, String current) {
        ViewUtils.removeFromParent(listView);
        listView = new LinearLayout(activity);
        listView.setGravity(Gravity.END);
        listView.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        for (final String definition : definitions) {
            TextView item = new TextView(activity);
            item.setText(definition);
            item.setPadding(24, 12, 24, 12);
            // Compared with equals. With definitions ["HD", "SD"] and current "SD", only the
            // second entry turns green; a null current highlights none.
            item.setTextColor(definition.equals(current) ? Color.rgb(0x2E, 0xD1, 0xA0) : Color.WHITE);
            item.setOnClickListener(v -> {
                root.removeView(listView);
                if (callBack != null) {
                    callBack.selectedDefinition(definition);
                }
            });
            listView.addView(item);
        }
        root.addView(listView);
    }
}
