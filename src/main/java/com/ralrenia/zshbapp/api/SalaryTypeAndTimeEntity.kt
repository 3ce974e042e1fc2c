/*
 * Holds two LabelWEntity lists, one named metheod and one time.
 */
package com.ralrenia.zshbapp.api

data class SalaryTypeAndTimeEntity(
    var metheod:List<LabelWEntity>,
    var time:List<LabelWEntity>
)
