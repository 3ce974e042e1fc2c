/*
 * Carries withdrawal request values in mutable fields that start at zero or empty strings.
 */
package com.ralrenia.zshbapp.api

class WithdrawBody {
    var bankCardId = 0
    var price = 0.0
    var type = 0
    var account = ""
    var name = ""
}
