/*
 * Shows the user's companies in a list and switches the session to one of them. onCreate loads the
 * list through BussinessViewModel and fills Adapter. Tapping a row whose status is "2" calls
 * refreshLogin, which stores the new token, re-logs into the chat client and returns the chosen
 * company's name, logo and id to the caller. A row with any other status opens a confirm popup
 * that leads to the authentication screen. The chat re-login runs logout, then loginHx, then
 * LoginHxOnSuccess1, which ends in setUserInfo pushing the profile to the chat server.
 */
package com.ralrenia.zshbapp.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.valtabex.android.common.localCache
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import com.ralrenia.zshbapp.login.SelectAddCompanyMethodActivity
import com.ralrenia.zshbapp.login.SelectRoleActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.IMUtil
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.util.XPopupUtils
import com.xuexiang.xui.utils.XToastUtils

import kotlinx.android.synthetic.main.activity_trans_port_bussiness.*

import org.jetbrains.anko.startActivity

class TransPortBussinessActivity : BaseActionBarBaiActivity() {
    /**
     * Serves the company list and refreshLogin, while viewModel below serves the user profile and
     * current-company lookups made after the token changes.
     */
    private val viewModels: BussinessViewModel by lazy {
        BussinessViewModel()
    }
    private val viewModel: LoginViewModel by lazy {
        LoginViewModel()
    }
    private val adapter: Adapter by lazy {
        Adapter()
    }
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans_port_bussiness)
        setActionBarTitle("企业切换")
        ll_create_company.setOnClickListener {
            startActivity<SelectRoleActivity>("type" to 1)
        }
        ll_add_company.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    SelectAddCompanyMethodActivity::class.java
                )
            )
        }
        loading(true)
        viewModels.getMyCompanyList {
            loading(false)
            // The first company is marked selected, and its id, logo and name become the defaults
            // returned by refreshLogin. On an empty list nothing is marked and the three fields
            // stay empty.
            it.data.firstOrNull()?.isSelect = true
            var list: MutableList<BusinessBean>? = it.data
            recyclerView.layoutManager = LinearLayoutManager(this@TransPortBussinessActivity)
            recyclerView.adapter = adapter
            adapter.setNewInstance(list)
            it.data.firstOrNull()?.let { first ->
                companyId = first.companyId
                logo = first.attachLinkUrl
                companyName = first.companyName
            }
        }
    }

    /**
     * Builds a one-shot confirm popup for a company whose status is not "2". Because of
     * autoDismiss(false) neither button closes the popup by itself, so each listener calls dismiss
     * explicitly.
     */
    private fun backTips(parentId: String, companyId: String, type: Int) {
        // Declared before assignment and nullable so the listeners created inside the builder
        // chain can refer to the popup they belong to.
        var popupView: ConfirmPopupView? = null
        popupView = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .maxHeight((XPopupUtils.getAppHeight(this@TransPortBussinessActivity) * .65f).toInt())
            .asConfirm("企业认证",
                "当前企业未完成实名认证\n" + "认证成功后即可：签发合同、管理企业、创建项目、报名项目等",
                "暂不认证", "立即认证", object : OnConfirmListener {
                    override fun onConfirm() {
                        // Passes fromWhere 2 plus the caller's ids and role number, and closes the
                        // popup only after the launch.
                        startActivity<CreateBussinessAuthActivity>(
                            "fromWhere" to 2,
                            "parentId" to parentId,
                            "companyId" to companyId,
                            "type" to type
                        )
                        popupView?.dismiss()
                    }
                }, object : OnCancelListener {
                    override fun onCancel() {
                        popupView?.dismiss()
                    }
                }, false, R.layout.custom_confirm_pop
            )
        popupView!!.show()
    }

    /**
     * The currently chosen company, set on load and on row tap and read by refreshLogin when it
     * builds the result intent. The companyId parameter of refreshLogin shadows this field.
     */
    var companyId = ""
    var logo = ""
    var companyName = ""
    /**
     * On code 200 it saves the new token, restarts the chat login, returns the chosen company to
     * the caller and finishes.
     */
    private fun refreshLogin(companyId: String) {
        loading(true)
        viewModels.refreshLogin(companyId) {
            loading(false)
            if (it.code == 200) {
                // The token is stored with a "Bearer " prefix in Constant.TOKEN, the local cache
                // and the "token" key, and without it under "tokenH5". A token abc gives "Bearer
                // abc" and "abc".
                Constant.TOKEN = "Bearer " + it.data.token
                localCache(Constant.TOKEN_KEY, "Bearer " + it.data.token)
                SPUtils.put(this, "token", Constant.TOKEN)
                SPUtils.put(this, "tokenH5", it.data.token)
                SPUtils.put(this, "currentCompany", companyId)
                // The chat re-login is started before the result is set and the screen finishes.
                reLoginHx()
                val intent = Intent()
                intent.putExtra("name", companyName)
                intent.putExtra("image", logo)
                intent.putExtra("companyId", companyId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (it.code != 401) {
                XToastUtils.toast(it.msg)
            }
        }
    }

    /**
     * loginHx runs whether logout succeeds or fails, so a logout error never blocks the login
     * under the new company's chat id.
     */
    private fun reLoginHx() {
        EMClient.getInstance().logout(true, object : EMCallBack { //回调
            override fun onSuccess() {
                loginHx()
            }

            override fun onError(code: Int, error: String) {
                loginHx()
            }
        })
    }

    /**
     * Fetches the user's profile, saves the nickname and avatar to SPUtils, then reads them back
     * to build the chat profile. businessData only supplies the company name put into ext. Both
     * callbacks of updateOwnInfo ignore the outcome.
     */
    fun setUserInfo(businessData: BusinessBean) {
        viewModel.getUserInfo {
            SPUtils.put(this, "nick_name", it.data.user.nickName)
            SPUtils.put(this, "user_icon", it.data.user.avatarUrl)
            Log.e("ssssss", SPUtils.get(this, "user_icon", "").toString())

            val userInfo = EMUserInfo()
            userInfo.userId = EMClient.getInstance().currentUser
            userInfo.nickname =
                SPUtils.get(this, "nick_name", "").toString()//nickname
            userInfo.avatarUrl =  SPUtils.get(this, "user_icon", "").toString()//avatarURL
            // Signature and gender are fixed values, and the birth, email and phone fields are
            // blanked on every update.
            userInfo.signature = "先相信，再看见"//签名
            userInfo.birth = ""//生日
            userInfo.email = ""//邮件
            userInfo.phoneNumber = ""//手机号
            userInfo.gender = 1 //性别
            userInfo.ext = businessData.companyName
            EMClient.getInstance().userInfoManager().updateOwnInfo(
                userInfo,
                object : EMValueCallBack<String> {
                    override fun onSuccess(value: String?) {}
                    override fun onError(error: Int, errorMsg: String?) {}
                }
            )
        }
    }

    /**
     * Looks up the current company and, only on code 200, saves its companyNo and logs into chat.
     * The account id comes from IMUtil.getIMId(companyNo, userId), and the password is "password"
     * followed by userId, so userId 42 gives password42. A failed login is ignored.
     */
    private fun loginHx() {
        viewModel.getCurrentCompanyInfo {
            if (it.code == 200) {
                SPUtils.put(this, "companyNo", it.data.companyNo)
                val userId = SPUtils.get(this, "userId", "").toString()
                EMClient.getInstance().login(IMUtil.getIMId(it.data.companyNo, userId),
                    "password$userId",
                    object : EMCallBack {
                        override fun onSuccess() {
                            // Runs the follow-up on the main thread and hands it the company info
                            // result, whose data setUserInfo uses for the company name.
                            runOnUiThread(LoginHxOnSuccess1(this@TransPortBussinessActivity, it))
                        }

                        override fun onError(code: Int, error: String) {}
                    })
            }
        }
    }

    /**
     * Binds one BusinessBean per row. As an inner class it writes the activity's company fields
     * and calls refreshLogin or backTips on tap.
     */
    inner class Adapter :
        BaseQuickAdapter<BusinessBean, BaseViewHolder>(
            R.layout.item_transport_business_list
        ), LoadMoreModule {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: BusinessBean) {
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val iv_left = holder.getView<ImageView>(R.id.iv_left)
            val iv_end = holder.getView<ImageView>(R.id.iv_end)
            val stv_life = holder.getView<ShapeTextView>(R.id.stv_life)
            val stv_life2 = holder.getView<ShapeTextView>(R.id.stv_life2)
            val stv_state = holder.getView<ShapeTextView>(R.id.stv_state)
            val tv_role = holder.getView<TextView>(R.id.tv_role)
            tvTitle.text = item.companyName
            loadImage(item.attachLinkUrl, iv_left)
            if (item.isSelect) {
                iv_end.setImageResource(R.mipmap.check_select_new)
            } else {
                iv_end.setImageResource(R.mipmap.check_unselect_new)
            }
            // Status "2" shows both life tags with the role type name and hides the state tag, and
            // the role label's colour and top icon depend on whether the user created the company.
            // Any other status hides the life tags, shows the state tag and uses a grey label with
            // a single icon.
            if (item.status=="2") {
                stv_life.visibility = View.VISIBLE
                stv_life2.visibility= View.VISIBLE
                stv_life2.text = item.companyRoleTypeName
                stv_state.visibility = View.GONE
                if (item.createCompany) {
                    tv_role.text = "我创建的"
                    tv_role.setTextColor(resources.getColor(R.color.color_FF865B))
                    tv_role.setCompoundDrawablesRelativeWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_jiao_dxd),null,null)
                } else {
                    tv_role.text = "我已加入"
                    tv_role.setTextColor(resources.getColor(R.color.color_3772FE))
                    tv_role.setCompoundDrawablesRelativeWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_jiao_ybm),null,null)
                }
            } else {
                stv_life.visibility = View.GONE
                stv_life2.visibility = View.GONE
                stv_state.visibility = View.VISIBLE
                if (item.createCompany) {
                    tv_role.text = "我创建的"
                } else {
                    tv_role.text = "我已加入"
                }
                tv_role.setTextColor(resources.getColor(R.color.color_999))
                tv_role.setCompoundDrawablesRelativeWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.icon_jiao_wxz),null,null)

            }
            holder.itemView.setOnClickListener {
                if (item.status == "2") {
                    item.isSelect = true
                    companyId = item.companyId
                    logo = item.attachLinkUrl
                    companyName = item.companyName
                   // The company number and name are saved right after the refresh request is
                   // issued.
                   refreshLogin(companyId)
                    SPUtils.put(context, "companyNo", item.companyNo)
                    SPUtils.put(context, "company_name", companyName)

                } else {
                    // companyRoleType goes in as parentId, and the role type name maps to a
                    // number: the four listed names give 1 to 4, and any other name gives 0.
                    backTips(
                        item.companyRoleType, item.companyId, when (item.companyRoleTypeName) {
                        "投资方" -> 2
                        "建工方" -> 3
                        "服务方" -> 4
                        "土地机构" -> 1
                        else -> 0
                    }
                    )
                }
            }
        }

    }

}
