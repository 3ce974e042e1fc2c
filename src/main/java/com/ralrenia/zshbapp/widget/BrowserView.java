/*
 * WebView subclass for in-app H5 pages, built through the layout constructor. The constructor
 * applies default settings and installs two clients: one that routes links, and one that shows
 * JavaScript dialogs as native ones. When the context is a LifecycleOwner, the view also resumes,
 * pauses and destroys itself with its host. Both clients can be replaced through the two setters.
 */
package com.ralrenia.zshbapp.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 通用浏览器 WebView：默认设置、跟随页面生命周期、tel: 拨号、JS 弹框
 */
public class BrowserView extends WebView {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setBrowserViewClient(new BrowserViewClient());
        setBrowserChromeClient(new BrowserChromeClient(this));
        // Only a context that is itself a LifecycleOwner is followed; with any other context, the
        // host has to call onResume, onPause and destroy itself.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                switch (event) {
                    case ON_RESUME:
                        onResume();
                        break;
                    case ON_PAUSE:
                        onPause();
                        break;
                    case ON_DESTROY:
                        stopLoading();
                        destroy();
                        break;
                    default:
                        break;
                }
            });
        }
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    public static class BrowserViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            // A URL without a scheme is left to the WebView; every other URL is handled here. http
            // and https load in this same view, tel asks before dialing, and any other scheme is
            // consumed without action.
            if (scheme == null) return false;
            switch (scheme) {
                case "http":
                case "https":
                    view.loadUrl(url);
                    break;
                case "tel":
                    dialing(view, url);
                    break;
                default:
                    break;
            }
            return true;
        }

        //拨打电话
        protected void dialing(WebView view, String url) {
            // The message shows the number with the "tel:" prefix removed. ACTION_DIAL only opens
            // the dialer with the number filled in, and NEW_TASK lets a context that is not an
            // activity start it.
            Context context = view.getContext();
            new AlertDialog.Builder(context)
                    .setMessage("是否拨打电话：" + url.replace("tel:", ""))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    })
                    .show();
        }
    }

    public static class BrowserChromeClient extends WebChromeClient {
        private final BrowserView webView;

        public BrowserChromeClient(BrowserView view) {
            webView = view;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true makes the page wait for result; the dialog cannot be cancelled, so
            // its single button is the way out and it always confirms.
            new AlertDialog.Builder(webView.getContext())
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> result.confirm())
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Works like onJsAlert, except that the cancel button resolves the page's confirm() as
            // false and the OK button resolves it as true.
            new AlertDialog.Builder(webView.getContext())
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("取消", (dialog, which) -> result.cancel())
                    .setPositiveButton("确定", (dialog, which) -> result.confirm())
                    .show();
            return true;
        }
    }
}
