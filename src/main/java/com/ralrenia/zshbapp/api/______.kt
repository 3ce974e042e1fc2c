package com.ralrenia.zshbapp.api

data class 公民身份号码(var location: LocationX, var words: String)
