/*
 * Pairs two mutable, non-null ClockEntityDetail values under the names after and morn.
 */
package com.ralrenia.zshbapp.api

data class CurrentClockEntity(
    //下午
    var after: ClockEntityDetail,
    //上午
    var morn: ClockEntityDetail
)
