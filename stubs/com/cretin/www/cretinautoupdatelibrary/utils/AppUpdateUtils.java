// Stand-in for AutoUpdateProject (com.cretin.www.cretinautoupdatelibrary), not served here: shows the update dialog
// over the resumed activity; "update" hands the apk link to the system (ACTION_VIEW).
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

import java.lang.ref.WeakReference;

public class AppUpdateUtils {
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private Application mApp;
    private UpdateConfig mConfig = new UpdateConfig();
    private WeakReference<Activity> mResumed = new WeakReference<>(null);
    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityResumed(Activity activity) { mResumed = new WeakReference<>(activity); }
        @Override public void onActivityPaused(Activity activity) { if (mResumed.get() == activity) mResumed.clear(); }
        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    };

    public static void init(Context context, UpdateConfig config) {
        Application app = (Application) context.getApplicationContext();
        if (INSTANCE.mApp != null) INSTANCE.mApp.unregisterActivityLifecycleCallbacks(INSTANCE.mCallbacks);
        INSTANCE.mApp = app;
        INSTANCE.mConfig = config;
        app.registerActivityLifecycleCallbacks(INSTANCE.mCallbacks);
    }

    public static AppUpdateUtils getInstance() { return INSTANCE; }

    public void checkUpdate(DownloadInfo info) {
        Activity activity = mResumed.get();
        if (info == null || info.getApkUrl() == null || activity == null || activity.isFinishing()) return;
        if (info.getProdVersionCode() <= currentVersionCode(activity)) {
            if (mConfig.isDebug()) Log.d("AppUpdateUtils", "no newer version than " + info.getProdVersionCode());
            return;
        }
        boolean force = info.getForceUpdateFlag() == 2;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getProdVersionName())
                .setMessage(info.getUpdateLog())
                .setCancelable(!force)
                .setPositiveButton("立即更新", (d, w) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkUrl())));
                    } catch (ActivityNotFoundException e) {
                        Log.w("AppUpdateUtils", "no app can open " + info.getApkUrl());
                    }
                });
        if (!force) builder.setNegativeButton("以后再说", null);
        builder.show();
    }

    private static long currentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
