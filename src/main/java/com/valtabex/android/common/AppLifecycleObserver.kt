/*
 * Registers a network callback while its lifecycle owner is resumed and unregisters it on pause.
 */
package com.valtabex.android.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 宿主可见(resumed)时监听网络变化，暂停时取消监听（适配器见 AppLifecycleObserver_LifecycleAdapter）
 */
class AppLifecycleObserver(
    context: Context,
    private val listener: ConnectivityManager.NetworkCallback
) : LifecycleObserver {
    /**
     * The application context keeps the service from holding on to an activity.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Tracks registration so that a repeated resume does not register twice and a pause without a
     * prior resume does not unregister a callback that was never registered.
     */
    private var connected = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun connectListener() {
        if (!connected) {
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), listener)
            connected = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disconnectListener() {
        if (connected) {
            connectivityManager.unregisterNetworkCallback(listener)
            connected = false
        }
    }
}
