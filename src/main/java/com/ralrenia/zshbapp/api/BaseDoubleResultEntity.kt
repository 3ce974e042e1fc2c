/*
 * Pairs a response code and message with two independently typed payloads.
 */
package com.ralrenia.zshbapp.api

data class BaseDoubleResultEntity<T, V>(
    var code: Int,
    var msg: String,
    var data: T,
    var data1: V
)
