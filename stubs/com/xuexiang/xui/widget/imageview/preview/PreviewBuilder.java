// Stand-in for XUI's image PreviewBuilder (com.xuexiang.xui), not served here: opens the full-screen PreviewActivity.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.Intent;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity;

import java.util.ArrayList;

public final class PreviewBuilder {
    public enum IndicatorType { Dot, Number }

    private final Activity mActivity;
    private final Intent mIntent;

    private PreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, PreviewActivity.class);
    }

    public static PreviewBuilder from(Activity activity) { return new PreviewBuilder(activity); }

    /**
     * Only the URL is kept, so the bounds that XUI's preview uses for its opening animation are
     * dropped.
     */
    public <T extends IPreviewInfo> PreviewBuilder setImg(T img) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(img.getUrl());
        mIntent.putStringArrayListExtra(PreviewActivity.KEY_URLS, urls);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(PreviewActivity.KEY_POSITION, index);
        return this;
    }

    public PreviewBuilder setSingleFling(boolean singleFling) {
        mIntent.putExtra(PreviewActivity.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        mIntent.putExtra(PreviewActivity.KEY_TYPE, type.name());
        return this;
    }

    public void start() { mActivity.startActivity(mIntent); }
}
