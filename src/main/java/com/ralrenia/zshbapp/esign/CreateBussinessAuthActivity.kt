/*
 * Runs the screen for creating a company record, or editing one when launched with fromWhere 2,
 * and then opens a web signing page. The launch "type" chooses the role labels and dictionary key.
 * Edit mode fills the form from getCreateCompanyById. Proof images go through a picker, are
 * compressed with Luban, and are uploaded one at a time; the upload ids are joined into
 * moreImgPath. The submit button checks each field in turn, requires the agreement checkbox (or
 * shows a popup that ticks it), and then save() posts a dataBeans payload and opens
 * BussinessH5Activity with the returned url.
 */
package com.ralrenia.zshbapp.esign

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.valtabex.android.common.localCache
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ApplyInfoBean
import com.ralrenia.zshbapp.api.BannerDataBean
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.login.ImproveInformationActivity
import com.ralrenia.zshbapp.login.ImprovePopup
import com.ralrenia.zshbapp.login.LoginPopup
import com.ralrenia.zshbapp.login.SelectTypeLinkActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import com.xuexiang.xui.widget.imageview.RadiusImageView

import java.io.File

import kotlinx.android.synthetic.main.activity_create_bussiness_auth.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class CreateBussinessAuthActivity : BaseActionBarBaiActivity() {
    /**
     * Company loaded in edit mode. Each of its fields is read through !!, so it is only used
     * inside the successful load callback.
     */
    private var dataBean : ApplyInfoBean?=null
    /**
     * Role-type choices. showpopRole dereferences this with !!, so it must be filled before that
     * popup is opened.
     */
    var dataBeanFirstList: List<CompanyTypeListBean>? = null
    var dataBeanList: List<CompanyTypeListBean>? = null
    var fromWhere:Int = 0
    /**
     * Image sources shown by PicAdapter: local paths for new picks, or URLs from the loaded
     * record. Its index lines up with mDataOssId, and PicAdapter reads it directly.
     */
    private var mData: MutableList<String> = arrayListOf()
    /**
     * Upload id for each entry in mData, kept at the same index. It holds "" until the upload for
     * that entry returns an ossId.
     */
    private var mDataOssId: MutableList<String> = arrayListOf()
    /**
     * Paths from the latest picker result only; it is cleared on each pick. These are the paths
     * that onActivityResult uploads.
     */
    private var mDataPath: MutableList<String> = arrayListOf()
    private var mAdapter = PicAdapter()
    /**
     * Comma-joined non-empty upload ids sent as proveFile. The submit button refuses to save while
     * it is empty.
     */
    var moreImgPath: String = ""
    /**
     * Role id used as the parent when listing company types. It must parse as a Long, because
     * tv_service_org's listener calls toLong on it.
     */
    var parentId: String = ""
    /**
     * Dictionary key chosen by the launch type in onCreate.
     */
    var dicType: String = ""
    var attachLinkUrl: String = ""
    var companyRoleType: String = ""
    var companyType: String = ""
    var companyId: String = ""
    private val viewModels: BussinessViewModel by lazy(CreateBussinessAuthActivityViewModelsClosure2)
    private val viewModel: LoginViewModel by lazy(CreateBussinessAuthActivityViewModelClosure2)
    /**
     * Ids of the chosen tags, sent as buildList. Edit mode fills it from buildListIds, and each
     * selection result replaces it with the sbtId values.
     */
    var buildId :MutableList<String> = arrayListOf()

    /**
     * Reads the launch extras, sets the type-dependent labels, loads the record in edit mode, and
     * wires every click handler. Nothing is sent until tv_submit passes all its checks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_bussiness_auth)
        setActionBarTitle(title = "创建企业")
        val type = intent.getIntExtra("type", 0)
        fromWhere = intent.getIntExtra("fromWhere", 0)
        // The "parentId" extra is required: the cast throws if it is missing. It also starts as
        // companyRoleType.
        parentId = intent.getStringExtra("parentId") as String
        companyRoleType = parentId
        // Types 1–4 each set the tag label, hint, title, role text and dicType. Any other value
        // leaves the layout defaults and an empty dicType.
        when (type) {
            1 ->{
                tv_type_text.setText("领域方向类型")
                tv_type.setHint("请选择领域方向类型")
                title = "土地机构"
                tv_first_type.setText("土地机构")
                dicType = "zshb_land_company_type"
            }
            2 ->{
                tv_type_text.setText("主投产业类型")
                tv_type.setHint("请选择主投产业类型")
                title = "投资方"
                tv_first_type.setText("投资方")
                dicType = "zshb_investment_company_type"
            }
            3 ->{
                tv_type_text.setText("优势领域类型")
                tv_type.setHint("请选择优势领域类型")
                title = "建工方"
                tv_first_type.setText("建工方")
                dicType = "zshb_development_company_type"
            }
            4 ->{
                tv_type_text.setText("服务领域类型")
                tv_type.setHint("请选择服务领域类型")
                title = "服务方"
                tv_first_type.setText("服务方")
                dicType = "zshb_service_company_type"
            }
        }

        // Edit mode needs a "companyId" extra and refills every form field and image list from the
        // server copy before the user edits.
        if(fromWhere == 2){
            companyId = intent.getStringExtra("companyId") as String
            viewModels.getCreateCompanyById(companyId){
                if (it.code == 200) {
                    dataBean = it.data
                    // Splits the comma lists and drops trailing empty parts. For example, "a,b,"
                    // gives [a, b], and "" gives an empty list, so no image cells are added.
                    val imgList = dataBean!!.proveFileUrl.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toList()
                    val proveFileArray = listOf(imgList)
                    val imgListId = dataBean!!.proveFile.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toList()
                    val proveFileArrays = listOf(imgListId)
                    val resultList: MutableList<BannerDataBean> = ArrayList()
                    for (i in proveFileArray[0].indices) {
                        resultList.add(BannerDataBean(proveFileArray[0][i].toString(), ""))
                    }
                    // The URLs become display entries and the ids become their upload ids, paired
                    // by position. This assumes proveFileUrl and proveFile list the same number of
                    // items in the same order.
                    mDataOssId.addAll(proveFileArrays[0])
                    mData.addAll(proveFileArray[0])
                    mDataPath.addAll(proveFileArray[0])
                    mAdapter.setData()
                    moreImgPath = dataBean!!.proveFile
                    companyId = dataBean!!.companyId
                    companyType = dataBean!!.companyType
                    parentId = dataBean!!.companyRoleType
                    companyRoleType = parentId
                    attachLinkUrl = dataBean!!.attachLinkUrl
                    tv_service_org.text =dataBean!!.companyTypeName
                    et_org_legal_name.setText(dataBean!!.legalRepresentative)
                    et_org_name.setText(dataBean!!.companyName)
                    et_org_num.setText(dataBean!!.creditCode)
                    rv_fuli_tag.visibility=View.VISIBLE
                    tv_type.visibility=View.GONE
                    // A placeholder text so the emptiness check on tv_type passes while the tag
                    // list is shown in its place.
                    tv_type.text = "有值"
                    val datas: MutableList<TypeEntity> =
                        java.util.ArrayList<TypeEntity>()
                    for (i in 0 until dataBean!!.buildList.size){
                        val build = TypeEntity()
                        build.name = dataBean!!.buildList[i]
                        datas.add(build)
                    }
                    val linearLayoutManager = LinearLayoutManager(this)
                    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    rv_fuli_tag.layoutManager = linearLayoutManager
                    rv_fuli_tag.adapter = ImproveInformationActivity.TagAdapters(datas)
                    buildId.addAll(dataBean!!.buildListIds)

                }else{
                    // A 401 is left without a toast. Any other failure shows the message and
                    // closes the screen, since there is nothing to edit.
                    if (it.code != 401){
                        toast(it.msg)
                        finish()
                    }

                }
            }
        }


        // Lists top-level types with parent 0; the result is handled by a separate callback
        // object.
        tv_first_type.setOnClickListener {
            viewModels.companyTypeList(0L, CreateBussinessAuthActivityOnCreateClosure2x1(this))
        }

        // Lists company types under the current role id. A non-numeric parentId would throw here.
        tv_service_org.setOnClickListener {
            viewModels.companyTypeList(parentId.toLong(), CreateBussinessAuthActivityOnCreateClosure3x1(this))
        }


        //实例化适配器
        mgvJzWorkPic.adapter = mAdapter
        //点击图片位置的事件处理
        mgvJzWorkPic.setOnItemClickListener { parent, v, position, id ->
            //判断点击的图片位置为添加按钮的位置时才触发点击事件

            Log.i("posi", "$position ** ${parent.childCount - 1}")
            // Only the last grid cell opens the picker; when fewer than 6 images exist, PicAdapter
            // makes that cell the add button.
            if (position == parent.childCount - 1) {
                //显示照片选择器
                SelectUpdatePic()
            }
        }

        // Opens the tag selector with request code 1000. onActivityResult handles its result when
        // the result code is 101.
        ll_type.setOnClickListener {
            startActivityForResult<SelectTypeLinkActivity>(
                1000,
                "title" to tv_type_text.text.toString()
            )


        }

        // LinkMovementMethod is needed so the ClickableSpans in the agreement text receive taps.
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()
        tv_protocol.text = getClickableSpan()

        // The checks run in a fixed order and stop at the first failure with a toast, so the user
        // sees one message per tap.
        tv_submit.setOnClickListener {
            if (TextUtils.isEmpty(et_org_name.text.toString())) {
                 toast("请输入企业/机构名称")
                return@setOnClickListener
            }

            // Counts UTF-16 chars of the untrimmed text, so the limit is 50 chars including
            // spaces.
            if(et_org_name.text.toString().length > 50){
                toast("企业/机构名称不能超过50个字")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(et_org_num.text.toString().trim())) {
                toast("请输入统一社会信用代码/工商注册号")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(et_org_legal_name.text.toString().trim())) {
                 toast("请输入法定代表人/负责人姓名")
                return@setOnClickListener
            }

            if(et_org_legal_name.text.toString().length > 10){
                toast("法定代表人/负责人姓名不能超过10个字")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(tv_first_type.text.toString().trim())) {
                 toast("请选择企业角色类型")
                return@setOnClickListener
            }


            if (TextUtils.isEmpty(tv_service_org.text.toString().trim())) {
                 toast("请选择服务机构类型")
                return@setOnClickListener
            }

            // tv_type is filled either by the placeholder text after a tag selection or left
            // empty, so this check enforces that at least one tag was picked.
            if (TextUtils.isEmpty(tv_type.text.toString().trim())) {
                 toast("请选择${tv_type_text.text.toString().trim()}")
                return@setOnClickListener
            }

            // Stays empty until at least one upload has returned an id, so a pick that has not
            // finished uploading blocks submission.
            if(moreImgPath.isEmpty()){
                toast("请上传图片")
                return@setOnClickListener
            }

            // isFastClick drops repeated taps so one press cannot post the company twice. Without
            // consent, the popup is shown instead.
            if (checkbox.isChecked) {
                if (isFastClick()) {
                    Log.e("FastClick", "点击过快")
                    return@setOnClickListener
                }
                save()
            } else {
                showpopTips()
            }
        }


    }


    /**
     * Shows a popup that can only be closed through its own action. Its callback ticks the
     * checkbox but does not save, so the user taps submit again.
     */
    fun showpopTips() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(LoginPopup(this, 2,
                object : LoginPopup.onClick {
                    override fun click(
                        data1: String,
                        data2: String,
                        data3: String,
                        data4: String,
                        data5: String
                    ) {
                        checkbox.isChecked = true
                    }

                })
            )
            .show()
    }


    /**
     * Request body for saveCompanyAndUserRefine; every field is nullable, and save() fills the
     * ones it sends.
     */
    data class dataBeans(
        var legalRepresentative: String? = null,
        var companyId: String? = null,
        var companyName: String? = null,
        var companyRoleType: String? = null,
        var companyType: String? = null,
        var postName: String? = null,
        var attachLinkUrl: String? = null,
        var buildList: List<String>? = null,
        var email: String? = null,
        var creditCode : String? = null,
        var redirectUrl : String? = null,
        var appScheme : String? = null,
        var url : String? = null,
        var proveFile : String? = null
    )


    /**
     * Builds the payload from the trimmed inputs and the state fields, then posts it. On success
     * it may refresh the login and then opens the signing page with the returned url.
     */
    private fun save() {
        var params = dataBeans()
        params.companyName = et_org_name.text.toString().trim()
        params.legalRepresentative = et_org_legal_name.text.toString().trim()
        params.creditCode = et_org_num.text.toString().trim()
        params.companyRoleType = companyRoleType
        params.companyType = companyType.toString()
        /**
         * Sends the live buildId list rather than a copy.
         */
        params.buildList = buildId
        params.proveFile = moreImgPath
        params.redirectUrl = "https://zshbRedirectBussinessUrl/"
        params.appScheme = "esign://demo/realBack"
        params.companyId = companyId
        viewModels.saveCompanyAndUserRefine(
            params
        ) {
            if (it.code == 200) {
                // Only refreshes the token when no current company is stored under
                // "currentCompany".
                if(SPUtils.get(this, "currentCompany", "").toString().isEmpty()) {
                   refreshLogin()
                }
                // Keeps the id the server returned, so this screen holds the created company's id
                // from here on.
                companyId = it.data.companyId.toString()
                startActivity<BussinessH5Activity>(
                    "url" to it.data.url.toString()
                )

            }else{
                if (it.code != 401){
                    toast(it.msg)
                }
            }
        }
    }

    /**
     * Shows a loading state, fetches a new token and stores it, then reloads the user info. The
     * loading state ends on both outcomes.
     */
    private fun refreshLogin(){
        loading(true)
        viewModels.refreshLogin("") {
            loading(false)
            if (it.code == 200) {
                // The header form with the "Bearer " prefix goes into Constant.TOKEN, the cache
                // and "token"; the raw token goes into "tokenH5".
                Constant.TOKEN = "Bearer " + it.data.token
                localCache(Constant.TOKEN_KEY, "Bearer " + it.data.token)
                SPUtils.put(this, "token", Constant.TOKEN)
                SPUtils.put(this, "tokenH5", it.data.token)
                viewModel.getUserInfo(CreateBussinessAuthActivityRefreshLoginClosure1x1(this))
            }else{
                if (it.code != 401){
                    toast(it.msg)
                }
            }
        }
    }


    /**
     * Opens the gallery for images with request code 188 and compresses each pick before
     * returning.
     */
    fun SelectUpdatePic() {
        // 图片选择
        PictureSelector.create(this@CreateBussinessAuthActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(6 - mData.size)
            .setMinSelectNum(1)
            .setSelectMaxFileSize((1024 * 500 * 2).toLong())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        // Passing null reports no compressed file, so onActivityResult falls back
                        // to realPath for that item.
                        override fun onError(source: String, e: Throwable) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .forResult(188)
    }

    /**
     * Handles two results: picked images (188, RESULT_OK) and tag selection (1000, code 101). A
     * null Intent skips both.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == 188) {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainSelectorList(data)
                // Clearing this first means only the new picks are uploaded below; earlier images
                // keep their ids.
                mDataPath.clear()
                for (i in selectList.indices) {
                    // 注意：如果开启的是单选模式，这里就使用一个字段来获取路径即可
                    // 如果开启多选模式，则需要遍历这个列表，逐个添加
                    val path =
                        if (selectList[i].compressPath == null) selectList[i].realPath else selectList[i].compressPath
                    Log.i("path123", path)
                    mData.add(path)
                    // A blank id marks the entry as not uploaded yet, which the upload callback
                    // matches on.
                    mDataOssId.add("")
                    mDataPath.add(path)

                }
                mAdapter.setData()


                // Starts one upload per new path. Callbacks may return in any order, so each one
                // finds its own slot by path.
                for (i in 0 until mDataPath.size) {
                    val path = mDataPath[i]
                    viewModels.updateSinglePic(path) {
                        if (it.data == null) return@updateSinglePic
                        // Takes the first entry with this path and still no id. If the same path
                        // is picked twice, each callback fills a different slot; if that entry was
                        // deleted first, the result is dropped.
                        val index = mData.indices.firstOrNull { j -> mData[j] == path && mDataOssId[j].isEmpty() }
                            ?: return@updateSinglePic
                        mDataOssId[index] = it.data.ossId
                        // Rebuilt from all ids after each upload, so moreImgPath only lists
                        // finished uploads in grid order.
                        moreImgPath = mDataOssId.filter { id -> id.isNotEmpty() }.joinToString(",")
                        Log.e("mData", mDataOssId.size.toString())
                        Log.e("imgpath", moreImgPath)
                    }

                }

            }


            // The selector returns a serializable list of TypeEntity under "data". The list
            // replaces buildId; an empty list restores the empty tv_type so the submit check fails
            // again.
            if (requestCode == 1000 && resultCode == 101) {
                buildId.clear()
                val datas: MutableList<TypeEntity> = (data.getSerializableExtra("data")
                        as MutableList<TypeEntity>)
                if (datas.size > 0) {
                    rv_fuli_tag.visibility = View.VISIBLE
                    tv_type.visibility = View.GONE
                    // Same placeholder as in edit mode, needed to pass the tv_type check.
                    tv_type.text = "有值"
                    val linearLayoutManager = LinearLayoutManager(this)
                    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    rv_fuli_tag.layoutManager = linearLayoutManager
                    rv_fuli_tag.adapter
                    rv_fuli_tag.adapter = ImproveInformationActivity.TagAdapters(datas)
                    for (i in datas) {
                        buildId.add(i.sbtId)
                    }
                } else {
                    // With no tags, the text view returns and is emptied, so submitting asks for a
                    // selection.
                    rv_fuli_tag.visibility = View.GONE
                    tv_type.visibility = View.VISIBLE
                    tv_type.text = ""
                }
            }
        }

    }


    //选择关闭或打开弹出
    fun showpopRole() {
        // Shows the role choices in a popup up to 65% of the app height. Choosing a role clears
        // the chosen company type, because those types depend on the role.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .borderRadius(16f)
            .maxHeight(
                (XPopupUtils.getAppHeight(this) * .65f).toInt()
            )
            .asCustom(ImprovePopup(this, "角色类型", dataBeanFirstList!!.toMutableList(),
                object : ImprovePopup.onClick {
                    override fun click(id: String, name: String) {
                        // The chosen role becomes the parent for the next type list and the role
                        // sent on save.
                        parentId = id
                        companyRoleType = parentId
                        tv_first_type.text = name
                        // Resets the type so a type from the old role cannot be submitted with the
                        // new one.
                        tv_service_org.text = ""
                        companyType = ""
                    }

                })
            )
            .show()
    }


    //选择关闭或打开弹出
    fun showpop() {
        // Shows the company types from dataBeanList (must be non-null) and stores the chosen id in
        // companyType.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .borderRadius(16f)
            .maxHeight(
                (XPopupUtils.getAppHeight(this) * .65f).toInt()
            )
            .asCustom(ImprovePopup(this, "服务机构类型", dataBeanList!!.toMutableList(),
                object : ImprovePopup.onClick {
                    override fun click(id: String, name: String) {
                        companyType = id
                        tv_service_org.text = name
                    }

                })
            )
            .show()
    }



    /**
     * Builds the agreement text with two blue, non-underlined links. Both open
     * InformaitonActivity, with type 9 for the user agreement and 10 for the privacy policy.
     */
    private fun getClickableSpan(): SpannableString {
        var Content = "我已阅读并同意《筑数合宝用户协议》与《隐私政策》"
        val spannableString = SpannableString(Content)
        var userTips = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//取消链接的下划线
            }

            override fun onClick(widget: View) {

                startActivity<InformaitonActivity>("type" to 9)
            }
        }
        val style = "《筑数合宝用户协议》"
        // The span range comes from finding the link text inside Content, so both strings must
        // stay identical for the link to cover the right text.
        var start = Content.indexOf(style)
        var end = Content.indexOf(style) + style.length
        // The click span and the color span use the same range; INCLUSIVE_EXCLUSIVE also extends
        // them to text inserted at the start.
        spannableString.setSpan(
            userTips,
            start,
            end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(com.ralrenia.zshbapp.R.color.color_3772FE)),
            start,
            end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        var privacyTips = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//取消链接的下划线
            }

            override fun onClick(widget: View) {
                startActivity<InformaitonActivity>("type" to 10)
            }
        }
        val style2 = "《隐私政策》"
        var start2 = Content.indexOf(style2)
        var end2 = Content.indexOf(style2) + style2.length
        spannableString.setSpan(
            privacyTips,
            start2,
            end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(com.ralrenia.zshbapp.R.color.color_3772FE)),
            start2,
            end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Grid adapter that reads the activity's mData and mDataOssId directly, adding an add-image
     * cell while there is room.
     */
    inner class PicAdapter : BaseAdapter() {
        private var mUris: List<Uri>? = null
        private var mPaths: List<String>? = null

        /**
         * Stores the URIs and paths and refreshes the grid.
         */
        fun setData(uris: List<Uri>?, paths: List<String>?) {
            mUris = uris
            mPaths = paths
            notifyDataSetChanged()
        }

        /**
         * Only refreshes, since the data lives in the activity's lists.
         */
        fun setData() {
            notifyDataSetChanged()
        }

        /**
         * Adds one cell for the add button below 6 images. For example, 3 images give 4 cells, and
         * 6 give 6 with no add button.
         */
        override fun getCount(): Int {
            return if (mData.size < 6) {
                mData.size + 1
            } else {
                mData.size
            }
        }

        override fun getItem(position: Int): Any {
            return mData.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView with its ViewHolder when given. Cells below mData.size show an image
         * with a delete button, and the extra cell shows the add icon.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView =
                    (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.item_grid_picture, null)
                holder = ViewHolder(convertView)
                convertView?.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }


            // Positions past the image list are the add cell, which has no delete button.
            if (position < mData.size) {
                mData[position].loadImage(holder.imgUrl!!)

                Log.i("uri", mData[position])
                holder.deleteImg!!.visibility = View.VISIBLE
            } else {
                R.mipmap.icon_add_img.loadImage(holder.imgUrl!!)
                Log.i("size + ", "走了")
                holder.deleteImg!!.visibility = View.GONE
            }

            //删除按钮添加事件
            holder.deleteImg!!.setOnClickListener {
                //删除对应的item
                mData.removeAt(position)
                // Removes the same index from both parallel lists so the ids stay aligned with
                // their images. moreImgPath is then rebuilt from the ids that remain.
                mDataOssId.removeAt(position)
                notifyDataSetChanged()
                moreImgPath = mDataOssId.filter { id -> id.isNotEmpty() }.joinToString(",")

                Log.e("moreImgPath_del", moreImgPath)
            }

            // Tapping the add cell (position equal to mData.size) opens the picker; tapping an
            // image does nothing.
            holder.imgUrl!!.setOnClickListener(View.OnClickListener {
                if (position == mData.size) {
                    SelectUpdatePic()
                }
            })

            mData.size

            return convertView as View
        }

        /**
         * Caches the image and delete views, so recycled cells skip findViewById.
         */
        private inner class ViewHolder(view: View?) {
            var imgUrl: RadiusImageView? =
                view?.findViewById<RadiusImageView>(R.id.img_url)
            var deleteImg: ImageView? =
                view?.findViewById<ImageView>(R.id.delete_picture)
        }
    }
}
