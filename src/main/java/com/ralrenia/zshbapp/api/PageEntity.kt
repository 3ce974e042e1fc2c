/*
 * Generic wrapper for one page's items plus the current and total page numbers.
 */
package com.ralrenia.zshbapp.api

data class PageEntity<T>(var list:MutableList<T>,
                         var totalPage:Int,
                         var pageNo:Int)
