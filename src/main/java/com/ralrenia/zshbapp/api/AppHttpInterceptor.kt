/*
 * Inspects every HTTP response before the caller sees it, reading a copy of the body so the real
 * body stays unread. It hides the current screen's loading indicator, then parses the body as a
 * BaseResultEntity. When that reports code 401 while a token is still stored, it clears the token
 * and posts a return to the login screen on the main thread. Both paths return the unchanged
 * response.
 */
package com.ralrenia.zshbapp.api

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.valtabex.android.common.ActivityCollector
import com.valtabex.android.common.Constant
import com.valtabex.android.common.loading
import com.valtabex.android.common.loge
import com.valtabex.android.common.utils.SPUtils
import com.google.gson.Gson
import com.ralrenia.zshbapp.login.CodeLoginActivity

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class AppHttpInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val response = chain.proceed(chain.request())
        val responseBody = response.body
        val source = responseBody!!.source()
        source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer
        var charset = Charset.forName("UTF-8")
        val contentType = responseBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"))
        }
        Log.e("token",SPUtils.get(ActivityCollector.getCurrentActivity()!!,"token","").toString())
        // Reading a clone leaves the shared buffer intact, so whoever consumes the response later
        // still gets the full body.
        buffer.clone().readString(charset).loge()
        // A body that is not valid JSON gives null, which skips the 401 check below.
        val entity = try {
            Gson().fromJson(buffer.clone().readString(charset), BaseResultEntity::class.java)
        } catch (e: Exception) {
            null
        }
        // This runs for every response, including ones whose body failed to parse.
        ActivityCollector.getCurrentActivity()!!.loading(false)
        // Session expired: clear the stored token and send the user back to login.
        if(entity!=null)
            // The non-empty token test means only the first 401 triggers logout: a later 401 finds
            // the token already cleared and passes through.
            if (entity.code == 401 && !TextUtils.isEmpty(SPUtils.get(ActivityCollector.getCurrentActivity()!!,"token","").toString())) {
            Constant.TOKEN = ""
            SPUtils.put(ActivityCollector.getCurrentActivity()!!,"token","")
            // Interceptors run off the main thread, so finishing activities, the toast and
            // navigation are posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                ActivityCollector.finishAll()
                ActivityCollector.getCurrentActivity()!!.toast("会话失效，请重新登录！")
                ActivityCollector.getCurrentActivity()!!.startActivity<CodeLoginActivity>()
            }
            return response
        }
        return response
    }


}
