// Stand-in for XUI's image preview screen (com.xuexiang.xui), not served here: shows the image full-screen on black.
package com.xuexiang.xui.widget.imageview.preview.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PreviewActivity extends FragmentActivity {
    public static final String KEY_URLS = "xui_preview_urls";
    public static final String KEY_POSITION = "xui_preview_position";
    public static final String KEY_SINGLE_FLING = "xui_preview_single_fling";
    public static final String KEY_TYPE = "xui_preview_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(KEY_URLS);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        int position = Math.max(0, Math.min(getIntent().getIntExtra(KEY_POSITION, 0), urls.size() - 1));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        if ("Number".equals(getIntent().getStringExtra(KEY_TYPE))) {
            TextView indicator = new TextView(this);
            indicator.setTextColor(Color.WHITE);
            indicator.setText((position + 1) + "/" + urls.size());
            root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (getIntent().getBooleanExtra(KEY_SINGLE_FLING, false)) root.setOnClickListener(v -> finish());
        setContentView(root);
        // Only the image at position is shown, with no paging to the others and no pinch zoom,
        // unlike XUI's preview screen, which pages through zoomable images.
        Glide.with(this).load(urls.get(position)).into(image);
    }
}
