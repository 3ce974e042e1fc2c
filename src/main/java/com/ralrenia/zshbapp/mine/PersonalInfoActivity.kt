/*
 * Lets the signed-in user view and edit their profile (name, phone, sex, avatar) and see their
 * identity-verification state. onCreate shows the saved phone, loads the profile through initDate
 * and wires the avatar, sex and save rows. onResume fetches the user again, stores the
 * verification flag, and then either requests an e-sign auth link or shows the verified state. An
 * avatar pick goes through a permission check, then the gallery picker with Luban compression;
 * onActivityResult uploads the file. The sex, imgPath and imgPathID fields hold the edited values
 * until editSave sends them and mirrors the name and avatar to the chat SDK profile.
 */
package com.ralrenia.zshbapp.mine

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allen.library.shape.ShapeTextView
import com.blankj.utilcode.util.PermissionUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.PsnAuth
import com.ralrenia.zshbapp.api.PsnAuthConfig
import com.ralrenia.zshbapp.api.RedirectConfig
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.GlideEngine
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.util.XPopupUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xuexiang.xui.widget.imageview.RadiusImageView
import java.io.File
import org.jetbrains.anko.toast
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class PersonalInfoActivity : BaseActionBarBaiActivity() {

    /**
     * viewModel serves profile loading, auth-link, save and chat-profile calls. viewModels is used
     * only for the avatar upload. Both are created on first use.
     */
    private val viewModel: LoginViewModel by lazy(PersonalInfoActivityViewModelClosure2)
    private val viewModels: BussinessViewModel by lazy(PersonalInfoActivityViewModelsClosure2)
    /**
     * 0 男 1 女
     */
    var sex :String = ""
    /**
     * imgPath is the avatar URL to display and imgPathID is the stored avatar id. initDate fills
     * both, and a successful upload replaces both. editSave sends whatever they hold when it runs.
     */
    var imgPath: String = ""
    var imgPathID: String = ""
    /**
     * Set only when getPsnAuthUrl answers code 200. The certified-row click reads this field at
     * click time, so it passes the latest value.
     */
    var authUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info)
        setActionBarTitle("修改个人信息")
        // Shows the phone saved in preferences at once. initDate overwrites it when the server
        // answers 200.
        findViewById<TextView>(R.id.tv_phone).text = SPUtils.get(this, "phone","").toString()
        initDate()
        findViewById<LinearLayout>(R.id.ll_header).setOnClickListener {
            // The picker opens directly only when all three permissions are already granted.
            // Otherwise a confirm dialog explains the need before asking.
            if (PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                )
            ) {
                SelectUpdatePic()
            } else {
                // popupView is declared before it is assigned so the dialog's own button lambdas
                // can dismiss it. autoDismiss(false) means the buttons do not close it by
                // themselves.
                var popupView: BasePopupView? = null
                popupView = XPopup.Builder(this)
                    .hasNavigationBar(false)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .hasBlurBg(true) //模糊效果
                    .dismissOnTouchOutside(false)
                    .autoDismiss(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asConfirm(
                        "权限获取说明",
                        "我们需要存储权限和相机拍照权限用于显示手机相册和拍照来获取您需要上传的图片",
                        "取消",
                        "确定",
                        {
                            popupView?.let {
                                it.dismiss()
                            }
                            val rxPerm = RxPermissions(this)
                            rxPerm.setLogging(true)
                            // The subscriber gets true only if every requested permission is
                            // granted. On any denial nothing else happens, because the dialog is
                            // already dismissed.
                            rxPerm.request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                                .subscribe {
                                    if (it) {
                                        SelectUpdatePic()
                                    }
                                }
                        },
                        {
                            popupView?.let {
                                it.dismiss()
                            }
                        },
                        false,
                        R.layout.custom_confirm_pop
                    )
                    .show()
            }
        }
        ///性别
        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener {
            XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(false)
                .customHostLifecycle(lifecycle) //自己管理生命周期
                .moveUpToKeyboard(false) //是否移动到软键盘上面，默认为true
                .isDestroyOnDismiss(false) // 是否销毁弹窗, 设置了是的话, dismiss后下次show是新的弹窗, 默认false
                .borderRadius(
                    XPopupUtils.dp2px(this, 15f).toFloat()
                )
                .isDestroyOnDismiss(true)
                .asBottomList(
                    "性别",
                    arrayOf("男", "女")
                ) { position, text ->
                    findViewById<TextView>(R.id.tv_sex).text = text
                    // Position 0 ("男") becomes "0" and position 1 ("女") becomes "1", the same
                    // codes initDate reads from the server.
                    sex = position.toString()
                }
                .show()
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Drops rapid repeat taps so editSave does not fire overlapping save requests.
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            editSave()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from H5Activity refreshes the verification
        // row. The status is written to preferences and read back as a string. Only "0" takes the
        // unverified branch; any other value, including an empty one, shows the verified state.
        viewModel.getUserInfo {
            SPUtils.put(this,"user_identity",it.data.user.identityVerificationStatus)
               when(SPUtils.get(this, "user_identity","").toString()){
                   "0"->{
//                            未实名认证
                       auth()
                       findViewById<ShapeTextView> (R.id.tv_status).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_end_arrow).visibility = View.VISIBLE
                        findViewById<ShapeTextView> (R.id.stv_certified).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_certified).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_certified).setOnClickListener {
                            var intent = Intent(this, H5Activity::class.java)
                            intent.putExtra("url", authUrl)
                            startActivity(intent)
                        }
                   }
                   else->{
//                        已实名认证
                       findViewById<ShapeTextView>(R.id.tv_status).visibility = View.GONE
                       findViewById<ImageView>(R.id.iv_end_arrow).visibility = View.GONE
                       findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                       // In the verified branch, the user-info nickName replaces the name that
                       // initDate set.
                       findViewById<TextView>(R.id.tv_name).text = it.data.user.nickName
                       findViewById<ShapeTextView>(R.id.stv_certified).visibility = View.VISIBLE
                       findViewById<LinearLayout>(R.id.ll_certified).isEnabled = false

                   }
               }
        }
    }

    /**
     * EasyPermissions calls this again after REQUEST_PERMISSION_STORAGE is granted. It asks for
     * write storage only when that permission is still missing.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_STORAGE)
    fun init() {
        Log.e("test", "=--")
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(
                this,
                "请同意使用存储功能",
                REQUEST_PERMISSION_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }
    // 权限申请结果回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result under code 0 re-checks the camera permission and asks again under the same
        // code. That next result also passes through this branch.
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // 没有相机权限时继续申请
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(
                    this,
                    "请同意使用相机功能",
                    REQUEST_PERMISSION_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }

    }

    /**
     * The loading indicator stays until the profile callback returns. Code 200 fills the views and
     * fields. Any other code shows its message, except 401, which shows nothing here.
     */
    private fun initDate(){
        loading(true)
        viewModel.getPersonInfo{
            loading(false)
            if(it.code == 200){
                val imgUrl = it.data.avatarUrl
                loadImage(imgUrl,R.mipmap.icon_new_default_header , findViewById<RadiusImageView>(R.id.iv_header))
                imgPath = it.data.avatarUrl
                imgPathID = it.data.avatar
                findViewById<TextView>(R.id.tv_name).text = it.data.nickName
                findViewById<TextView>(R.id.tv_phone).text  = it.data.phonenumber

                // "0" maps to 男 and "1" to 女. Anything else, including null, shows 未知 and sets sex
                // to "2", which editSave sends unless the user picks a value.
                if("0" == it.data.sex){
                    findViewById<TextView>(R.id.tv_sex).text = "男"
                    sex = "0"
                } else if("1" == it.data.sex){
                    findViewById<TextView>(R.id.tv_sex).text = "女"
                    sex = "1"
                } else {
                    findViewById<TextView>(R.id.tv_sex).text = "未知"
                    sex = "2"
                }
            } else {
                if(it.code != 401) {
                    toast(it.msg)
                }
            }

        }

    }

    /**
     * 获取个人实名认证链接
     */
    private fun auth() {
        //个人账号认证实体
        val psnAuth = PsnAuth()
        // The request uses the saved phone as the account, plus a redirect URL and an app scheme
        // for returning to the app. The returned data string becomes authUrl.
        val psnAuthConfig = PsnAuthConfig()
        psnAuthConfig.psnAccount = SPUtils.get(
            this,
            "phone",
            ""
        ).toString()
        val obj = RedirectConfig()
        obj.redirectUrl = "https://redirect.example/"
        psnAuth.psnAuthConfig = psnAuthConfig
        psnAuth.redirectConfig = obj
        psnAuth.appScheme = "esign://demo/realBack"
        loading(true)
        viewModel.getPsnAuthUrl(psnAuth) {
            loading(false)
            if (it.code == 200) {
                authUrl = it.data.toString()
            } else {
                if (it.code != 401) {
                    toast(it.msg)
                }
            }
        }
    }
    /**
     * The nickname is taken from the tv_name text as displayed. updateIMInfo runs before
     * editMyInfo, so the chat profile is updated even if the server save fails. The screen closes
     * only on code 200.
     */
    fun editSave(){
        val workBench = CodeLoginActivity.WorkBench()
        workBench.nickName = findViewById<TextView>(R.id.tv_name).text.toString().trim()
        workBench.sex=sex
        workBench.avatarUrl=imgPath
        workBench.avatar=imgPathID
        updateIMInfo(workBench)
        loading(true)
        viewModel.editMyInfo(workBench){
            loading(false)
            if(it.code == 200){
               finish()
            } else {
                if(it.code != 401) {
                    toast(it.msg)
                }
            }

        }
    }
    private fun updateIMInfo(bean: CodeLoginActivity.WorkBench) {
        // Runs only when the chat client is logged in. It first writes nick_name and user_icon to
        // preferences, then reads them back into EMUserInfo. The remaining fields get fixed
        // values. The built info is handed to the closure passed to getCurrentCompanyInfo.
        if (EMClient.getInstance().isLoggedIn) {
            SPUtils.put(this,"nick_name" , bean.nickName)
            SPUtils.put(this, "user_icon",  bean.avatarUrl)
            val info = EMUserInfo()
            info.userId = EMClient.getInstance().currentUser
            info.nickname = SPUtils.get(this,"nick_name","").toString()//修改名字
            info.avatarUrl =
                SPUtils.get(this,"user_icon" ,"").toString()//修改头像信息
            info.signature = "先相信，再看见" //个性签名
            info.birth = "" //生日
            info.email = "" //邮箱
            info.phoneNumber = "" //电话
            info.gender = 1 //性别
            viewModel.getCurrentCompanyInfo(PersonalInfoActivityUpdateIMInfoClosure(info))
        }


    }

    /**
     * 选择图片
     */
    fun SelectUpdatePic(){

        // Single-image gallery with a size cap of 1024 * 1000 = 1,024,000 in the picker's unit.
        // Luban's ignoreBy(100) leaves files under 100 KB uncompressed. The 188 request code is
        // matched in onActivityResult.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setSelectMaxFileSize(1024 * 1000)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File) {
                            // Gives the picker the compressed file's path, which becomes
                            // compressPath on the selected item.
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            // A null path on error leaves no compressed path, so onActivityResult
                            // falls back to realPath.
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == RESULT_OK && requestCode == 188) {
            val selectList = PictureSelector.obtainSelectorList(data)
            // Prefers the compressed file. If compression returned null, the original realPath is
            // used.
            val path = if (selectList[0].compressPath != null) {
                selectList[0].compressPath
            } else {
                selectList[0].realPath
            }
            // Previews the chosen image before the upload finishes.
            loadImage(path,  findViewById<RadiusImageView>(R.id.iv_header))
            /**
             * 修改图片
             */
           viewModels.updateSinglePic(path){
               if(it.code == 200){
                   imgPathID = it.data.ossId
                   imgPath =  it.data.url
                   Log.e("imgpath", imgPath)
               } else {
                   if(it.code != 401) {
                       toast(it.msg)
                   }
               }

           }

        }
    }

    /**
     * Request codes for EasyPermissions. Both the storage and camera requests use
     * REQUEST_PERMISSION_STORAGE (0).
     */
    companion object {
        // 申请Storage权限  的 请求码
        const val REQUEST_PERMISSION_STORAGE = 0
        // 申请camera权限的请求码
        const val REQUEST_PERMISSION_CAMERA = 1
    }
}
