// Stand-in for XUI's IPreviewInfo (com.xuexiang.xui, package spelt "enitity" as in XUI), not served here.
package com.xuexiang.xui.widget.imageview.preview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public interface IPreviewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    @Nullable
    String getVideoUrl();
}
