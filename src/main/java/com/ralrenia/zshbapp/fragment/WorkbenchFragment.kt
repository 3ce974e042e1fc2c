/*
 * Builds the workbench tab: it inflates the layout, wires click handlers on its entries, and on
 * each resume loads user, project, account and contract figures into the views. Most entries read
 * the companyStatus value kept by SPUtils. For the values 1 to 5 they show a toast instead of
 * opening their screen. In this file, onResume's user-info callback is the place that writes that
 * value, so the gates act on whatever the latest response stored. The parentId, companyId and
 * roleType fields are set from outside through the setters and are only passed on as extras.
 */
package com.ralrenia.zshbapp.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.utils.SPUtils
import com.valtabex.android.common.utils.SystemBarHelper
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.PsnAuth
import com.ralrenia.zshbapp.api.PsnAuthConfig
import com.ralrenia.zshbapp.api.RedirectConfig
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.fragment.pop.RealNamePopup
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.mine.BusinessDetailsActivity
import com.ralrenia.zshbapp.mine.BusinessManagementActivity
import com.ralrenia.zshbapp.mine.CollectionListActivity
import com.ralrenia.zshbapp.mine.contract.ContractManageActivity
import com.ralrenia.zshbapp.mine.contract.IntegrationSchemeActivity
import com.ralrenia.zshbapp.mine.contract.MyContractActivity
import com.ralrenia.zshbapp.mine.contract.SignetManageActivity
import com.ralrenia.zshbapp.workbench.BusinessAccountActivity
import com.ralrenia.zshbapp.workbench.MyProjectListActivity
import com.ralrenia.zshbapp.workbench.ParticipateProjectActivity
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import com.ralrenia.zshbapp.workbench.SafeCenterActivity
import com.lxj.xpopup.XPopup
import com.xuexiang.xui.utils.XToastUtils
import kotlinx.android.synthetic.main.fragment_workbench.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * Holds no view state of its own besides the three fields set by the owner. Everything the click
 * gates decide on is read fresh from SPUtils each time, so a click always sees the newest stored
 * status.
 */
class WorkbenchFragment : BaseFragment() {

    /**
     * Each view model is built once, on first access, by the lazy initializer passed in. Nothing
     * touches them before onViewCreated or onResume, so none is created while the fragment only
     * exists without a view.
     */
    private val viewModel by lazy(WorkbenchFragmentViewModelClosure2)
    private val viewModels by lazy(WorkbenchFragmentViewModelsClosure2)
    private val viewModelLogin by lazy(WorkbenchFragmentViewModelLoginClosure2)

    /**
     * Defaults to 0 until setRoleType is called. It is read only when opening
     * CreateBussinessAuthActivity, where it is sent as the "type" extra.
     */
    internal var roleType = 0
    private val viewModelAcount by lazy(WorkbenchFragmentViewModelAcountClosure2)

    private val mContractViewModel by lazy(WorkbenchFragmentMContractViewModelClosure2)

    /**
     * Both start empty and are filled only through the setters. parentId is sent only to
     * CreateBussinessAuthActivity. companyId is sent to that screen and to
     * BusinessDetailsActivity, so an owner that never calls setCompanyId makes both screens
     * receive "".
     */
    internal var parentId = ""
    internal var companyId = ""

    /**
     * Plain accessors over the fields above. They do no checks, so an empty string or any int is
     * stored as given.
     */
    fun getParentId(): String {
        return parentId
    }

    fun setParentId(parentId: String) {
        this.parentId = parentId
    }

    fun getCompanyId(): String {
        return companyId
    }

    fun setCompanyId(companyId: String) {
        this.companyId = companyId
    }

    fun getRoleType(): Int {
        return roleType

    }

    fun setRoleType(roleType: Int) {
        this.roleType = roleType

    }


    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself; passing true would add it twice.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_workbench, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the status-bar style on the hosting activity each time this view is created, since
        // the activity may have changed it while another tab was shown.
        SystemBarHelper.setStatusBarDarkMode(activity)

