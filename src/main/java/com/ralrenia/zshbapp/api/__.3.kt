package com.ralrenia.zshbapp.api

data class 姓名(var location: LocationXXX, var words: String)
