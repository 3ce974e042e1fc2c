/*
 * Handles the paged project-list response after a sign-up cancellation request, clearing the
 * fragment's loading state first and then branching on the result code.
 */
package com.ralrenia.zshbapp.workbench.fragment

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList

import org.jetbrains.anko.toast

internal class ParticipateProjectFragmentBackTipsClosure1x1(private val fragment: ParticipateProjectFragment) : (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit {

    override fun invoke(it: BaseResultEntity<PageListEntity<ProjectList>>) {
                fragment.loading(false)
                when (it.code) {
                    200 -> {
                        fragment.activity?.toast("取消报名成功")
                        fragment.onRefresh()
                    }
                    // A 401 shows nothing and skips the refresh.
                    401 -> {
                    }
                    else -> {
                        // Other codes toast the response's msg, and no toast appears if the
                        // fragment has no activity.
                        fragment.activity?.toast(it.msg)
                    }
                }
            }
}
