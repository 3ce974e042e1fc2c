/*
 * Computes the deposit from the rate entries the server returns and shows it. A type extra of 1
 * uses the first entry on expectIncome, the investor role uses the third entry on investAmount,
 * and any other role uses the second entry on the matching partner's targetCost. The amount is
 * written to tv_money_bz and passed to loadAcountInfo, which carries the flow on.
 */
package com.ralrenia.zshbapp.workbench

import android.widget.TextView
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

class ProjectDepositActivityGetDataClosure1x1(
    private val activity: ProjectDepositActivity,
    private val dataBean: AtomicReference<ProjectList?>
) : (BaseResultEntity<List<TypeEntity>>) -> Unit {

    override fun invoke(result: BaseResultEntity<List<TypeEntity>>) {
        if (result.code == 200) {
            var money: BigDecimal? = null
            // The type extra defaults to 0 when it is absent, and that value takes the role-based
            // branch.
            if (activity.intent.getIntExtra("type", 0) == 1) {
                activity.rate = result.data[0].dictLabel
                //(参考积金金额*率)= 保证金（单位：元）
                money = BigDecimal(dataBean.get()!!.expectIncome).multiply(BigDecimal(result.data[0].dictLabel)).multiply(BigDecimal(10000)).setScale(2, BigDecimal.ROUND_UP)
            } else {
                if (activity.companyRoleTypeName == "投资方") {
                    activity.rate = result.data[2].dictLabel
                    //(投资金额*率)= 保证金（单位：元）
                    money = BigDecimal(dataBean.get()!!.projectInvestVo.investAmount!!).multiply(BigDecimal(result.data[2].dictLabel)).multiply(BigDecimal(10000)).setScale(2, BigDecimal.ROUND_UP)
                } else {
                    val size = dataBean.get()!!.projectPartnerVoList.size
                    if (size > 0) {
                        // Every partner is checked and the loop never stops early, so when several
                        // partners match the user's companyTypeName, the last match sets rate and
                        // money.
                        for (i in 0 until size) {
                            //根据用户身份找消化方的保证金
                            if (activity.companyTypeName == (dataBean.get()!!.projectPartnerVoList[i] as PartnerFragment.SaveDataBeans).partnerCodeName) {
                                activity.rate = result.data[1].dictLabel
                                //(协作链金额*率)= 保证金（单位：元）
                                money = BigDecimal((dataBean.get()!!.projectPartnerVoList[i] as PartnerFragment.SaveDataBeans).targetCost!!).multiply(BigDecimal(result.data[1].dictLabel)).multiply(BigDecimal(10000)).setScale(2, BigDecimal.ROUND_UP)
                            }
                        }
                    }
                }
            }
            activity.findViewById<TextView>(R.id.tv_money_bz).text = money.toString()
            activity.loadAcountInfo(money)
        }
    }
}
