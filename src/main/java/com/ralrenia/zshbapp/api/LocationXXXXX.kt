/*
 * Four mutable Int fields for size and offset, compared by value.
 */
package com.ralrenia.zshbapp.api

data class LocationXXXXX(var height: Int, var left: Int, var top: Int, var width: Int)
