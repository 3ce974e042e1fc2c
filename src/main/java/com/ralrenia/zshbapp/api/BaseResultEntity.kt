package com.ralrenia.zshbapp.api

data class BaseResultEntity<T>(
    var code: Int,
    var msg: String,
    var data: T
)
