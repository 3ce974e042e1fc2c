// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served here: asks Android for the permissions
// through the activity's ActivityResultRegistry and emits true only if all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final AtomicInteger sNextKey = new AtomicInteger();
    private final FragmentActivity mActivity;
    private final Fragment mFragment;
    private boolean mLogging;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    public void setLogging(boolean logging) { mLogging = logging; }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity activity = mActivity != null ? mActivity : mFragment.requireActivity();
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            // Zero permissions emit true here, while RxPermissions throws IllegalArgumentException
            // when no permission is given.
            if (allGranted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register(TAG + "#" + sNextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get().unregister();
                        boolean granted = !result.isEmpty() && !result.containsValue(false);
                        if (mLogging) Log.d(TAG, "request " + result + " -> " + granted);
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        });
    }
}
