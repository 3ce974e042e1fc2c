// Stand-in for Anko commons (org.jetbrains.anko), not served here: intents with extras, toast, view property setters.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/**
 * Reading this property throws UnsupportedOperationException here, where Anko throws its
 * AnkoException.
 */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setImageResource(v)
