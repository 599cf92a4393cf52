package com.work.debugplugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.work.debugplugin.config.DebugPlugin;
import com.work.debugplugin.core.message.signal.console.ConsoleSignal;

import java.util.Map;

/**
 * Stand-in for the outside debug library's panel (debug builds). attach lays a "debug" button over the page that
 * opens and closes its panel: the page's business view, a message field with one button per described signal that
 * sends it (the message typed, "{}" when empty) to the page's sign-test listener, and a key and value with a button
 * that hands them to the action listener. Each attach (the page builds its configuration on each resume) rebuilds it.
 */
public class DebugPluginManager {
    private static final DebugPluginManager INSTANCE = new DebugPluginManager();
    private static final String PANEL_TAG = "debugplugin_panel";
    private long packageId;

    public static DebugPluginManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, final DebugPlugin plugin) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || plugin == null) {
            return;
        }
        content.removeView(content.findViewWithTag(PANEL_TAG));
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setTag(PANEL_TAG);
        final ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(0xEEFFFFFF);
        scroll.setVisibility(View.GONE);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(body);
        panel.addView(button(activity, "debug", v -> scroll.setVisibility(scroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE)));
        panel.addView(scroll);

        View business = plugin.businessViewProvider == null ? null : plugin.businessViewProvider.getBusinessView();
        if (business != null) {
            if (business.getParent() instanceof ViewGroup) {
                ((ViewGroup) business.getParent()).removeView(business);
            }
            body.addView(business);
        }
        if (plugin.signDescriptions != null && plugin.signTestListener != null) {
            final EditText message = edit(activity, body, "msg");
            for (final Map.Entry<Integer, String> sign : plugin.signDescriptions.entrySet()) {
                body.addView(button(activity, sign.getKey() + " " + sign.getValue(), v -> plugin.signTestListener.onSignTest(new ConsoleSignal(
                        sign.getKey(), message.length() == 0 ? "{}" : message.getText().toString(), ++packageId))));
            }
        }
        if (plugin.actionListener != null) {
            final EditText key = edit(activity, body, "key");
            final EditText value = edit(activity, body, "value");
            body.addView(button(activity, "action", v -> plugin.actionListener.onAction(key.getText().toString(), value.getText().toString())));
        }
        content.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Button button(Activity activity, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private static EditText edit(Activity activity, ViewGroup parent, String hint) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        parent.addView(editText);
        return editText;
    }
}
