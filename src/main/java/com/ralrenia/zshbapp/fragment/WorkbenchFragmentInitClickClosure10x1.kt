/*
 * Handles the project list returned after a click. It first ends the fragment's loading state. On
 * code 200 it opens ProjectBoardActivity when the list has entries and shows a no-data toast when
 * it is empty. Any other code except 401 shows the server message.
 */
package com.ralrenia.zshbapp.fragment

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.workbench.ProjectBoardActivity
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

internal class WorkbenchFragmentInitClickClosure10x1(private val fragment: WorkbenchFragment) :
    (BaseResultEntity<List<ProjectList>>) -> Unit {
    override fun invoke(it: BaseResultEntity<List<ProjectList>>) {
        fragment.loading(false)
        when {
            it.code == 200 -> {
                val data = it.data
                if (data.isNotEmpty()) {
                    // The extras are fixed values, so the returned list itself is not passed on to
                    // the board.
                    fragment.activity?.startActivity<ProjectBoardActivity>(
                        "type" to 1,
                        "proName" to "项目名称",
                        "projectBaseInfoId" to "",
                    )
                } else {
                    fragment.activity?.toast("暂无数据")
                }
            }
            it.code != 401 -> fragment.activity?.toast(it.msg)
        }
    }
}
