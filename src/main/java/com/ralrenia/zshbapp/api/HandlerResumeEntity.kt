/*
 * Groups ResumeEntity items into pending and havePending lists, both replaceable and mutable in
 * place.
 */
package com.ralrenia.zshbapp.api

data class HandlerResumeEntity(
    var pending: MutableList<ResumeEntity>,
    var havePending: MutableList<ResumeEntity>
)
