package com.ralrenia.zshbapp.api

data class 民族(var location: LocationXXXXX, var words: String)
