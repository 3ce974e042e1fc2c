/*
 * Reads and writes one private preferences file opened through the application context on every
 * call, so a null context throws. put picks the typed setter from the value's runtime type and
 * removes the key for null. get returns the stored value in its stored type, or the default when
 * the key is absent. Writes are applied asynchronously.
 */
package com.valtabex.android.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 本地缓存（SharedPreferences，文件 kyl_data），按值的类型存取
 */
object SPUtils {
    private const val FILE_NAME = "kyl_data"

    private fun sp(context: Context?): SharedPreferences =
        context!!.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        val editor = sp(context).edit()
        when (value) {
            // A Double, for example, falls to the last branch, and get then returns it as a
            // String.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * 读取key的值，没有时返回默认值
     */
    @JvmStatic
    operator fun get(context: Context?, key: String, defaultValue: Any?): Any? =
        sp(context).all[key] ?: defaultValue

    @JvmStatic
    fun clear(context: Context?) {
        sp(context).edit().clear().apply()
    }
}
