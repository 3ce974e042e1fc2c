/*
 * Holds one mutable identifier string, named the same as its class.
 */
package com.ralrenia.zshbapp.api

class userId {
    /**
    userId : string
     */

    var userId: String = ""
}
