/*
 * Lets the user edit a company's logo, name and abbreviation. On creation it fetches the company
 * record for the companyId extra and fills the form. Picking an image opens the gallery with Luban
 * compression, previews the result and uploads it, storing the returned ossId in imgPath. Saving
 * validates the name, builds an ApplayBean from companyId, imgPath and the fields, pushes the name
 * into the Hyphenate chat profile and submits the bean. Both the back key and the action-bar back
 * button lead to a confirmation popup, and only its confirm button finishes the activity.
 */
package com.ralrenia.zshbapp.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.utils.GlideEngine
import com.ralrenia.zshbapp.utils.LimitInputTextWatcher
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import java.io.File
import kotlinx.android.synthetic.main.activity_edit_business_info.*
import org.jetbrains.anko.toast
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class EditBusinessInfoActivity : BaseActionBarBaiActivity() {
    /**
     * Holds the confirm popup from backTips so that its own buttons can dismiss it; the cancel
     * button resets it to null.
     */
    var popupView: BasePopupView? = null
    /**
     * NewInstanceFactory just constructs the model, so this instance lives only as long as this
     * activity object; its first use is the info request in onCreate.
     */
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    /**
     * Set once from the intent in onCreate and reused by both the fetch and the save.
     */
    var companyId = ""
    /**
     * Sent as attachLink on save: first the server's attachLink, then the ossId from each finished
     * upload. Until an upload callback arrives, save still sends the previous id.
     */
    var imgPath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_business_info)
        setActionBarTitle("修改信息")

        // The extra is required; if it is absent, the !! throws and the activity fails to open.
        companyId = intent.getStringExtra("companyId")!!
        viewModels.getCompanyInfo(companyId, {
            if (it.code == 200) {
                loadImage(it.data.attachLinkUrl, iv_header)
                imgPath = it.data.attachLink
                et_company_name.setText(it.data.companyName)
                // With no stored abbreviation the full name is shown, so saving without edits
                // sends the name as the abbreviation.
                if (it.data.abbreviation == null) {
                    et_business_abbr.setText(it.data.companyName)
                } else {
                    et_business_abbr.setText(it.data.abbreviation)
                }

            } else if (it.code == 401) {

            } else {
                toast(it.msg)
            }
        })

        iv_header.setOnClickListener {//选择头像
            SelectUpdatePic()
        }
        // The pattern matches every character outside ASCII letters, digits and the CJK range
        // U+4E00 to U+9FA5, for example a space or '-'.
        et_business_abbr.addTextChangedListener(
            LimitInputTextWatcher(
                et_business_abbr, "[^a-zA-Z0-9\\u4E00-\\u9FA5]"
            )
        )

        tv_save.setOnClickListener {
            // Checks run in order: empty name, then more than 25 characters (26 is rejected), then
            // the fast-click guard. The length is measured before the trim that save applies.
            if (et_company_name.text.toString().isEmpty()) {
                toast("请输入企业名称")
                return@setOnClickListener
            }
            if (et_company_name.text.length > 25) {
                toast("企业名称不能超过25个字")
                return@setOnClickListener
            }

            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            } else {
                save()
            }
        }
        setLeftButtonOnClickListener {
            backTips()
        }
    }

    fun save() {
        var bean = ApplayBean()
        bean.companyId = companyId
        bean.attachLink = imgPath
        bean.companyName = et_company_name.text.toString().trim()
        // An empty abbreviation falls back to the trimmed name, e.g. name " Foo " with an empty
        // abbreviation gives "Foo" for both.
        if (et_business_abbr.text.toString().isEmpty()) {
            bean.abbreviation = et_company_name.text.toString().trim()
        } else {
            bean.abbreviation = et_business_abbr.text.toString().trim()
        }
        // The chat profile is updated before the server edit and whatever its outcome.
        var enterpriseName = bean.companyName
        if (enterpriseName != null) {
            updateIMInfo(enterpriseName)
        }
        // The server message is always shown, but only code 200 closes the screen; otherwise the
        // form stays open for another try.
        viewModels.editCompanyInfo(bean) {
            toast(it.msg)
            if (it.code == 200) {
                finish()
            }
        }

    }

    private fun updateIMInfo(enterpriseName: String) {
        // Only runs while a chat session is logged in. Nickname and avatar come from the SPUtils
        // keys "nick_name" and "user_icon" (empty by default), and the company name goes into ext.
        if (EMClient.getInstance().isLoggedIn()) {
            val userInfo = EMUserInfo()
            userInfo.setUserId(EMClient.getInstance().getCurrentUser())
            userInfo.nickname = SPUtils.get(this, "nick_name", "").toString()
            userInfo.avatarUrl = SPUtils.get(this, "user_icon", "").toString()
            userInfo.setSignature("先相信，再看见")
            userInfo.birth = ""
            userInfo.email = ""
            userInfo.phoneNumber = ""
            userInfo.gender = 1
            userInfo.ext = enterpriseName
            EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, object :
                EMValueCallBack<String> {
                override fun onSuccess(value: String?) {
                    Log.e("环信", "设置用户信息onSuccess: " + value.toString())
                }

                override fun onError(error: Int, errorMsg: String) {

                }
            })
        }
    }

    fun SelectUpdatePic() {
        // Allows one image of at most 1024000 bytes, and Luban skips files below its ignoreBy
        // threshold of 100. If compression fails, null is passed as the compressed path. Request
        // code 188 must match the check in onActivityResult.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setSelectMaxFileSize(1024000)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            }).forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            var media =
                PictureSelector.obtainSelectorList(data)// LocalMedia 里面返回三种path 1.压缩， 2.真实 3.原图  判断是否是否压缩开启
            //如果你只需要其中一种类型使用以下代码
            val compressPath = (if (media[0].compressPath != null) media[0].compressPath else media[0].realPath)
            loadImage(compressPath!!, iv_header)
            // The preview appears at once, but imgPath changes only if the upload reply carries
            // data.
            viewModels?.updateSinglePic(compressPath) {
                if (it.data == null) return@updateSinglePic
                imgPath = it.data.ossId
                Log.e("imgpath", imgPath)
            }

        }
    }

    private fun backTips() {
        // Touching outside the popup does not close it and it never dismisses itself, so the user
        // must pick a button. Confirm finishes the activity; cancel dismisses the popup and clears
        // popupView.
        popupView = XPopup.Builder(this).hasNavigationBar(false)
            .isViewMode(true).isDestroyOnDismiss(true).hasBlurBg(true)
            .dismissOnTouchOutside(false).autoDismiss(false).popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm("提示", "确定要返回吗？返回不会保存已填写的信息", "取消", "确定", {
                finish()
                popupView?.dismiss()
            }, {
                popupView?.dismiss()
                popupView = null
            }, false, R.layout.custom_confirm_pop).show()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For the back key super is not called, so leaving the screen is decided by the popup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backTips()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Request body for editCompanyInfo; save never sets attachLinkUrl, so it stays null.
     */
    data class ApplayBean(
        var companyId: String? = null,
        var attachLink: String? = null,
        var companyName: String? = null,
        var attachLinkUrl: String? = null,
        var abbreviation: String? = null
    )


}
