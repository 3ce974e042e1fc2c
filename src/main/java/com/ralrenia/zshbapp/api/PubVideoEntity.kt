/*
 * Mutable record in which id stays null until set, while the other fields start empty or zero.
 */
package com.ralrenia.zshbapp.api

class PubVideoEntity {
    var id : Int? = null
    var postId = 0
    var postName = ""
    var title = ""
    var url = ""
}
