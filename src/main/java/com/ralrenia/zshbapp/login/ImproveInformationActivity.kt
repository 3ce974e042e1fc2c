/*
 * Collects a user's personal and organization details, checks them and submits them through
 * BussinessViewModel. onCreate reads the launch extras, sets labels for one of four organization
 * types, can refill an earlier application, and wires every listener. The type picker (request
 * 1000) fills buildId, and the image picker (request 188) adds photos that are shown at once and
 * uploaded one at a time. Photos live in the parallel lists mData and mDataOssId, and the
 * non-empty upload ids are joined into moreImgPath. The save button checks the fields in a fixed
 * order before save() posts a dataBeans body and, when no current company is stored, refreshes the
 * login token.
 */
package com.ralrenia.zshbapp.login

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView

import androidx.core.util.PatternsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.valtabex.android.common.Constant
import com.valtabex.android.common.hideSoft
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.valtabex.android.common.localCache
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ApplyInfoBean
import com.ralrenia.zshbapp.api.BannerDataBean
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.GlideEngine
import com.ralrenia.zshbapp.utils.LimitInputTextWatcher
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.util.XPopupUtils
import com.xuexiang.xui.widget.imageview.RadiusImageView

import java.io.File

import kotlinx.android.synthetic.main.activity_improve_information.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * Back navigation always goes through a confirm popup, and the form can only be submitted once at
 * least one photo upload has returned an id.
 */
