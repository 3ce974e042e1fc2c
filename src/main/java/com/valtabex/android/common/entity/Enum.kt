/*
 * Serializable pair of an integer value and its name string.
 */
package com.valtabex.android.common.entity

import java.io.Serializable

data class Enum(var value: Int, var name: String) : Serializable
