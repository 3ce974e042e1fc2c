package com.ralrenia.zshbapp.api

data class 住址(var location: Location, var words: String)
