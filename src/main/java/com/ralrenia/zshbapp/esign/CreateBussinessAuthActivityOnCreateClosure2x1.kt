/*
 * Callback for a company-type list result: it stores the list on the activity before calling
 * showpopRole, so the field is already filled when that call runs.
 */
package com.ralrenia.zshbapp.esign

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.CompanyTypeListBean

internal class CreateBussinessAuthActivityOnCreateClosure2x1(private val activity: CreateBussinessAuthActivity) : (BaseResultEntity<List<CompanyTypeListBean>>) -> Unit {
    override fun invoke(p1: BaseResultEntity<List<CompanyTypeListBean>>) {
        activity.dataBeanFirstList = p1.data
        activity.showpopRole()
    }
}
