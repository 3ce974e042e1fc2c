/*
 * Holds one mutable page number, which stays zero until it is assigned.
 */
package com.ralrenia.zshbapp.api

class OnlypageEntity {
    var pageNo:Int=0
}
