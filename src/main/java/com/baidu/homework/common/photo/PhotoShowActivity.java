package com.baidu.homework.common.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows one picture (by URL or file path) over the whole screen; a tap closes it. */
public class PhotoShowActivity extends Activity {
    static final String INPUT_URL = "url";
    static final String INPUT_SHOW_ACTIONS = "showActions";

    /** {@code showActions}: whether actions on the picture are offered (this screen offers none). */
    public static Intent createShowIntent(Context context, String url, boolean showActions) {
        return new Intent(context, PhotoShowActivity.class).putExtra(INPUT_URL, url).putExtra(INPUT_SHOW_ACTIONS, showActions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        String url = getIntent().getStringExtra(INPUT_URL);
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).into(image);
        }
    }
}
