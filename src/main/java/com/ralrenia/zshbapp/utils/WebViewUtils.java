/*
 * Applies one fixed WebView configuration for H5 pages. JavaScript and DOM and database storage
 * are on, file access is allowed, pages use a wide viewport in overview mode, zoom is off, and
 * mixed content runs in compatibility mode. Text zoom is pinned at 100.
 */
package com.ralrenia.zshbapp.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 页面通用 WebView 设置
 */
public class WebViewUtils {

    public static void setInitWebview(Context context, Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
    }
}
