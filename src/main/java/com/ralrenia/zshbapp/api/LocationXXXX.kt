/*
 * Integer position and size, with equality and copy from all four fields.
 */
package com.ralrenia.zshbapp.api

data class LocationXXXX(var height: Int, var left: Int, var top: Int, var width: Int)
