/*
 * Generic paged result: a mutable records list plus read-only total, size, current and pages
 * values; T may be nullable.
 */
package com.ralrenia.zshbapp.api

data class PageListEntity<T: Any?>(var records:MutableList<T>,
                              val total: Int,
                              val size: Int,
                              val current: Int,
                              val pages:Int)
