/*
 * Provides other call shapes for the shared helpers. A helper written with a receiver becomes a
 * plain function that takes it as the first argument, and a helper that takes an argument becomes
 * an extension on it. Apart from visible and gone, which set visibility directly, each function
 * only forwards, so all behaviour stays in the target helper. JvmName fixes the Java-visible class
 * name to ExtendsKt2.
 */
@file:JvmName("ExtendsKt2")

package com.valtabex.android.common

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.valtabex.android.common.pay.WxPayBean
import com.tencent.mm.opensdk.openapi.IWXAPI

import okhttp3.RequestBody

// The call forms of ExtendsKt.kt's helpers that callers use (same work, other shape).

fun loading(activity: Context, isLoadingState: Boolean) {
    activity.loading(isLoadingState)
}

fun Any.toRequestBody(): RequestBody = toRequestBody(this)

fun Any?.loadImage(view: ImageView) {
    loadImage(this, view)
}

fun String?.loadImage(defaultImage: Int, view: ImageView) {
    loadImage(this, defaultImage, view)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun closeSoftKeyInput(activity: Activity) {
    activity.closeSoftKeyInput()
}

fun localCache(context: Context, key: String, value: Any) {
    context.localCache(key, value)
}

fun hideSoft(activity: Activity, view: View) {
    activity.hideSoft(view)
}

fun dip2px(context: Context, dpValue: Float): Int = context.dip2px(dpValue)

fun String.isMobileNO(): Boolean = isMobileNO(this)

fun String.filterEmoji(): String? = filterEmoji(this)

fun IWXAPI.wechatPay(data: WxPayBean) {
    wechatPay(this, data)
}

fun shareWxMessage(
    context: Context, iwxapi: IWXAPI, title: String, description: String,
    imgUrl: Any, webpageUrl: String, shareType: Int
) {
    context.shareWxMessage(iwxapi, title, description, imgUrl, webpageUrl, shareType)
}

fun String.loge() {
    loge(this)
}
