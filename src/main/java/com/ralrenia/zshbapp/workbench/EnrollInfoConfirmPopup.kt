/*
 * Shows a centered confirmation popup that sums up an enrollment: the current user's name and
 * phone, the company name and logo, and then either the investment terms or the matching partner's
 * cooperation terms. The constructor arguments are copied into fields, and onCreate reads those
 * fields to fill the layout given by getImplLayoutId and to show or hide its sections. Name and
 * phone come back asynchronously through the view model callback, so they may appear after the
 * rest. Confirming calls the onClick callback and then dismisses; cancelling only dismisses.
 */
package com.ralrenia.zshbapp.workbench

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.allen.library.CircleImageView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.loadImage
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import com.lxj.xpopup.core.CenterPopupView

class EnrollInfoConfirmPopup(
    context: Context,
    name: BusinessBean,
    partnerList: MutableList<PartnerFragment.SaveDataBeans>,
    investBean: FinancingApplicationActivity.SaveDataBeans?,
    click: onClick
) : CenterPopupView(context) {

    /**
     * Built lazily with NewInstanceFactory, so this is a fresh instance for this popup and is not
     * shared through any activity or fragment scope.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider.NewInstanceFactory()
            .create(LoginViewModel::class.java)
    }


    var func: onClick
    var bussiness: BusinessBean? = null
    var partnerList = mutableListOf<PartnerFragment.SaveDataBeans>()
    var investBean: FinancingApplicationActivity.SaveDataBeans? = null


    /**
     * onCreate reads these fields rather than the constructor parameters, so changing a field
     * before onCreate runs changes what is shown.
     */
    init {
        this.func = click
        this.bussiness = name
        this.investBean = investBean
        this.partnerList = partnerList
    }

    override fun getImplLayoutId(): Int {
        return R.layout.enroll_info_confirm_popup
    }

    override fun onCreate() {
        super.onCreate()
        // Name and phone are filled only when the response code is 200; on any other code they
        // keep the layout's defaults.
        viewModel.getPersonInfo {
            if (it.code == 200) {
                findViewById<ShapeTextView>(R.id.stv_name).text = it.data.nickName
                findViewById<ShapeTextView>(R.id.stv_phone).text = it.data.phonenumber
            }
        }
        findViewById<TextView>(R.id.tv_company_name).text = bussiness?.companyName
        val attachLinkUrl = bussiness?.attachLinkUrl
        loadImage(attachLinkUrl, findViewById<CircleImageView>(R.id.civ_logo))
        // The investment section appears only when the role name equals this fixed string and
        // investBean is present; the cooperation section is hidden in that case.
        if (bussiness?.companyRoleTypeName == "投资方") {
            findViewById<View>(R.id.ll_cooperation).visibility = View.GONE
            if (investBean != null) {
                findViewById<LinearLayout>(R.id.ll_touzi_text).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_touzi_info).visibility = View.VISIBLE
                // A null amount shows "--"; otherwise the unit suffix is appended, so an amount of
                // 50 shows "50万".
                findViewById<TextView>(R.id.tv_expect_price).text =
                    if (investBean!!.investAmount == null) "--" else "${investBean!!.investAmount}万"
                findViewById<TextView>(R.id.tv_expect_type).text = investBean!!.investWayName
                // A plan selection of "0" shows "--"; any other value gets a suffix, so "3" shows
                // "3家".
                findViewById<TextView>(R.id.tv_expect_num).text =
                    if (investBean!!.planSelection == "0") "--" else "${investBean!!.planSelection}家"
            } else {
                findViewById<LinearLayout>(R.id.ll_touzi_text).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_touzi_info).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_touzi_text).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_touzi_info).visibility = View.GONE
        }
        // Every partner whose code name equals the company type name overwrites the cooperation
        // views, so with several matches the last one's values remain. If no partner matches, the
        // sections keep the visibility set above.
        if (partnerList.size > 0) {
            for (i in 0 until partnerList.size) {
                if (bussiness?.companyTypeName == partnerList[i].partnerCodeName) {
                    findViewById<LinearLayout>(R.id.ll_touzi_text).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_touzi_info).visibility = View.GONE
                    findViewById<View>(R.id.ll_cooperation).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_other).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_name).text =
                        partnerList[i].partnerCodeName
                    findViewById<TextView>(R.id.tv_target_cost).text =
                        if (partnerList[i].targetCost == null) "--" else "${partnerList[i].targetCost}万"
                    findViewById<TextView>(R.id.tv_cooperation_methods).text =
                        partnerList[i].cooperateWayName
                    findViewById<TextView>(R.id.tv_time).text =
                        if (partnerList[i].foundTimeName == null) "--" else partnerList[i].foundTimeName
                    findViewById<TextView>(R.id.tv_registered_capital).text =
                        if (partnerList[i].registerCapitalName == null) "--" else partnerList[i].registerCapitalName
                }
            }
        } else {
            // An empty partner list always hides the cooperation section.
            findViewById<View>(R.id.ll_cooperation).visibility = View.GONE
        }

        findViewById<ShapeTextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        // Confirming passes five empty strings to the callback, then closes the popup.
        findViewById<ShapeTextView>(R.id.tv_ok).setOnClickListener {
            func.click("", "", "", "", "")
            dismiss()
        }
    }

    /**
     * Supplied by the caller and run when the user confirms.
     */
    interface onClick {
        fun click(name: String, price: String, type: String, num: String, areaName: String)
    }

}
