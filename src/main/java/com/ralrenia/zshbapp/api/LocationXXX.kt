/*
 * Mutable data class of four integers: height, left, top and width.
 */
package com.ralrenia.zshbapp.api

data class LocationXXX(var height: Int, var left: Int, var top: Int, var width: Int)
