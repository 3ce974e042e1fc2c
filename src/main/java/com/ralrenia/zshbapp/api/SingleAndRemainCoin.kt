/*
 * Mutable pair of a string unit price and an integer count.
 */
package com.ralrenia.zshbapp.api

data class SingleAndRemainCoin(var unitPrice: String, var bitcion: Int)
