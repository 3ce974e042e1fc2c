package com.ralrenia.zshbapp.api

data class 出生(var location: LocationXX, var words: String)