        // Listeners are bound here and not in onCreateView because the synthetic view references
        // only resolve once the inflated view has been returned.
        initClick()
    }

    private fun initClick() {
        // No company gate here. It opens the contract list with the "position" extra set to 1.
        tv_godeal.setOnClickListener {
            activity?.startActivity<MyContractActivity>("position" to 1)
        }
        // The stored companyStatus is compared with "1" to "5" in that order, and the first match
        // shows its toast and stops. Any other value opens the screen: "6", an empty string when
        // nothing was stored, or anything else. For example, a stored 4 shows the review-pending
        // toast and nothing opens.
        tv_bussiness_account.setOnClickListener {

            // SPUtils.get is called again for every comparison, and toString() turns whatever type
            // was stored into text before the string compare. A stored Int 2 therefore matches
            // "2".
            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                // The cast assumes the fragment is attached when clicked, because actionStart
                // needs a Context rather than a nullable activity.
                BusinessAccountActivity.actionStart(activity as Context)
            }

        }
        // Uses the same five-value gate as the business account entry. On any other status it
        // opens contract management with no extras.
        rl_hetong_management.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                activity?.startActivity<ContractManageActivity>()
            }


        }
        // The same status gate guards the signet screen. Only statuses outside "1" to "5" reach
        // it.
        tv_signet_manager.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                activity?.startActivity<SignetManageActivity>()

            }

        }
        // The integration scheme entry is open to every user regardless of company status.
        tv_integration_scheme.setOnClickListener {

            activity?.startActivity<IntegrationSchemeActivity>()

        }
        // Gated like the other company entries. It opens through actionStart with the activity
        // cast to Context, like the business account entry.
        tv_safe_center.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                SafeCenterActivity.actionStart(activity as Context)

            }

        }
        // This shared information screen is opened with "type" 19. The same class is opened below
        // with 16 and 14, so the extra alone selects what it shows.
        tv_cale.setOnClickListener {
            activity?.startActivity<InformaitonActivity>("type" to 19)
        }
        // After the status gate, it opens the publish screen with "flag" 0.
        tv_publish_pro.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                activity?.startActivity<PublishProjectActivity>("flag" to 0)
            }


        }
        // Gated. It opens the user's own project list with no extras.
        tv_my_pro.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                activity?.startActivity<MyProjectListActivity>()
            }


        }
        // Gated. On success it does not open a screen directly but starts a request, and the
        // result is handled by the callback object built from this fragment.
        tv_jicheng_board.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {

                // The loading indicator is shown before the request. Turning it off is left to the
                // callback passed with the request.
                loading(true)
                // The company id comes from the "currentCompany" preference. onResume stores ""
                // there when the server sends none, so this call can receive an empty id if that
                // status still passes the gate.
                viewModel.integrationAndCompleted(
                    SPUtils.get(
                        activity,
                        "currentCompany",
                        ""
                    ).toString(), WorkbenchFragmentInitClickClosure10x1(this)
                )
            }

        }
        // Gated. It opens ParticipateProjectActivity with "type" 1. The next entry opens the same
        // screen with 4.
        tv_signup.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                activity?.startActivity<ParticipateProjectActivity>("type" to 1)
            }

        }
        // The same screen and gate as the sign-up entry, only with "type" 4.
        tv_selected.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                activity?.startActivity<ParticipateProjectActivity>("type" to 4)
            }

        }
        // Unlike the other entries, this one is gated on whether "currentCompany" is non-empty
        // rather than on companyStatus.
        tv_employee_manager.setOnClickListener {

            // Loading starts before the check, so both branches must settle it. The success branch
            // hands that to the callback, and the empty branch clears it itself.
            loading(true)
            if (SPUtils.get(
                    activity,
                    "currentCompany",
                    ""
                ).toString().isNotEmpty()
            ) {
                // Asks for the first page of employees, page 1 with a page size of 10, for the
                // stored company. The callback decides what happens with the result.
                viewModels.listOfEmployees(
                    SPUtils.get(
                        activity,
                        "currentCompany",
                        ""
                    ).toString(), 1, 10, WorkbenchFragmentInitClickClosure13x1(this)
                )
            } else {
                // No request is made on this path, so the indicator raised above would stay on
                // unless it is cleared here.
                loading(false)
                activity?.toast("您没有审核通过的企业")
            }

        }
        // Gated. It opens company details with three extras gathered from different places:
        // companyId from the field, type 1, and companyNo read from SPUtils at click time.
        tv_company_manger.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                // companyId here is the field set by the owner, not a preference. If setCompanyId
                // was never called, the screen receives "".
                activity?.startActivity<BusinessDetailsActivity>(
                    "companyId" to companyId,
                    "type" to 1,
                    "companyNo" to SPUtils.get(activity, "companyNo", "").toString()
                )
            }

        }
        // Gated like the rest. It opens the collection list with no extras.
        tv_collect.setOnClickListener {

            if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "1"
            ) {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "2"
            ) {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "3"
            ) {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "4"
            ) {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils.get(
                    activity,
                    "companyStatus",
                    ""
                ).toString() == "5"
            ) {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                activity?.startActivity<CollectionListActivity>()
            }

        }
        rl_construction_industry.setOnClickListener {
            // When isFastClick() reports true, the click is logged and dropped, so a quick second
            // tap does not open the screen twice. Only these last two entries use this guard.
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>("type" to 16)
        }

        // Same fast-click guard as the entry above. It opens the shared information screen with
        // "type" 14.
        rl_zshb.setOnClickListener {
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>("type" to 14)
        }

    }

    /**
     * Runs on every return to the tab and starts four requests one after another. None of them
     * waits for another, so the shown code fixes no order among their callbacks.
     */
    override fun onResume() {
        super.onResume()
        // Only a code of 200 changes anything. Any other response leaves the stored preferences
        // and the layout exactly as they were.
        viewModelLogin.getUserInfo {

            if (it.code == 200) {

                // These writes feed the rest of the fragment. companyStatus drives every click
                // gate and the branch below, user_identity drives the real-name check, and
                // currentCompany drives the employee entry.
                SPUtils.put(
                    activity,
                    "user_identity",
                    it.data.user.identityVerificationStatus
                )
                SPUtils.put(activity, "nick_name", it.data.user.nickName ?: "")
                SPUtils.put(activity, "companyStatus", it.data.user.companyStatus)
                // A null currentCompany is stored as "". This makes the isNotEmpty check in the
                // employee entry fail and show its toast instead of sending a request.
                if (it.data.user.currentCompany == null) {
                    SPUtils.put(activity, "currentCompany", "")
                } else {
                    SPUtils.put(activity, "currentCompany", it.data.user.currentCompany)
                }

                // The status is read back from SPUtils right after being written, so the branch
                // acts on this response's value. Values 1, 4 and 5 share the no-company layout, 2
                // and 6 get their own, and any other value, such as 3, leaves the visibilities as
                // they were.
                if (SPUtils.get(
                        activity,
                        "companyStatus",
                        ""
                    ).toString() == "1" ||
                    SPUtils.get(
                        activity,
                        "companyStatus",
                        ""
                    ).toString() == "4" ||
                    SPUtils.get(
                        activity,
                        "companyStatus",
                        ""
                    ).toString() == "5"
                ) {
                    // Hides the company card, the project counts and the contract strip, and shows
                    // the no-company panel and its button, labelled for creating a company.
                    rl_transport.visibility = View.GONE
                    ll_pro_num.visibility = View.GONE
                    ll_no_company.visibility = View.VISIBLE
                    ll_btn.visibility = View.VISIBLE
                    ll_hetong.visibility = View.GONE
                    stv_create.text = "创建企业"

                    // The listener is set again on each resume. setOnClickListener keeps only the
                    // latest one, so the button always follows the most recent status branch.
                    stv_create.setOnClickListener {

                        // A stored user_identity of "0" routes to the real-name popup instead of
                        // the create-company screen. Any other value, including an empty one, goes
                        // straight through.
                        if (SPUtils.get(activity, "user_identity", "")
                                .toString() == "0"
                        ) {
                            realNameTips()
                        } else {
                            activity?.startActivity<BusinessManagementActivity>()
                        }


                    }

                } else if (SPUtils.get(activity, "companyStatus", "").toString() == "2"
                ) {

                    // Shows the company card but swaps the certified badge and type label for the
                    // status text. It also shows the button, labelled to continue certification.
                    rl_transport.visibility = View.VISIBLE
                    ll_pro_num.visibility = View.GONE
                    ll_no_company.visibility = View.GONE
                    ll_btn.visibility = View.VISIBLE
                    ll_hetong.visibility = View.GONE
                    bussiness_certified_status.visibility = View.GONE
                    stv_bussiness_type.visibility = View.GONE
                    stv_bussiness_type.visibility = View.GONE
                    tv_bussiness_status.visibility = View.VISIBLE
                    stv_create.text = "继续认证 >"
                    stv_create.setOnClickListener {

                        if (SPUtils.get(activity, "user_identity", "")
                                .toString() == "0"
                        ) {
                            realNameTips()
                        } else {

                            // Continuing certification passes fromWhere 2 along with the three
                            // owner-set fields. This is the only place roleType and parentId leave
                            // the fragment.
                            activity?.startActivity<CreateBussinessAuthActivity>(
                                "fromWhere" to 2,
                                "parentId" to parentId,
                                "companyId" to companyId,
                                "type" to roleType
                            )

                        }

                    }

                } else if (SPUtils.get(activity, "companyStatus", "").toString() == "6") {

                    // The reverse of the previous branch: it shows the badge, type and counts, and
                    // hides the no-company panel and the button. ll_hetong is not touched here;
                    // the contract statistics callback decides it.
                    rl_transport.visibility = View.VISIBLE
                    bussiness_certified_status.visibility = View.VISIBLE
                    stv_bussiness_type.visibility = View.VISIBLE
                    tv_bussiness_status.visibility = View.GONE
                    ll_pro_num.visibility = View.VISIBLE
                    ll_no_company.visibility = View.GONE
                    ll_btn.visibility = View.GONE

                }

                // Requested only after a successful user-info response, and after the layout
                // branch has run. Its result is handled by the callback object built from this
                // fragment.
                viewModelLogin.getCurrentCompanyInfo(WorkbenchFragmentOnResumeClosure1x3(this))

            }

        }

        //我的项目
        viewModel.getProNum {
            // Fills both project counts from the server's strings and then sizes each one by its
            // trimmed length.
            if (it.code == 200) {
                tv_mine_pro.text = it.data.mine
                val resultStr1 = tv_mine_pro.text

                // Text longer than 6 characters after trimming gets the smaller dimension and a
                // monospace face. For example, "1234567" (7 characters) becomes small and
                // monospace, while "123456" stays at sp_7 in bold.
                if (resultStr1.trim().length > 6) {
                    tv_mine_pro.textSize = resources.getDimension(R.dimen.sp_5)
                    tv_mine_pro.typeface = Typeface.MONOSPACE
                } else {
                    tv_mine_pro.textSize = resources.getDimension(R.dimen.sp_7)
                    tv_mine_pro.typeface = Typeface.DEFAULT_BOLD
                }


                // Uses the same length rule for the joined count, checked separately from the mine
                // count, so the two can end up with different sizes.
                tv_pro_join.text = it.data.joined
                val resultStr = tv_pro_join.text

                if (resultStr.trim().length > 6) {
                    tv_pro_join.textSize = resources.getDimension(R.dimen.sp_5)
                    tv_pro_join.typeface = Typeface.MONOSPACE
                } else {
                    tv_pro_join.textSize = resources.getDimension(R.dimen.sp_7)
                    tv_pro_join.typeface = Typeface.DEFAULT_BOLD
                }

            }
        }
        //企业账户
        viewModelAcount.getCompanyAccount {
            // allAmount is shown as sent and sized with the same 6-character threshold. An amount
            // such as "12345.67" (8 characters) therefore drops to the smaller size.
            if (it.code == 200) {
                tv_pro_collect.text = it.data.allAmount
                val resultStr = tv_pro_collect.text

                if (resultStr.trim().length > 6) {
                    tv_pro_collect.textSize = resources.getDimension(R.dimen.sp_5)
                    tv_pro_collect.typeface = Typeface.MONOSPACE
                } else {
                    tv_pro_collect.textSize = resources.getDimension(R.dimen.sp_7)
                    tv_pro_collect.typeface = Typeface.DEFAULT_BOLD
                }

            }
        }
        //合同统计
        mContractViewModel.contractStatistics {
            if (it.code == 200) {

                // With a pending count above zero, the badge is always shown, but the strip
                // ll_hetong appears only when the stored status is "6". For example, signingNum 3
                // with status 2 shows the badge "待签署3" while the strip stays hidden.
                if (it.data.signingNum > 0) {
                    tv_hetong_management_contract_num.visibility = View.VISIBLE
                    if (SPUtils.get(
                            activity,
                            "companyStatus",
                            ""
                        ).toString() == "6"
                    ) {
                        ll_hetong.visibility = View.VISIBLE
                    } else {
                        ll_hetong.visibility = View.GONE
                    }

                    // The badge joins the label text with the number, and the strip shows the bare
                    // number. A count of 3 sets the badge to "待签署3" and tv_dai_contract to "3".
                    tv_hetong_management_contract_num.text = "待签署" + it.data.signingNum
                    tv_dai_contract.text = it.data.signingNum.toString()
                } else {
                    // A count of zero or less hides both, overriding any visibility the status
                    // branch above may have set.
                    tv_hetong_management_contract_num.visibility = View.GONE
                    ll_hetong.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Shown when a user with user_identity "0" taps the create or continue button. Its confirm
     * button leads into auth.
     */
    fun realNameTips() {
        // A tap outside closes the popup, the back key does not, and the popup is destroyed on
        // dismiss, so each call builds a fresh instance.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                RealNamePopup(requireContext(), "个人实名认证",

                    "创建（加入）企业需要先进行个人实名认证，请点击“前往认证”进行操作",
                    "", "前往认证",
                    object : RealNamePopup.onClick {
                        // The tips and imgUrl arguments are not used. Confirming simply starts the
                        // authentication request.
                        override fun click(tips: String, imgUrl: String) {

                            auth()

                        }

                    })
            )
            .show()
    }

    /**
     * Builds the request body from three parts (account, redirect and app scheme), sends it, and
     * opens the returned URL in H5Activity.
     */
    private fun auth() {
        val psnAuth = PsnAuth()
        val psnAuthConfig = PsnAuthConfig()
        // The account is the "phone" preference as stored. If none was saved, it is sent as an
        // empty string.
        psnAuthConfig.psnAccount = SPUtils.get(activity, "phone", "").toString()

        val redirectConfig = RedirectConfig()
        redirectConfig.redirectUrl = "https://redirect.example/"

        psnAuth.psnAuthConfig = psnAuthConfig
        psnAuth.redirectConfig = redirectConfig
        // The app scheme tells the web flow which in-app link to return to once it finishes.
        psnAuth.appScheme = "esign://demo/realBack"

        // Loading is cleared first thing in the callback, whatever the response code.
        loading(true)
        viewModelLogin.getPsnAuthUrl(psnAuth) {

            loading(false)
            // On 200, data is used directly as the URL for the web screen.
            if (it.code == 200) {
                activity?.startActivity<H5Activity>("url" to it.data)

            } else if (it.code != 401) {
                // Failures other than 401 show the server's message. A 401 shows nothing here.
                XToastUtils.toast(it.msg)
            }
        }


    }
}
