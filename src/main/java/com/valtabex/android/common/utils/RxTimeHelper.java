/*
 * countdown(3) emits 3, 2, 1, 0 one second apart, starting at once, on the main thread, then
 * completes; a negative time acts as 0 and gives a single 0.
 */
package com.valtabex.android.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 倒计时：每秒在主线程发出剩余秒数，直到0
 */
public class RxTimeHelper {
    public static Observable<Integer> countdown(int time) {
        final int seconds = Math.max(time, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(increase -> seconds - increase.intValue())
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
