/*
 * Encodes a bitmap as lossless PNG bytes, where the quality of 100 has no effect. If asked, it
 * recycles the bitmap after encoding, after which the caller must not use it.
 */
package com.valtabex.android.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图转换
 */
public class WxUtil {
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
