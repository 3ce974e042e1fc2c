/*
 * Handles the employee list returned after a click. Loading stops first. A 200 with records opens
 * EmployeeMangerActivity, and an empty page shows a no-staff toast. Any code other than 401 shows
 * the server message.
 */
package com.ralrenia.zshbapp.fragment

import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ListEntity
import com.ralrenia.zshbapp.mine.EmployeeMangerActivity
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

internal class WorkbenchFragmentInitClickClosure13x1(private val fragment: WorkbenchFragment) :
    (BaseResultEntity<ListEntity>) -> Unit {
    override fun invoke(it: BaseResultEntity<ListEntity>) {
        fragment.loading(false)
        when {
            it.code == 200 -> {
                val data = it.data
                if (data.records.isNotEmpty()) {
                    fragment.activity?.startActivity<EmployeeMangerActivity>(
                        "companyId" to SPUtils.get(fragment.activity,"currentCompany","") as String,
                        "companyNo" to SPUtils.get(fragment.activity,"companyNo","") as String
                    )
                } else {
                    fragment.activity?.toast("暂无员工")
                }
            }
            it.code != 401 -> fragment.activity?.toast(it.msg)
        }
    }
}
