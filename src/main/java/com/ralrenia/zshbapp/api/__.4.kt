package com.ralrenia.zshbapp.api

data class 性别(var location: LocationXXXX, var words: String)
