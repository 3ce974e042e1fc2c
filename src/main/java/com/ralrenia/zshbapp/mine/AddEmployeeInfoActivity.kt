/*
 * Provides a form screen that adds, or edits and deletes, one employee of a company, chosen by the
 * "type" extra. onCreate reads the extras, sets the title and in edit mode loads the employee
 * through the view model to fill the fields. The save button validates the fields in order, then
 * save() posts an ApplayBean built from companyId, userId and the trimmed field text. userId is
 * shared state: it is empty in the add modes, and in edit mode it is taken from the extra and then
 * replaced by the loaded value.
 */
package com.ralrenia.zshbapp.mine

import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.isMobileNO
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.utils.LimitInputTextWatcher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import org.jetbrains.anko.toast

class AddEmployeeInfoActivity : BaseActionBarBaiActivity() {

    /**
     * Built directly by NewInstanceFactory rather than through the activity's ViewModelStore, so
     * it is not kept across recreation; lazy keeps one instance for each activity object.
     */
    private val viewModels: BussinessViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    var userId: String = ""
    var companyId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_employee_info)
        val type = intent.getIntExtra("type", 0)
        // The non-null assertion throws if the caller omits the companyId extra, in every mode.
        companyId = intent.getStringExtra("companyId")!!
        // Each of the two watchers gets a negated character-class pattern; this one covers
        // everything except the middle dot and ideographs in the range U+4E00 to U+9FA5.
        findViewById<EditText>(R.id.et_realName)
            .addTextChangedListener(
                LimitInputTextWatcher(
                    findViewById<EditText>(R.id.et_realName),
                    "[^·\\u4E00-\\u9FA5]"
                )
            )
        findViewById<EditText>(R.id.et_postName)
            .addTextChangedListener(
                LimitInputTextWatcher(
                    findViewById<EditText>(R.id.et_postName),
                    "[^a-zA-Z0-9\\u4E00-\\u9FA5]"
                )
            )
        // Type 1 and type 3 differ only in title; any other value, including the default 0 when
        // the extra is missing, opens edit mode.
        when (type) {
            1 -> {
                setActionBarTitle("添加员工")
                userId = ""
            }
            3 -> {
                userId = ""
                setActionBarTitle("输入手机号添加")

            }
            else -> {
                setActionBarTitle("编辑员工")
                // Edit mode also requires a userId extra, and getEmployeesInfo later converts it
                // with toLong(), which throws if it is not numeric.
                userId = intent.getStringExtra("userId")!!
                val createBy = intent.getBooleanExtra("createBy", false)
                getEmployeesInfo(companyId)
                // The delete button is added only when createBy is false.
                if (!createBy) {
                    setConfirmButtonOnClickListener("删除员工", R.color.color_000) {
                        // Declared before assignment so the button lambdas can refer to the popup;
                        // they only run after show(), by which time popupView is set.
                        var popupView: BasePopupView? = null
                        popupView = XPopup.Builder(this)
                            .hasNavigationBar(false)
                            .isViewMode(true)
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .hasBlurBg(true)
                            .dismissOnTouchOutside(false)
                            .autoDismiss(false)
                            .popupAnimation(PopupAnimation.NoAnimation) //无动画的弹窗
                            .asConfirm("温馨提示", "确定要删除已选员工？",
                                "否",
                                "是",
                                {
                                    // autoDismiss(false) means neither button closes the popup by
                                    // itself, so both callbacks dismiss it explicitly.
                                    delEmployees()
                                    popupView?.dismiss()
                                }, {
                                    popupView?.dismiss()
                                }, false, R.layout.custom_confirm_pop
                            )

                        popupView?.show()
                    }
                }
            }
        }
        findViewById<LinearLayout>(R.id.ll_post_authority).setOnClickListener {
            toast("其他权限暂未开放")
        }

        // Checks run in this order and stop at the first failure; for example, a 21-character post
        // name passes the name and phone checks, then is rejected at the 20-character limit before
        // the click throttle is reached.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            if (findViewById<EditText>(R.id.et_realName).text.toString().isEmpty()
            ) {
                toast("请输入真实姓名")
                return@setOnClickListener
            }
            val realName: String =
                findViewById<EditText>(R.id.et_realName).text.toString().trim()
            if (realName.length > 10) {
                toast("真实姓名不能超过10个字")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_phone).text.isEmpty()) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_postName).text.toString().isEmpty()
            ) {
                toast("请输入职位名称")
                return@setOnClickListener
            }
            val postName: String =
                findViewById<EditText>(R.id.et_postName).text.toString().trim()
            if (postName.length > 20) {
                toast("职位名称不能超过20个字")
                return@setOnClickListener
            }
            // The throttle comes after field validation, so validation messages are always shown.
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            // The phone format is checked last, and save() runs only when it passes.
            if (checkPhone()) {
                save()
            }
        }


    }

    private fun checkPhone(): Boolean {
        // Stays false unless the text is non-blank and accepted by isMobileNO, and in that case
        // the error message is shown.
        var phoneflag = false
        if (findViewById<EditText>(R.id.et_phone).text.toString().isNotBlank()) {
            if (isMobileNO(findViewById<EditText>(R.id.et_phone).text.toString())) {
                phoneflag = true
            }
        }
        if (!phoneflag) {
            toast("请输入正确的手机号")
            return false
        }
        return phoneflag
    }


    fun delEmployees() {
        val bean = ApplayBean()
        bean.companyId = companyId
        bean.userId = userId
        viewModels.deleteEmployees(bean) {
            // The server message is shown whether or not the delete succeeded; only code 200
            // closes the screen.
            if (it.code == 200) {

                finish()
            }
            toast(it.msg)
        }
    }

    fun getEmployeesInfo(companyId: String) {
        viewModels.getEmployees(companyId, userId.toLong()) {
            if (it.code == 200) {

                // Overwrites userId with the server's value, which save() and delEmployees() then
                // send.
                userId = it.data.userId
                findViewById<EditText>(R.id.et_realName).setText(it.data.nickName)
                findViewById<EditText>(R.id.et_phone).setText(it.data.phonenumber)
                findViewById<EditText>(R.id.et_postName).setText(it.data.postName)
                // The authority label is set to a fixed text rather than to a value from the
                // response.
                findViewById<TextView>(R.id.tv_post_authority).setText("项目经理")
            } else if (it.code == 401) {

            } else {
                toast(it.msg)
            }
        }
    }

    /**
     * Serves both add and edit: userId is empty in the add modes, and roleId is always "0".
     */
    fun save() {
        val bean = ApplayBean()
        bean.companyId = companyId
        bean.userId = userId
        bean.roleId = "0"
        bean.nickName = findViewById<EditText>(R.id.et_realName).text.toString().trim()
        bean.postName = findViewById<EditText>(R.id.et_postName).text.toString().trim()
        bean.phonenumber = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        viewModels.saveEmployee(bean) {
            // The message is shown before the success check, so it appears on failure too.
            toast(it.msg)
            if (it.code == 200) {
                finish()
            }
        }
    }

    /**
     * Request payload for save and delete; every field is nullable and defaults to null, and each
     * call sets only the fields it uses.
     */
    data class ApplayBean(
        var companyId: String? = null,
        var userId: String? = null,
        var roleId: String? = null,
        var nickName: String? = null,
        var postName: String? = null,
        var phonenumber: String? = null
    )
}
