/*
 * Shows the companies the user created (type 1) or joined or applied to (any other type), and
 * starts the create or join flows from the header button and the list footer. Every onResume calls
 * onRefresh, which clears the adapter and loads the matching list through BussinessViewModel; the
 * callback stops the spinner and hands the result to the adapter. Each row's badges, review banner
 * and click target depend on the fragment type and the row's status string. The footer checks a
 * stored user_identity value first; "0" opens a real-name popup, whose confirm button asks
 * LoginViewModel for an auth URL and opens it in H5Activity.
 */
package com.ralrenia.zshbapp.mine.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.api.PsnAuth
import com.ralrenia.zshbapp.api.PsnAuthConfig
import com.ralrenia.zshbapp.api.RedirectConfig
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.fragment.pop.RealNamePopup
import com.ralrenia.zshbapp.login.ApplyAddCompanyAcitivy
import com.ralrenia.zshbapp.login.SelectAddCompanyMethodActivity
import com.ralrenia.zshbapp.login.SelectRoleActivity
import com.ralrenia.zshbapp.mine.BusinessDetailsActivity
import com.ralrenia.zshbapp.mine.CertificationDetailsActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.lxj.xpopup.XPopup
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.imageview.RadiusImageView
import kotlinx.android.synthetic.main.fragment_business_management.*
import kotlinx.android.synthetic.main.layout_foot.view.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

/**
 * 我的企业
 */
class BusinessManagementFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the arguments in onViewCreated and then used by the header, the footer, the
     * refresh and every row binding; 1 means created companies, any other value means joined ones.
     */
    var type: Int = 0
    private val viewModels: BussinessViewModel by lazy(BusinessManagementFragmentViewModelsClosure2)
    private val viewModelLogin: LoginViewModel by lazy(BusinessManagementFragmentViewModelLoginClosure2)
    /**
     * Holds the last list returned by either load; it is still null when the adapter is first
     * built, so the list starts empty.
     */
    var businessList: MutableList<BusinessBean>? = null
    private val adapter: Adapter by lazy { Adapter(businessList) }

    companion object {

        private const val TYPE = "type"
        private const val TYPE_NAME = "type_name"
        /**
         * Stores type and typeName in the arguments; onViewCreated reads only type back.
         */
        fun newInstance(type: Int, typeName: String): BusinessManagementFragment {
            val fragment = BusinessManagementFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            bundle.putString(TYPE_NAME, typeName)
            fragment.arguments = bundle
            return fragment

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was built without arguments; a missing key gives
        // 0, which takes the joined-company path.
        type = requireArguments().getInt(TYPE)
        if (type == 1) {
            tv_creat_bussiness.text = "创建企业"
            tv_creat_bussiness.setOnClickListener {
                activity?.startActivity<SelectRoleActivity>("type" to 1)
            }

        } else {
            tv_creat_bussiness.text = "加入企业"
            tv_creat_bussiness.setOnClickListener {
                activity?.startActivity<SelectAddCompanyMethodActivity>()

            }
        }
        initRecycle()
    }


    /**
     * Must run after the view exists, because it uses the synthetic refreshLayout and recyclerView
     * views.
     */
    private fun initRecycle() {
        refreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        val footView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_foot, recyclerView, false)
        if (type == 1) {
            footView.iv_footer.setImageResource(R.mipmap.icon_create_bussiness_new)
            footView.tv_footer.text = "新增企业"
            footView.tv_footer.textColor = ContextCompat.getColor(footView.context, R.color.color_FF865B)

        } else {
            footView.iv_footer.setImageResource(R.mipmap.icon_add_bussiness_new)
            footView.tv_footer.text = "加入企业"
            footView.tv_footer.textColor = ContextCompat.getColor(footView.context, R.color.color_3772FE)

        }
        // The footer must be set before footerLayout is read, or the click listener below would
        // not be attached.
        adapter.setFooterView(footView)
        adapter.footerLayout?.setOnClickListener {
            // A stored identity of "0" blocks both flows and shows the real-name prompt; a missing
            // value reads as "" and lets the user through.
            if (SPUtils.get(activity, "user_identity", "")
                    .toString() == "0"
            ) {
                realNameTips()
            } else {
                if (type == 1) {
                    activity?.startActivity<SelectRoleActivity>("type" to 1)
                } else {
                    activity?.startActivity<SelectAddCompanyMethodActivity>()
                }
            }


        }
        // Turns load-more off when the rows do not fill the screen, so a short list does not show
        // a load-more footer.
        adapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()

    }

    /**
     * Reloads on every resume, so the list reflects changes made in the create, join or details
     * screens.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onRefresh() {
        // Hides the pull spinner at once; the spinner is also switched off in stopRefresh once
        // data arrives.
        refreshLayout?.run {
            isRefreshing = false
        }
        // Load-more is off while the list is empty and reloading; stopRefresh turns it back on.
        adapter.loadMoreModule?.isEnableLoadMore = false
        // Clears old rows right away, so a switch or a slow request never shows stale companies.
        adapter.setNewInstance(null)
        adapter.notifyDataSetChanged()
        if (type == 1) {//我创建的企业
            getData()
        } else {//我加入的企业
            getDataJoined()
        }
    }

    /**
     * Loads created companies; the callback replaces the adapter data with it.data and also keeps
     * it in businessList.
     */
    fun getData() {
        viewModels.getCompanyICreated {
            stopRefresh()
            businessList = it.data

            adapter.setNewInstance(businessList)

        }


    }

    /**
     * Same flow as getData but for joined companies, including pending applications, so rows here
     * can be under review or rejected.
     */
    fun getDataJoined() {
        viewModels.getCompanyJoinedIncludedApply {
            stopRefresh()
            businessList = it.data
            adapter.setNewInstance(businessList)

        }


    }

    /**
     * The spinner is hidden 800 ms later instead of at once; the safe call skips this when the
     * view is already gone.
     */
    private fun stopRefresh() {
        refreshLayout?.let {
            it.postDelayed({
                it.isRefreshing = false
            }, 800)
        }
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Inner so that convert can read the fragment's type, activity and resources.
     */
    inner class Adapter(list: MutableList<BusinessBean>?) :
        BaseQuickAdapter<BusinessBean, BaseViewHolder>(
            R.layout.item_bussiness_list,
            list
        ), LoadMoreModule {

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: BusinessBean) {
            val stv_status = holder.getView<ShapeTextView>(R.id.stv_status)
            val stv_check_status = holder.getView<ShapeTextView>(R.id.stv_check_status)
            val stv_check_no_pass = holder.getView<ShapeTextView>(R.id.stv_check_nopass)
            val stv_already_auth = holder.getView<ShapeTextView>(R.id.stv_already_auth)
            val stv_no_auth = holder.getView<ShapeTextView>(R.id.stv_no_auth)
            val stv_role = holder.getView<ShapeTextView>(R.id.stv_role)
            val tv_company_name = holder.getView<TextView>(R.id.tv_company_name)
            val tv_user_name = holder.getView<TextView>(R.id.tv_user_name)
            val tv_post = holder.getView<TextView>(R.id.tv_post)
            val tv_check_status = holder.getView<TextView>(R.id.tv_check_status)
            val iv_head_portrait = holder.getView<RadiusImageView>(R.id.iv_head_portrait)
            val iv_check = holder.getView<ImageView>(R.id.iv_check)
            val rl_top = holder.getView<RelativeLayout>(R.id.rl_top)
            val check_result = holder.getView<LinearLayout>(R.id.check_result)
            tv_company_name.text = item.companyName
            // The nickname is shown with ". " appended, so a null nickname shows as "null. ".
            tv_user_name.text = item.nickName + ". "
            tv_post.text = item.postName
            stv_role.text = item.companyRoleTypeName
            loadImage(item.attachLinkUrl, iv_head_portrait)
            // The "current" badge shows only for the company marked as currentCompany.
            stv_status.visibility = if (item.currentCompany) View.VISIBLE else View.GONE
            // Created companies are split into status "2" (certified) and every other status (in
            // progress); joined companies use the three-way split in the else branch.
            if (type == 1) {
                if ("2" == item.status) {
                    stv_already_auth.visibility = View.VISIBLE
                    stv_role.visibility = View.VISIBLE
                    stv_no_auth.visibility = View.GONE
                    stv_role.text = item.companyRoleTypeName
                    check_result.visibility = View.GONE
                    holder.itemView.setOnClickListener {
                        activity!!.startActivity<BusinessDetailsActivity>(
                            "companyName" to item.companyName,
                            "companyId" to item.companyId,
                            "attachLink" to item.attachLinkUrl,
                            "type" to type,
                            "companyNo" to item.companyNo,
                        )
                    }
                } else {//进行中
                    stv_already_auth.visibility = View.GONE
                    stv_role.visibility = View.GONE
                    stv_no_auth.visibility = View.VISIBLE
                    check_result.visibility = View.GONE
                    if (type == 1) {
                        // Maps the role name to the type code passed to
                        // CreateBussinessAuthActivity: "投资方" gives 2, and an unmatched name leaves
                        // 0.
                        var types: Int = 0
                        when (item.companyRoleTypeName) {
                            "土地机构" -> {
                                types = 1
                            }
                            "投资方" -> {
                                types = 2
                            }
                            "建工方" -> {
                                types = 3
                            }
                            "服务方" -> {
                                types = 4
                            }
                        }
                        // An unfinished created company reopens the auth flow with fromWhere 2 and
                        // its role type as parentId.
                        holder.itemView.setOnClickListener {
                            activity?.startActivity<CreateBussinessAuthActivity>(
                                "fromWhere" to 2,
                                "parentId" to item.companyRoleType,
                                "companyId" to item.companyId,
                                "type" to types

                            )

                        }
                    }
                }
            } else {
                // Joined rows: "1" shows the blue under-review banner, "2" hides the banner, and
                // every other status is treated as rejected.
                if ("1" == item.status) {//审核中
                    check_result.visibility = View.VISIBLE
                    check_result.background =
                        resources.getDrawable(R.drawable.shape_1a007aff_8)
                    iv_check.setImageResource(R.mipmap.icon_checking)
                    tv_check_status.text = "正在全力审核，预计三个工作日内完成"
                    stv_check_status.visibility = View.VISIBLE
                    stv_check_no_pass.visibility = View.GONE
                } else if ("2" == item.status) {
                    check_result.visibility = View.GONE
                } else {//审核未通过
                    check_result.visibility = View.VISIBLE
                    check_result.background =
                        resources.getDrawable(R.drawable.shape_1afa5151_8)
                    iv_check.setImageResource(R.mipmap.icon_check_nopass)
                    tv_check_status.text = "很抱歉，审核未通过，点击查看认证详情"
                    stv_check_status.visibility = View.GONE
                    stv_check_no_pass.visibility = View.VISIBLE
                    // Only rejected rows get this button; it reopens the application form
                    // prefilled with the name, real name, rejection reason and company number.
                    stv_check_no_pass.setOnClickListener {

                        //再次认证
                        activity?.startActivity<ApplyAddCompanyAcitivy>(
                            "type" to 1,
                            "companyName" to item.companyName,
                            "realName" to item.realName,
                            "reason" to item.reason,
                            "companyNo" to item.companyNo,
                            "isScan" to "2"

                        )
                    }
                }
                // Approved rows open company details; all other rows open certification details.
                if ("2" == item.status) {
                    holder.itemView.setOnClickListener {
                        activity!!.startActivity<BusinessDetailsActivity>(
                            "companyName" to item.companyName,
                            "companyId" to item.companyId,
                            "attachLink" to item.attachLinkUrl,
                            "type" to type,
                            "companyNo" to item.companyNo
                        )
                    }
                } else {
                    //认证详情
                    holder.itemView.setOnClickListener {
                        // flag is item.status parsed as an integer, so status must be numeric
                        // here; a rejected status "3" arrives as flag 3.
                        activity!!.startActivity<CertificationDetailsActivity>(
                            "flag" to item.status.toInt(),
                            "applyId" to item.applyId,
                            "companyId" to item.companyId,
                            "companyName" to item.companyName,
                            "companyNo" to item.companyNo,
                            "attachLink" to item.attachLinkUrl,
                            "type" to type
                        )

                    }
                }


            }


        }
    }

    /**
     * The popup cannot be closed by touching outside or pressing back, and it is destroyed on
     * dismiss; its confirm callback runs auth.
     */
    fun realNameTips() {
        XPopup.Builder(activity as Context?)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(RealNamePopup(requireContext(),
                "个人实名认证",
                "创建（加入）企业需要先进行个人实名认证，请点击“前往认证”进行操作",
                "", "前往认证",
                object : RealNamePopup.onClick {
                    override fun click(tip: String, info: String) {

                        auth()
                    }
                })).show()
    }


    /**
     * Builds the personal auth request from the stored phone number, a redirect URL and an app
     * scheme, then asks for the auth page URL.
     */
    private fun auth() {

        val auth = PsnAuth()

        val psnAuthConfig = PsnAuthConfig()
        psnAuthConfig.psnAccount =
            SPUtils.get(
                activity,
                "phone",
                ""
            ).toString()

        val redirectConfig = RedirectConfig()
        redirectConfig.redirectUrl = "https://redirect.example/"
        auth.psnAuthConfig = psnAuthConfig
        auth.redirectConfig = redirectConfig
        auth.appScheme = "esign://demo/realBack"
        // Shows the loading state until the callback runs.
        loading(true)
        viewModelLogin.getPsnAuthUrl(auth) {

            loading(false)
            // Code 200 opens the returned URL in H5Activity; 401 is ignored here with no toast,
            // and any other code shows the server message.
            if (it.code == 200) {
                activity?.startActivity<H5Activity>("url" to it.data)

            } else if (it.code != 401) {
                XToastUtils.toast(it.msg)

            }

        }
    }
}
