/*
 * Fills the workbench header from a business-info result on code 200. When a company name is
 * present it shows the name, role label and logo, saves the company number, and sets the
 * fragment's company, parent and role fields. When the name is missing it hides the role label and
 * clears the saved number. Other codes change nothing.
 */
package com.ralrenia.zshbapp.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean

internal class WorkbenchFragmentOnResumeClosure1x3(private val fragment: WorkbenchFragment) :
    (BaseResultEntity<BusinessBean>) -> Unit {
    override fun invoke(it: BaseResultEntity<BusinessBean>) {
        if (it.code == 200) {
            val companyName = it.data.companyName
            if (companyName != null) {
                // fragment.view is force-unwrapped, so this must run while the fragment's view
                // exists.
                fragment.view!!.findViewById<TextView>(R.id.tv_company_name).text =
                    it.data.companyName
                fragment.view!!.findViewById<ShapeTextView>(R.id.stv_bussiness_type).text =
                    it.data.companyRoleTypeName
                SPUtils.put(
                    fragment.activity,
                    "companyNo",
                    it.data.companyNo
                )
                val attachLinkUrl = it.data.attachLinkUrl
                loadImage(
                    attachLinkUrl,
                    fragment.view!!.findViewById<ImageView>(R.id.civ_company_logo)
                )
                //项目相关设置
                fragment.companyId = it.data.companyId
                fragment.parentId = it.data.companyRoleType
                // Role labels map to numeric role types from 1 to 4. An unknown label leaves
                // roleType at its previous value.
                when (it.data.companyRoleTypeName) {
                    "建工方" -> fragment.roleType = 3
                    "投资方" -> fragment.roleType = 2
                    "服务方" -> fragment.roleType = 4
                    "土地机构" -> fragment.roleType = 1
                    else -> {}
                }
            } else {
                fragment.view!!.findViewById<View>(R.id.stv_bussiness_type).visibility =
                    View.GONE
                // Clearing companyNo means later employee-screen launches pass an empty company
                // number.
                SPUtils.put(fragment.activity, "companyNo", "")
            }
        }
    }
}
