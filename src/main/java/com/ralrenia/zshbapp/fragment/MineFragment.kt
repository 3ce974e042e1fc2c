/*
 * Shows the signed-in user's profile screen and sends taps to other screens based on identity and
 * company status. On each resume, initDate fetches the user record, saves identity, nickname,
 * companyStatus and currentCompany through SPUtils, and sets which panels are visible from those
 * saved values. It then calls either viewModels.refreshLogin or getSomeInfo. getSomeInfo sends
 * four separate requests that fill in the avatar, company, project counts and account total, and
 * sets companyId, parentId and roleType for the continue-certification button. The click handlers
 * read the same saved preferences, so what they allow depends on the last successful initDate.
 * Logout and real-name authentication are the two flows that leave the screen.
 */
package com.ralrenia.zshbapp.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtabex.android.common.Constant
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.PsnAuth
import com.ralrenia.zshbapp.api.PsnAuthConfig
import com.ralrenia.zshbapp.api.RedirectConfig
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.fragment.pop.RealNamePopup
import com.ralrenia.zshbapp.home.InformaitonActivity3
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.ralrenia.zshbapp.mine.AboutUsActivity
import com.ralrenia.zshbapp.mine.BusinessManagementActivity
import com.ralrenia.zshbapp.mine.CollectionListActivity
import com.ralrenia.zshbapp.mine.ContactServiceActivity
import com.ralrenia.zshbapp.mine.FeedBackActivity
import com.ralrenia.zshbapp.mine.PersonalInfoActivity
import com.ralrenia.zshbapp.mine.SettingActivity
import com.ralrenia.zshbapp.mine.TransPortBussinessActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.HollowOutActivity
import com.hyphenate.chat.EMClient
import com.lxj.xpopup.XPopup
import com.xuexiang.xui.utils.XToastUtils
import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class MineFragment : BaseFragment() {

    /**
     * Each view model is created on first access through its lazy initializer, so a view model
     * whose request never runs is never built.
     */
    internal val viewModel: LoginViewModel by lazy(MineFragmentViewModelClosure2)
    private val viewModels: BussinessViewModel by lazy(MineFragmentViewModelsClosure2)
    private val viewModelPro: ProjectViewModel by lazy(MineFragmentViewModelProClosure2)
    private val viewModelAcount: FundViewModel by lazy(MineFragmentViewModelAcountClosure2)
    /**
     * These hold their defaults (0 and empty strings) until getCurrentCompanyInfo succeeds, so a
     * continue tap before then sends those defaults.
     */
    var roleType =0
    var parentId=""
    var companyId=""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_personal_info.setOnClickListener {
            activity?.startActivity<PersonalInfoActivity>()
        }
        tv_company_manger.setOnClickListener {
            // The value is whatever initDate last saved; before any fetch the default "" does not
            // equal "0", so the tap goes straight to BusinessManagementActivity.
            if(SPUtils.get(activity,"user_identity","").toString()=="0"){
                realNameTips()
            }else{
                activity?.startActivity<BusinessManagementActivity>()
            }

        }
        tv_logout.setOnClickListener {
            // The token and all preferences are cleared before leaving, so the next screen starts
            // with no saved identity or company status.
            Constant.TOKEN = ""
            SPUtils.clear(activity)
            logoutHX()
            // The activity reference is still non-null after finish(), so the login screen is
            // still started from it.
            activity?.finish()
            activity?.startActivity<CodeLoginActivity>()
        }
        rl_transport.setOnClickListener {
            // Statuses "1" to "5" each show their own toast. Any other value, including "6" or the
            // "" default, opens TransPortBussinessActivity.
            if (SPUtils.get(activity,"companyStatus","").toString()=="1"){
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(activity,"companyStatus","").toString()=="2") {
                activity?.toast("企业未认证成功，请重新认证")
            } else if(SPUtils.get(activity,"companyStatus","").toString()=="3") {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if(SPUtils.get(activity,"companyStatus","").toString()=="4") {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if(SPUtils.get(activity,"companyStatus","").toString()=="5") {
                activity?.toast("加入企业审核失败，请重新提交")
            }else{
                // The fragment's own startActivityForResult is used, so the result comes back to
                // this fragment's onActivityResult under request code 99.
                startActivityForResult(Intent(activity,TransPortBussinessActivity::class.java), 99)
            }

        }
        tv_feed_back.setOnClickListener {
            activity?.startActivity<FeedBackActivity>()
        }
        tv_contact_service.setOnClickListener {
            activity?.startActivity<ContactServiceActivity>()
        }
        tv_about_us.setOnClickListener {
            activity?.startActivity<AboutUsActivity>()
        }
        riv_banner.setOnClickListener {
            activity?.startActivity<HollowOutActivity>()
        }
        tv_setting.setOnClickListener {
            activity?.startActivity<SettingActivity>()
        }
        tv_collect.setOnClickListener {
            // This is the same status check as the transport row, but success opens
            // CollectionListActivity with no result expected.
            if (SPUtils.get(activity,"companyStatus","").toString()=="1"){
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(activity,"companyStatus","").toString()=="2") {
                activity?.toast("企业未认证成功，请重新认证")
            } else if(SPUtils.get(activity,"companyStatus","").toString()=="3") {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if(SPUtils.get(activity,"companyStatus","").toString()=="4") {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if(SPUtils.get(activity,"companyStatus","").toString()=="5") {
                activity?.toast("加入企业审核失败，请重新提交")
            }else{
                activity?.startActivity<CollectionListActivity>()
            }

        }
        tv_help.setOnClickListener {
            activity?.startActivity<InformaitonActivity3>()
        }
    }


    private fun logoutHX() {
        // Hyphenate chat logout; true is the unbind-device-token flag, and the outcome goes to the
        // callback object.
        EMClient.getInstance().logout(true, MineFragmentLogoutHXClosure())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no Intent are ignored whatever their codes, so RESULT_OK without data
        // changes nothing.
        if (data == null) {
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    99 -> {
                        // If the "name" extra is missing, getStringExtra returns null and the
                        // label reads the prefix followed by "null".
                        tv_current_company.text = "当前企业：" + data.getStringExtra("name")
                    }
                    100 -> {
                      // Request code 100 reruns the whole profile fetch instead of patching one
                      // field.
                      initDate()
                    }
                    else -> return
                }
            }
            else -> return
        }
    }

    override fun onResume() {
        super.onResume()
         // This runs on every return to the screen, so statuses changed in other screens are
         // fetched again and the panels are rebuilt.
         initDate()
    }

    private fun initDate() {
        loading(true)
        viewModel.getUserInfo {
            if (it.code == 200) {
                // The fresh values are saved before the checks below read them back, so the
                // visibility decisions use this response rather than older data.
                SPUtils.put(activity, "user_identity", it.data?.user?.identityVerificationStatus)
                SPUtils.put(activity, "nick_name", if (it.data?.user?.nickName==null) "" else it.data.user.nickName)
                SPUtils.put(activity, "companyStatus", it.data?.user?.companyStatus)
                // A null current company is saved as "", which is the empty-length check further
                // down relies on.
                if (it.data?.user?.currentCompany==null) {
                    SPUtils.put(activity,"currentCompany","")
                }else{
                    SPUtils.put(activity,"currentCompany",it.data.user.currentCompany)
                }
                var isCertification =
                    SPUtils.get(activity, "user_identity", "").toString() == "0"
                // Identity "0" shows the uncertified label and hides the certified badge and the
                // name; any other value does the reverse.
                if (isCertification) {
                    tv_status.visibility = View.VISIBLE
                    certified_status.visibility = View.GONE
                    tv_name.visibility = View.GONE

                } else {
                    tv_status.visibility = View.GONE
                    certified_status.visibility = View.VISIBLE
                    tv_name.visibility = View.VISIBLE
                }

                // There are three layouts. Statuses 1, 4 and 5 show the no-company panel with a
                // create button, 2 shows continue certification, and 6 shows the full company
                // panel. Status 3 or any other value matches no branch and leaves the visibility
                // from the layout or the previous pass.
                if (SPUtils.get(activity,"companyStatus","").toString()=="1"||SPUtils.get(activity,"companyStatus","").toString()=="4"||SPUtils.get(activity,"companyStatus","").toString()=="5") {
                    rl_transport.visibility = View.GONE
                    ll_pro_num.visibility = View.GONE
                    ll_no_company.visibility = View.VISIBLE
                    ll_btn.visibility = View.VISIBLE
                    stv_create.text = "创建企业"
                    // The listener is replaced on each pass, so only the latest handler stays
                    // attached.
                    stv_create.setOnClickListener {
                        if (SPUtils.get(activity,"user_identity","").toString()=="0"){
                            realNameTips()
                        }else{
                            activity?.startActivity<BusinessManagementActivity>()
                        }
                    }

                } else if (SPUtils.get(activity, "companyStatus", "").toString()=="2"){
                    rl_transport.visibility = View.VISIBLE
                    ll_pro_num.visibility = View.GONE
                    ll_no_company.visibility = View.GONE
                    ll_btn.visibility = View.VISIBLE
                    bussiness_certified_status.visibility = View.GONE
                    stv_bussiness_type.visibility = View.GONE
                    tv_bussiness_status.visibility = View.VISIBLE
                    stv_create.text = "继续认证 >"
                    stv_create.setOnClickListener {
                        // The role fields come from the last getSomeInfo response; fromWhere is
                        // fixed at 2.
                        activity?.startActivity<CreateBussinessAuthActivity>("fromWhere" to 2,"parentId" to parentId,"companyId" to companyId ,"type" to roleType)
                    }
                }else if (SPUtils.get(activity, "companyStatus", "").toString() =="6"){
                    rl_transport.visibility = View.VISIBLE
                    bussiness_certified_status.visibility = View.VISIBLE
                    stv_bussiness_type.visibility = View.VISIBLE
                    tv_bussiness_status.visibility = View.GONE
                    ll_pro_num.visibility = View.VISIBLE
                    ll_no_company.visibility = View.GONE
                    ll_btn.visibility = View.GONE
                }
                // With status "6" and an empty saved current company, refreshLogin is called and
                // receives this fragment through its callback object. Otherwise getSomeInfo runs
                // directly. A non-200 user response skips all of this.
                if (SPUtils.get(activity, "companyStatus", "").toString()=="6"&&(SPUtils.get(activity,"currentCompany","").toString().length==0)){
                    viewModels.refreshLogin("", MineFragmentInitDateClosure1x3(this))
                }else{
                    getSomeInfo()
                }


            }
        }
        loading(false)
    }

    /*
    * 获取头像，企业名称, 电话
    * **/
    internal fun getSomeInfo(){
        // The four requests below do not depend on each other, so their callbacks can finish in
        // any order and each one updates only its own views.
        viewModel.getPersonInfo {
            if (it.code == 200) {
                // The saved phone becomes psnAccount in auth(), so starting authentication before
                // this succeeds sends an empty account.
                SPUtils.put(activity, "phone", it.data.phonenumber)
                var url = it.data?.avatarUrl
                url.loadImage( R.mipmap.icon_new_default_header, iv_header)
                tv_name.text = it.data.nickName
                tv_phone.text = it.data.phonenumber
            } else if (it.code != 401) {
                XToastUtils.toast(it.msg)
            }
        }

        viewModel.getCurrentCompanyInfo{
            if (it.code == 200) {
                // A null company name switches to the no-company label, hides the role type and
                // saves companyNo as "".
                if (it.data.companyName!=null){
                    tv_company_name.text = it.data.companyName
                    stv_bussiness_type.text = it.data.companyRoleTypeName
                    SPUtils.put(activity,"companyNo",it.data.companyNo)
                    val url = it.data.attachLinkUrl
                    url.loadImage(civ_company_logo)
                    companyId=it.data.companyId
                    // parentId takes the role type value, not a parent record id.
                    parentId=it.data.companyRoleType
                    // Only these four names set roleType to 1 to 4. Any other name keeps the
                    // earlier value, which is 0 on first load.
                    when(it.data.companyRoleTypeName){
                        "土地机构" -> roleType=1
                        "投资方" ->roleType=2
                        "建工方" ->roleType=3
                        "服务方" ->roleType=4
                    }

                }else{
                    tv_current_company.text ="当前企业：暂无"
                    stv_bussiness_type.visibility = View.GONE
                    SPUtils.put(activity,"companyNo","")
                }

            }
        }
        viewModelPro.getProNum(){
            if (it.code == 200) {
                tv_mine_pro.text = it.data.mine
                var textMine=tv_mine_pro.text
                // Text longer than six characters after trimming uses the smaller sp_5 monospace
                // style. For example, "1234567" (7 characters) gets sp_5, while "123456" stays at
                // sp_7 bold.
                if (textMine.trim().length > 6) {
                    tv_mine_pro.setTextSize(resources.getDimension(R.dimen.sp_5))
                    tv_mine_pro.typeface = Typeface.MONOSPACE
                }else{
                    tv_mine_pro.setTextSize(resources.getDimension(R.dimen.sp_7))
                    tv_mine_pro.typeface = Typeface.DEFAULT_BOLD
                }
                tv_pro_join.text = it.data.joined
                var textJoined=tv_pro_join.text
                if (textJoined.trim().length > 6) {
                    tv_pro_join.setTextSize(resources.getDimension(R.dimen.sp_5))
                    tv_pro_join.typeface = Typeface.MONOSPACE
                }else{
                    tv_pro_join.setTextSize(resources.getDimension(R.dimen.sp_7))
                    tv_pro_join.typeface = Typeface.DEFAULT_BOLD
                }
            }
        }
        viewModelAcount.getCompanyAccount {
            if (it.code==200){
                // The account total follows the same six-character rule as the project counts
                // above.
                tv_pro_collect.text = it.data.allAmount
                var textAmount=tv_pro_collect.text
                if (textAmount.trim().length > 6) {
                    tv_pro_collect.setTextSize(resources.getDimension(R.dimen.sp_5))
                    tv_pro_collect.typeface = Typeface.MONOSPACE
                }else{
                    tv_pro_collect.setTextSize(resources.getDimension(R.dimen.sp_7))
                    tv_pro_collect.typeface = Typeface.DEFAULT_BOLD
                }
            }
        }
    }

    fun realNameTips() {
        // A touch outside the popup closes it, but Back does not, and the popup is destroyed when
        // it closes so each call builds a new one.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                RealNamePopup(
                    requireContext(),
                    "个人实名认证",
                    "创建（加入）企业需要先进行个人实名认证，请点击“前往认证”进行操作", "", "前往认证",

                    object : RealNamePopup.onClick {
                        override fun click(content: String, phone: String) {
                            // The content and phone arguments are ignored; any click on the action
                            // button starts authentication.
                            auth()
                        }
                    }
                )
            ).show()
    }
    private fun auth() {
        // The request combines the saved phone as the account with a fixed redirect URL and a
        // fixed app scheme.
        var psnAuth = PsnAuth()
        var psnAuthConfig = PsnAuthConfig()
        psnAuthConfig.psnAccount = SPUtils.get(activity, "phone", "").toString()
        var redirectConfig = RedirectConfig()
        redirectConfig.redirectUrl = "https://redirect.example/"
        psnAuth.psnAuthConfig = psnAuthConfig
        psnAuth.redirectConfig = redirectConfig
        psnAuth.appScheme = "esign://demo/realBack"
        loading(true)
        viewModel.getPsnAuthUrl(psnAuth) {
            // The loading indicator is hidden before the code check, so it closes on both success
            // and failure.
            loading(false)
            if (it.code == 200) {

                // The returned data is passed as the page URL to open in the in-app web view.
                activity?.startActivity<H5Activity>("url" to it.data)

            } else if (it.code != 401) {
                XToastUtils.toast(it.msg)
            }
        }
    }
}
