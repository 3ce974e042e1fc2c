/*
 * Shows the review outcome of a company application together with its audit history. onCreate
 * reads "flag" to pick the in-review or rejected header, then "type" to choose a branch. The
 * create branch looks up the company by id and shows the creation views, while the join branch
 * loads the application by id, fills the name, logo, applicant and reason fields, and gives the
 * audit messages to the list adapter. In both branches the bottom button opens a follow-up screen
 * with data gathered by the load callback, so that data is only complete once the callback has
 * run.
 */
package com.ralrenia.zshbapp.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtabex.android.common.loadImage
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ApplyInfoBean
import com.ralrenia.zshbapp.api.ZshbUserJoinCompanyMessageVoList
import com.ralrenia.zshbapp.login.ApplyAddCompanyAcitivy
import com.ralrenia.zshbapp.login.ImproveInformationActivity
import com.ralrenia.zshbapp.model.BussinessViewModel

import java.util.concurrent.atomic.AtomicReference

import kotlinx.android.synthetic.main.activity_certification_details.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CertificationDetailsActivity : BaseActionBarBaiActivity() {
    /**
     * A value of 1 means the application is still under review; any other value, including the
     * default 0 when the extra is missing, is shown as rejected.
     */
    var flag = 0
    /**
     * A value of 1 selects the create branch; any other value takes the join branch, which then
     * needs an "applyId" extra.
     */
    var type = 0
    private val viewModels: BussinessViewModel by lazy(CertificationDetailsActivityViewModelsClosure2)
    /**
     * These fields are set by the join-branch callback and forwarded to the edit screen; they stay
     * empty until that response arrives.
     */
    var applyId = ""
    var companyName = ""
    var companyId = ""
    var companyNo = ""
    var attachLink = ""

    private var selectTag: MutableList<String> = mutableListOf(
            "普通住宅普通住宅",
            "住宅",
            "施工单位",
            "材料供应商",
            "材料供材料供应商应商",
            "设备供应商"
    )


    /**
     * This one adapter instance is attached to recyclerView and later refilled by the join-branch
     * callback.
     */
    internal val adapters by lazy { Adapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certification_details)
        setActionBarTitle("详情")
        flag = intent.getIntExtra("flag", 0)
        type = intent.getIntExtra("type", 0)

        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter = adapters


        if (flag == 1) {
            iv_check_status.setImageResource(R.mipmap.icon_checking2)
            tv_check_title.text = "审核中"
            tv_check_tips.text = "您提交的信息正在处理中，请耐心等待"
            tv_certification.visibility=View.GONE
        } else {
            iv_check_status.setImageResource(R.mipmap.icon_check_nopass2)
            tv_check_title.text = "审核未通过"
            tv_check_tips.text = "很抱歉，审核失败了"
            tv_certification.visibility=View.VISIBLE
        }

        if (type == 1) {
            // Filled in by the company lookup callback
            val infoBean = AtomicReference<ApplyInfoBean?>()
            // The extra must be present, because a missing companyId makes this cast throw inside
            // onCreate.
            companyId = intent.getStringExtra("companyId") as String
            viewModels.getCreateCompanyById(companyId, CertificationDetailsActivityOnCreateClosure(infoBean, this))
            ll_creat.visibility = View.VISIBLE
            ll_join.visibility = View.GONE
            tv_SupportingMaterials.visibility = View.VISIBLE
            tv_zhutou.visibility = View.VISIBLE
            rv_fuli_tag.visibility = View.VISIBLE
            xbanner.visibility = View.VISIBLE

            tv_certification.setOnClickListener {
                //认证页面
                val type: Int = when (infoBean.get()?.companyRoleTypeName ?: "") {
                    "建工方" -> 3
                    "投资方" -> 2
                    "服务方" -> 4
                    "土地机构" -> 1
                    else -> 0
                }
                val intent =
                        Intent(this, ImproveInformationActivity::class.java)
                intent.putExtra("fromWhere", 2)
                intent.putExtra("type", type)
                // If the button is tapped before the lookup has stored a bean, null is passed for
                // infoBean and parentId.
                intent.putExtra("infoBean", infoBean.get())
                intent.putExtra("parentId", infoBean.get()?.companyRoleType)
                startActivity(intent)
            }

        } else {
            applyId = intent.getStringExtra("applyId") as String

            // Code 200 fills the screen; every other code closes the activity.
            viewModels.getUserApplyCompanyById(applyId) {
                when (it.code) {
                    200 -> {
                        companyNo = it.data.companyNo
                        companyName = it.data.companyName
                        tv_company_name.text = it.data.companyName
                        attachLink = it.data.attachLinkUrl
                        attachLink.loadImage(iv_logo)
                        tv_realName.text = it.data.realName
                        tv_reason.text = it.data.reason
                        // The phone number comes from shared preferences rather than the response,
                        // with "" as the default when nothing is stored.
                        tv_phone.text = SPUtils.get(this, "phone", "").toString()
                        // A mutable copy of the response list replaces whatever the adapter held
                        // before.
                        adapters.setNewInstance(it.data.zshbUserJoinCompanyMessageVoList.toMutableList())
                    }
                    else -> {
                        // 401 (not logged in) closes without a toast
                        if (it.code != 401) {
                            toast(it.msg)
                        }
                        finish()
                    }
                }
            }

            ll_creat.visibility = View.GONE
            ll_join.visibility = View.VISIBLE
            tv_SupportingMaterials.visibility = View.GONE
            tv_zhutou.visibility = View.GONE
            rv_fuli_tag.visibility = View.GONE
            xbanner.visibility = View.GONE


            // Reason and realName are read back from the TextViews, so they hold whatever the
            // callback last wrote there, or empty text if it has not run.
            tv_certification.setOnClickListener {
                //修改页面
                startActivity<ApplyAddCompanyAcitivy>(
                        "type" to 1,
                        "companyName" to companyName,
                        "companyNo" to companyNo,
                        "reason" to tv_reason.text.toString().trim(),
                        "realName" to tv_realName.text.toString().trim(),
                        "isScan" to "2"
                )
            }

        }

    }


    /**
     * Splitting on "" yields an empty string at each end plus one string per UTF-16 char, and the
     * empties are then dropped. For example, " ab " trims to "ab", splits to ["", "a", "b", ""]
     * and returns ["a", "b"]. Only spaces are trimmed.
     */
    fun String.toWords(): List<String> {
        val words = ArrayList<String>()
        val array = this.trim(' ').split("")
        array.forEach {
            if (it.isNotEmpty()) words.add(it)
        }
        return words
    }

    /**
     * Binds each audit message to a row with its title, content, time and a status icon.
     */
    inner class Adapter :
            BaseQuickAdapter<ZshbUserJoinCompanyMessageVoList, BaseViewHolder>(R.layout.item_checkinfo_list),
            LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ZshbUserJoinCompanyMessageVoList) {

            val title = holder.getView<TextView>(R.id.tv_check_content1)
            val time = holder.getView<TextView>(R.id.tv_check_time)
            val content = holder.getView<TextView>(R.id.tv_check_content)
            val iv = holder.getView<ImageView>(R.id.iv_check_item_status)
            title.text = item.auditTitle
            content.text = item.auditContent
            time.text = item.createTime
            // Titles for a join or create request always get the pass icon, whatever their status
            // fields say.
            if (title.text.contains("申请加入企业") || title.text.contains("申请创建企业")) {
                iv.setImageResource(R.mipmap.icon_check_item_pass)
            } else {
                when {
                    "1" == item.applyStatus || "1" == item.status -> {
                        iv.setImageResource(R.mipmap.icon_check_item_check)
                    }
                    else -> {
                        iv.setImageResource(R.mipmap.icon_check_item_warning)
                    }
                }
            }
        }

    }


    /**
     * Binds each string in the list given at construction to the tag text view.
     */
    class TagAdapters(list: MutableList<String>) :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_position_details, list) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tag, item)
        }

    }

}
