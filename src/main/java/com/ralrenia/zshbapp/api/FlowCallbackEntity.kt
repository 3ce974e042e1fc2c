/*
 * Holds a single Long timestamp as an immutable value with data-class equality.
 */
package com.ralrenia.zshbapp.api

data class FlowCallbackEntity(
    val timestamp: Long
)
