/*
 * Mutable integer rectangle of height, width and left/top offset, compared by value.
 */
package com.ralrenia.zshbapp.api

data class Location(var height: Int, var left: Int, var top: Int, var width: Int)
