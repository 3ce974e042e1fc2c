/*
 * Mutable holder of two ids and four text fields; every property has a default, so it can be
 * created empty and filled in later.
 */
package com.ralrenia.zshbapp.api

class NewSubmit {
    var companyId:Int = 0
    var postId:Int=0
    var name:String=""
    var mobile:String=""
    var number:String=""
    var sex:String=""
}
