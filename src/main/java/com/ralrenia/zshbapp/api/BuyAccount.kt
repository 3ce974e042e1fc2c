/*
 * Purchase values: amount is text, while payPrice is a double starting at zero.
 */
package com.ralrenia.zshbapp.api

class BuyAccount {
    var amount = ""
    var payPrice = 0.0
    var unitPrice = "个"
}
