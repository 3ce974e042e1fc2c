/*
 * Value-compared integer box holding height, width, left and top.
 */
package com.ralrenia.zshbapp.api

data class LocationX(var height: Int, var left: Int, var top: Int, var width: Int)
