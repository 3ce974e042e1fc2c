/*
 * Bundles a count with two PositionListData lists and one ResumeEntity list; all four must be
 * supplied.
 */
package com.ralrenia.zshbapp.api

data class OtherCompanyInfoEntity(var count:Int,

        var posting:MutableList<PositionListData>,

        var haveInvite:MutableList<ResumeEntity>,

        var outPost:MutableList<PositionListData>
)
