/*
 * Preview entry for the XUI image viewer that carries only an image URL; bounds and video URL are
 * returned as null.
 */
package com.ralrenia.zshbapp.utils;

import android.graphics.Rect;
import android.os.Parcel;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * 大图预览的一张图片
 */
public class ImageViewInfo implements IPreviewInfo {
    private final String url;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single url string; the Parcel constructor reads it back in the same order, so
        // the CREATOR rebuilds an item with the same URL.
        dest.writeString(url);
    }

    protected ImageViewInfo(Parcel in) {
        url = in.readString();
    }

    /**
     * Parcelable factory the framework uses to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel source) {
            return new ImageViewInfo(source);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
