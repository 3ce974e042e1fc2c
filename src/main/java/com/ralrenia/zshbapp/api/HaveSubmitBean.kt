/*
 * Mutable request holder whose ids list stays null until set, while its three strings start empty.
 */
package com.ralrenia.zshbapp.api

class HaveSubmitBean {
    var ids: List<Int>? = null
    var createTime = ""
    var updateTime = ""
    var searchWord = ""
}
