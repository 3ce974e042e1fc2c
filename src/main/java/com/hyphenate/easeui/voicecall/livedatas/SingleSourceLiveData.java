/*
 * Relays values from one swappable source LiveData into this MutableLiveData, and observes that
 * source only while this object has active observers. setSource detaches the previous source and
 * attaches the new one at once if observers are already active. Otherwise onActive attaches the
 * source later and onInactive detaches it.
 */
package com.hyphenate.easeui.voicecall.livedatas;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 延迟获取数据的包装类
 */
public class SingleSourceLiveData<T> extends MutableLiveData<T> {

    private LiveData<T> lastSource;
    private T lastData;

    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T currentData) {
            // Null is always passed on; any other value passes only when it is not the same
            // reference as the last value relayed.
            if (currentData == null || currentData != lastData) {
                lastData = currentData;
                setValue(currentData);
            }
        }
    };

    public void setSource(LiveData<T> onSource) {
        if (this.lastSource != onSource) {
            if (this.lastSource != null) {
                lastSource.removeObserver(observer);
            }
            this.lastSource = onSource;
            if (hasActiveObservers()) { //是否有活跃的观察者
                this.lastSource.observeForever(observer);
            }
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (lastSource != null) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }
    }
}
