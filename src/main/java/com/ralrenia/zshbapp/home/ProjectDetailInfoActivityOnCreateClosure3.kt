/*
 * A stateless, do-nothing callback for a paged project-list result, for places where a result
 * handler must be passed.
 */
package com.ralrenia.zshbapp.home

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList

// The result is ignored.
object ProjectDetailInfoActivityOnCreateClosure3 : (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit {
    override fun invoke(it: BaseResultEntity<PageListEntity<ProjectList>>) {
    }
}