class ImproveInformationActivity : BaseActionBarBaiActivity() {
    private val viewModels: BussinessViewModel by lazy(ImproveInformationActivityViewModelsClosure2)
    private val viewModel: LoginViewModel by lazy(ImproveInformationActivityViewModelClosure2)
    /**
     * A value of 1 adds a header button that just finishes. A value of 2 refills the form from an
     * ApplyInfoBean and sends companyId with the save.
     */
    var fromWhere = 0
    var popupView: BasePopupView?=null
    var title = ""
    var dicType = ""
    var attachLinkUrl =""
    var parentId = ""
    var companyRoleType = ""
    var moreImgPath = ""
    var companyType = ""
    var companyId = ""
    private var dataBean: ApplyInfoBean? = null
    /**
     * Filled asynchronously by companyTypeList. showpop returns without opening anything while it
     * is still null.
     */
    var dataBeanList: List<CompanyTypeListBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_improve_information)
        setActionBarTitle("完善信息")
        // Making the root layout focusable and focused keeps the first EditText from taking focus,
        // and so the keyboard, when the screen opens.
        ll_layout.isFocusable = true
        ll_layout.isFocusableInTouchMode = true
        ll_layout.requestFocus()
        tv_phone.text = SPUtils.get(this, "phone", "").toString()
        fromWhere = intent.getIntExtra("fromWhere", 0)
        val type: Int = intent.getIntExtra("type", 0)
        parentId = intent.getStringExtra("parentId") as String
        val list: MutableList<String> = ArrayList()
        mgvJzWorkPic.adapter = mAdapter
        mgvJzWorkPic.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                Log.i("posi", "$i ** ${(adapterView.childCount - 1)}")
                // Only the last grid cell opens the picker. With three photos and the add cell
                // visible there are 4 children, so only i == 3 reacts.
                if (i == (adapterView.childCount - 1)) {
                    SelectUpdatePic()
                }
            }
        // The type extra (1 to 4) only changes the label texts, title and dicType. Any other value
        // keeps the layout defaults.
        when (type) {
            1 -> {
                tv_type_text.text = "领域方向类型"
                tv_type.hint = "请选择领域方向类型"
                title = "土地机构"
                dicType = "zshb_land_company_type"
            }
            2 -> {
                tv_type_text.text = "主投产业类型"
                tv_type.hint = "请选择主投产业类型"
                title = "投资方"
                dicType = "zshb_investment_company_type"
            }
            3 -> {
                tv_type_text.text = "优势领域类型"
                tv_type.hint = "请选择优势领域类型"
                title = "建工方"
                dicType = "zshb_development_company_type"


            }
            4 -> {
                tv_type_text.text = "服务领域类型"
                tv_type.hint = "请选择服务领域类型"
                title = "服务方"
                dicType = "zshb_service_company_type"
            }
        }

        if (fromWhere == 2) { //回显已有的申请信息
            dataBean = intent.getSerializableExtra("infoBean") as ApplyInfoBean
            val imgsPath: List<String> =
                dataBean!!.proveFileUrl.split(",").dropLastWhile { it.isEmpty() }
            val pathList = ArrayList<BannerDataBean>()
            if (imgsPath.size > 0) {
                for (i in imgsPath.indices) {
                    pathList.add(BannerDataBean(imgsPath[i].toString(), ""))
                }
            }
            // mData holds the displayed images and mDataOssId holds their ids at the same index.
            // The delete handler removes the same index from both, so proveFileUrl and proveFile
            // are expected to list the same number of entries in the same order.
            mData.addAll(imgsPath)
            mDataPath.addAll(imgsPath)

            mAdapter.setData()
            // Refilled applications already count as uploaded, so the "please upload" check passes
            // unless every image is deleted.
            moreImgPath = dataBean!!.proveFile
            mDataOssId.addAll(moreImgPath.split(",").dropLastWhile { it.isEmpty() })
            tv_img_count.text = "（" + mData.size + "/6）"
            companyId = dataBean!!.companyId
            companyType = dataBean!!.companyType
            companyRoleType = parentId
            attachLinkUrl = dataBean!!.attachLinkUrl
            tv_service_org.text = dataBean!!.companyTypeName
            et_realName.setText(dataBean!!.nickName)
            et_serviceOrg_name.setText(dataBean!!.companyName)
            et_postName.setText(dataBean!!.postName)
            et_email.setText(dataBean!!.email)
            rv_fuli_tag.visibility = View.VISIBLE
            // The type list is shown as tags instead of tv_type. tv_type gets a non-empty
            // placeholder so that the empty check in the save handler still passes while it is
            // hidden.
            tv_type.visibility = View.GONE
            tv_type.text = "有值"
            val data: ArrayList<TypeEntity> = ArrayList<TypeEntity>()
            for (i in 0 until dataBean!!.buildList.size) {
                val typeEntity = TypeEntity()
                typeEntity.name = dataBean!!.buildList[i]
                data.add(typeEntity)
            }
            val manager =
                LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            rv_fuli_tag.layoutManager = manager
            rv_fuli_tag.adapter = TagAdapters(data)
            // buildListIds refills the ids that save() sends. If it is not sent back through the
            // type picker, buildId keeps exactly these.
            buildId.addAll(dataBean!!.buildListIds)
        }
        // The request runs on every open, so the organization popup only works after this response
        // has arrived.
        viewModels.companyTypeList(parentId.toLong()) {
            dataBeanList = it.data
        }

        if (fromWhere == 1) {
            setConfirmButtonOnClickListener(R.mipmap.icon_switch) {
                finish()
            }
        }
        setLeftButtonOnClickListener {
            backTips()
        }
        // Each watcher gets a pattern of characters to reject. The name allows Chinese characters
        // and the middle dot, and the two other fields also allow ASCII letters and digits.
        et_realName.addTextChangedListener(LimitInputTextWatcher(et_realName, "[^·\\u4E00-\\u9FA5]"))
        et_serviceOrg_name.addTextChangedListener(LimitInputTextWatcher(et_serviceOrg_name, "[^a-zA-Z0-9\\u4E00-\\u9FA5]"))
        et_postName.addTextChangedListener(LimitInputTextWatcher(et_postName, "[^a-zA-Z0-9\\u4E00-\\u9FA5]"))


        tv_service_org.setOnClickListener {
            hideSoft(this, tv_service_org)
            showpop()
        }
        // Runs when the field loses focus, which dispatchTouchEvent also causes on a tap outside
        // it. Invalid non-empty input is cleared, so the empty-email check fires on save.
        et_email.setOnFocusChangeListener { _, b ->
            if (!b) {
                if (et_email.text.toString().length>0 &&!et_email.text.toString().validateMail()) {
                    toast("请输入正确的邮箱")
                    et_email.setText("")
                }
            }
        }

        // The result comes back through onActivityResult with request code 1000 and only counts
        // when the result code is 101.
        ll_type.setOnClickListener {
            startActivityForResult<SelectTypeLinkActivity>(
                1000,
                "title" to tv_type_text.text.toString()
            )
        }
        iv_img.setOnClickListener {
            SelectUpdatePic()
        }

        tv_save.setOnClickListener {
            // The checks run top to bottom, and only the first failing one is shown. For example,
            // an empty name hides every later error.
            if (et_realName.text.toString().isEmpty()) {
                toast("请输入真实姓名")
            } else if (et_realName.text.toString().length > 10) {
                toast("真实姓名不能超过10个字")
            } else if (tv_service_org.text.toString().isEmpty()) {
                toast("请选择服务机构")
            } else if (et_serviceOrg_name.text.toString().isEmpty()) {
                toast("请输入服务机构名称")
            } else if (et_serviceOrg_name.text.toString().length > 25) {
                toast("服务机构名称不能超过25个字")
            } else if (tv_type.text.toString().isEmpty()) {
                toast("请选择优势建筑类型")
            } else if (et_postName.text.toString().isEmpty()) {
                toast("请输入职位名称")
            } else if (et_postName.text.toString().length > 20) {
                toast("职位名称不能超过20个字")
            }  else if (et_email.text.toString().isEmpty()) {
                toast("请输入邮箱")
            }else if (!et_email.text.toString().validateMail()) {
                toast("请输入正确的邮箱")
            }else if (moreImgPath.isEmpty()) {
                toast("请上传图片")
            } else {
                // isFastClick filters out repeated taps so that one submission is not posted
                // twice.
                if (isFastClick()) {
                    Log.e("FastClick", "点击过快")
                } else {
                    save()
                }
            }
        }
    }

    private fun backTips(){
        // The popup is built with autoDismiss(false), so each button has to dismiss it on its own.
        // The reference is kept in popupView so the callbacks can do that.
        popupView = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm("提示", "确定要返回吗？返回不会保存已填写的信息",
                "取消", "确定",
                {
                    finish()
                    popupView?.dismiss()
                }, {
                    popupView?.dismiss()
                    popupView=null
                },false,R.layout.custom_confirm_pop)
              .show()
    }

    /**
     * The `?: return` exits showpop itself, so nothing appears until companyTypeList has delivered
     * data. Choosing an entry stores its id as companyType and shows its title.
     */
    fun showpop() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .borderRadius(16f)
            .maxHeight((XPopupUtils.getAppHeight(this)*0.65f).toInt())
            .asCustom(ImprovePopup(this, "服务机构类型",(dataBeanList ?: return).toMutableList(), object :
                ImprovePopup.onClick {
                override fun click(id: String, roleTitle: String) {
                    companyType = id
                    companyRoleType = parentId
                    tv_service_org.text = roleTitle
                }

            }))
            .show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any back key press shows the confirm popup instead of the default back handling. Other
        // keys go to the superclass.
        return if (keyCode == KeyEvent.KEYCODE_BACK){
            backTips()
            false
        }else{
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The body is rebuilt from the current widgets on each call. companyId is added only when
     * editing (fromWhere == 2) and otherwise stays null.
     */
    private fun save() {
        val dataBean: dataBeans
        dataBean = dataBeans()
        dataBean.nickName = et_realName.text.toString()
        dataBean.companyName = et_serviceOrg_name.text.toString()
        dataBean.companyRoleType = companyRoleType
        dataBean.companyType = companyType.toString()
        dataBean.postName = et_postName.text.toString()
        // buildList takes the activity's own buildId list, not a copy.
        dataBean.buildList =buildId
        dataBean.email =et_email.text.toString()
        dataBean.proveFile = moreImgPath
        dataBean.attachLinkUrl = attachLinkUrl
        if (fromWhere == 2) {
            dataBean.companyId = companyId
        }
        viewModels.saveCompanyAndUserRefine(dataBean) {
            if (it.code == 200) {
                // The token is refreshed only when no "currentCompany" value is stored. The
                // success screen opens either way, without waiting for the refresh.
                if (SPUtils.get(this, "currentCompany", "").toString().isEmpty()) {
                    refreshLogin()
                }
                startActivity<ApplySucessActivity>("type" to 1)
            } else {
                // 401 responses get no toast here.
                if (it.code != 401) {
                    toast(it.msg)
                }
            }
        }
    }


    /**
     * The loading indicator is shown before the request and hidden when the response arrives,
     * whatever its code.
     */
    private fun refreshLogin() {
        loading(this, true)
        viewModels.refreshLogin("", func = {
            loading(this, false)
            if (it.code == 200) {
                // Constant.TOKEN, the local cache and the "token" preference all keep the token
                // with a "Bearer " prefix, while "tokenH5" keeps it without one.
                Constant.TOKEN = "Bearer " + it.data.token
                localCache(this, Constant.TOKEN_KEY, "Bearer " + it.data.token)
                SPUtils.put(this, "token", Constant.TOKEN)
                SPUtils.put(this, "tokenH5", it.data.token)
                viewModel.getUserInfo(ImproveInformationActivityRefreshLoginClosure1x1(this))
            } else {
                if (it.code != 401) {
                    toast(it.msg)
                }
            }
        })
    }

    /**
     * mData holds local paths or remote URLs for display. mDataOssId holds the upload id at the
     * same index, or "" until that upload returns. mDataPath holds only the paths of the latest
     * picker batch.
     */
    private var mData: ArrayList<String> = ArrayList()
    private var mDataOssId: ArrayList<String> = ArrayList()
    private val mDataPath: ArrayList<String> = ArrayList()
    private var mAdapter = PicAdapter()
    fun SelectUpdatePic() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(6 - mData.size)
            .setMinSelectNum(1)
            .setSelectMaxFileSize((500 * 2048).toLong())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File) {
                            if (call != null) {
                                call.onCallback(source, compressFile.absolutePath)
                            }
                        }

                        override fun onError(source: String, e: Throwable) {
                            if (call != null) {
                                call.onCallback(source, null)
                            }
                        }
                    }).launch()
            }).forResult(188)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. The event is always passed on to super, so the tapped view
        // still gets it.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //当前获得焦点的view
            val view = currentFocus
            //判断是否属于EditText
            if (view is EditText) {
                val r = Rect()
                view.getGlobalVisibleRect(r)
                //判断焦点位置坐标是否在EditText所在的范围内,若不在则清空焦点
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Holds the sbtId of each chosen type in selection order. It is replaced on every valid result
     * from the type picker.
     */
    var buildId:MutableList<String> = mutableListOf()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both result branches need a non-null Intent. A cancelled pick with no data changes
        // nothing.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 188) {
                    val selectList: ArrayList<LocalMedia> =
                        PictureSelector.obtainSelectorList(data)
                    // mDataPath is reset so that only the new batch is uploaded below. mData and
                    // mDataOssId are appended to, which keeps earlier photos.
                    mDataPath.clear()
                    for (i in selectList.indices) {
                        val path =
                            if (selectList[i].compressPath == null) selectList[i].realPath else selectList[i].compressPath
                        Log.i("path123", path)
                        mData.add(path)
                        // "" marks a photo whose upload id has not come back yet. It is left out
                        // of moreImgPath until filled.
                        mDataOssId.add("")
                        mDataPath.add(path)
                    }
                    tv_img_count.text = "（" + mData.size + "/6）"
                    mAdapter.setData()
                    if (mDataPath.size > 0) {
                        for (i in mDataPath.indices) {
                            val path = mDataPath[i]
                            // One upload per new path. In the callback, the first slot that has
                            // this path and still no id gets the id. Two picks of the same file
                            // therefore fill two slots in turn, and if the photo was deleted
                            // first, the result is ignored.
                            viewModels.updateSinglePic(path, func = {
                                if (it.data == null) return@updateSinglePic
                                val index = mData.indices.firstOrNull { j -> mData[j] == path && mDataOssId[j].isEmpty() }
                                    ?: return@updateSinglePic
                                mDataOssId[index] = it.data.ossId
                                moreImgPath = mDataOssId.filter { id -> id.isNotEmpty() }.joinToString(",")
                                Log.e("mData", "" + mDataOssId.size)
                                Log.e("imgpath", moreImgPath)
                            })
                        }
                    }
                }
            }
            if (requestCode == 1000 && resultCode == 101) {
                // Each result replaces the earlier type selection completely.
                buildId.clear()
                val dataList: MutableList<TypeEntity> =
                    data.getSerializableExtra("data") as MutableList<TypeEntity>
                if (dataList.size > 0) {
                    rv_fuli_tag.visibility = View.VISIBLE
                    tv_type.visibility = View.GONE
                    tv_type.text = "有值"
                    val manager =
                        LinearLayoutManager(this)
                    manager.orientation = LinearLayoutManager.HORIZONTAL
                    rv_fuli_tag.layoutManager = manager
                    rv_fuli_tag.adapter
                    rv_fuli_tag.adapter = TagAdapters(dataList)
                    for (typeEntity in dataList) {
                        buildId.add(typeEntity.sbtId)
                    }
                } else {
                    rv_fuli_tag.visibility = View.GONE
                    tv_type.visibility = View.VISIBLE
                    tv_type.text = ""
                }
            }
        }

    }

    /**
     * Shows mData as a grid of up to six photos plus a trailing add cell. Each photo cell has a
     * delete button.
     */
    inner class PicAdapter : BaseAdapter() {
        private var mPaths: List<String>? = null
        private var mUris: List<Uri>? = null
        fun setData(uris: List<Uri>?, paths: List<String>?) {
            mUris = uris
            mPaths = paths
            notifyDataSetChanged()
        }

        fun setData() {
            notifyDataSetChanged()
        }

        private inner class ViewHolder(view: View?) {
            var imgUrl: RadiusImageView?
            var deleteImg: ImageView?
            init {
                imgUrl = view?.findViewById<RadiusImageView>(R.id.img_url)
                deleteImg = view?.findViewById<ImageView>(R.id.delete_picture)
            }
        }

        override fun getCount(): Int {
            // The extra cell is the add button. 4 photos give 5 cells, and 6 photos give 6 cells
            // with no add cell.
            return if (mData.size < 6) {
                mData.size + 1
            } else {
                mData.size
            }
        }

        override fun getItem(position: Int): Any {
            return mData[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val viewHolder: ViewHolder
            // Cells are inflated once and then reused. The ViewHolder is stored in the tag so the
            // child views are not looked up again.
            if (convertView == null) {
                convertView =
                    (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        R.layout.item_grid_picture,
                        null
                    )
                viewHolder = ViewHolder(convertView)
                convertView?.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }
            // Positions below mData.size show a photo with its delete icon. The one position after
            // them shows the add icon with the delete icon hidden.
            if (position < mData.size) {
                loadImage(mData[position], viewHolder.imgUrl!!)
                Log.i("uri", mData[position])
                viewHolder.deleteImg!!.visibility = View.VISIBLE
            } else {
                loadImage(R.mipmap.icon_add_img, viewHolder.imgUrl!!)
                Log.i("size + ", "走了")
                viewHolder.deleteImg!!.visibility = View.GONE
            }
            // position is fixed when the cell is bound. notifyDataSetChanged rebinds every cell,
            // so later deletes use the new positions.
            viewHolder.deleteImg!!.setOnClickListener {
                mData.removeAt(position)
                // Removing the same index from both lists keeps each photo matched to its upload
                // id.
                mDataOssId.removeAt(position)
                notifyDataSetChanged()
                tv_img_count.text = "（" + mData.size + "/6）"
                // Deleting the last uploaded photo leaves moreImgPath empty, which blocks saving.
                moreImgPath = mDataOssId.filter { id -> id.isNotEmpty() }.joinToString(",")
                Log.e("moreImgPath_del", moreImgPath)
            }
            viewHolder.imgUrl!!.setOnClickListener {
                // Only the add cell reacts here. Taps on photo cells do nothing.
                if (position == mData.size) {
                    SelectUpdatePic()
                }

            }
            mData.size
            return convertView as View
        }
    }
    /**
     * Shows each TypeEntity's name as a tag in the horizontal tag row.
     */
    class TagAdapters(list: MutableList<TypeEntity>) : BaseQuickAdapter<TypeEntity, BaseViewHolder>(
        R.layout.item_tag_position_details,
        list
    ) {
        override fun convert(helper: BaseViewHolder, item: TypeEntity) {
            helper.setText(R.id.tag, item.name)
        }

        override fun getItemCount(): Int {
            return super.getItemCount()
        }
    }
    private fun <T> jsonToList(jsonList: String): List<T> {
        val listType = ImproveInformationActivityJsonToListClosure().type
        return Gson().fromJson<List<T>>(jsonList, listType)
    }
    /**
     * Request body for saveCompanyAndUserRefine. Fields that save() does not set stay null.
     */
    data class dataBeans(
        var nickName: String? = null,
        var companyId:String? = null,
        var companyName: String? = null,
        var companyRoleType: String? = null,
        var companyType: String? = null,
        var postName: String? = null,
        var attachLinkUrl: String? = null,
        var buildList: MutableList<String>? = null,
        var email: String? = null,
        var proveFile:String? = null,
        )
    /**
     * The whole string must match PatternsCompat.EMAIL_ADDRESS, so a valid address with extra text
     * around it fails.
     */
    fun String.validateMail(): Boolean {
        return PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()
    }
    }
