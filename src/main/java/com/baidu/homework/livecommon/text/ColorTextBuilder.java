package com.baidu.homework.livecommon.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a text of pieces, each in its own colour: append a piece, then colour it.
 */
public class ColorTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int pieceStart;

    public ColorTextBuilder append(CharSequence piece) {
        pieceStart = text.length();
        text.append(piece == null ? "" : piece);
        return this;
    }

    /**
     * Colours the piece appended last.
     */
    public ColorTextBuilder color(int color) {
        text.setSpan(new ForegroundColorSpan(color), pieceStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void applyTo(Context context, TextView view) {
        view.setText(text);
    }
}
