/*
 * Edit screen for a project's basic information. It starts from a SaveDataBeans passed in the
 * intent and fills the text fields, logo, picture grid and PDF list. Text is edited in
 * PublishInfoWriteActivity, type, nature and stage come from a dictionary bottom list, and images
 * and PDFs are copied to private storage with copyFile and then uploaded through the business view
 * model. save checks required choices, writes the fields back into dataBean, sends it through the
 * project view model and returns the server's data to the caller.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_base_info.*
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import java.io.File
import java.io.Serializable

/**
 * 项目基础信息
 */
class BaseInfoActivity : BaseActionBarBaiActivity() {
    /**
     * Both view models are created on first use by the initializer objects passed to lazy.
     */
    private val viewModel: ProjectViewModel by lazy(BaseInfoActivityViewModelClosure2)
    private val viewModels: BussinessViewModel by lazy(BaseInfoActivityViewModelsClosure2)

    //PDF附件
    var salaryList: MutableList<ImgBean> = mutableListOf()
    /**
     * The adapter holds this same list instance, so the list must be changed in place, not
     * replaced, for the rows to follow.
     */
    val adapter: FileAdapter by lazy { FileAdapter(salaryList) }
    /**
     * Comma-joined ossIds of the attached PDFs; save sends this value as fileOssId.
     */
    var morefilePath = ""
    var pdfPath = ""

    //项目图片
    private val picList: MutableList<ImgBean> = mutableListOf()
    private val picAdapter by lazy { PicAdapter(picList) }
    /**
     * Set by the click handler just before the shared image picker opens, and read in its result
     * to choose between logo and gallery.
     */
    private var pickLogo = false
    private var dataBean = SaveDataBeans()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_info)
        setActionBarTitle("项目基础信息")
        // A missing or wrongly typed extra falls back to an empty bean.
        dataBean = intent.getSerializableExtra("dataBean") as? SaveDataBeans ?: SaveDataBeans()
        // An empty id becomes null, so "" and an absent id are treated the same.
        dataBean.projectBaseInfoId = intent.getStringExtra("projectBaseInfoId")?.ifEmpty { null }
        dataBean.companyId = intent.getStringExtra("companyId")

        tv_pro_name.text = dataBean.projectName
        tv_pro_intro.text = dataBean.projectBlurb
        tv_pro_brighteneddot.text = dataBean.projectBrightenedDot
        tv_pro_type.text = dataBean.projectTypeName
        tv_pro_nature.text = dataBean.projectNatureName
        tv_pro_stage.text = dataBean.projectStageName
        dataBean.projectLogo.loadImage(iv_logo)
        dataBean.pictureList?.let { picList.addAll(it) }
        dataBean.fileList?.let { salaryList.addAll(it) }
        // Starts from the existing attachments: ossIds "11" and "12" give "11,12", and a null
        // ossId is written as "null".
        morefilePath = salaryList.joinToString(",") { it.ossId.toString() }

        // Pictures in a three-column grid, PDFs in a vertical list.
        rv_pic.layoutManager = GridLayoutManager(this, 3)
        rv_pic.adapter = picAdapter
        rv_pdf.layoutManager = LinearLayoutManager(this)
        rv_pdf.adapter = adapter

        // Each row's request code is its field type, 1 name, 2 intro, 3 highlight, and
        // onActivityResult maps the same codes back.
        ll_pro_name.setOnClickListener { write(1, tv_pro_name) }
        ll_pro_intro.setOnClickListener { write(2, tv_pro_intro) }
        ll_pro_brighteneddot.setOnClickListener { write(3, tv_pro_brighteneddot) }
        ll_pro_type.setOnClickListener {
            // The dictionary key selects the list to load; the callback stores the chosen value
            // code and label in dataBean.
            dic("zshb_project_type", tv_pro_type) { code, name -> dataBean.projectTypeCode = code; dataBean.projectTypeName = name }
        }
        ll_pro_nature.setOnClickListener {
            dic("zshb_project_nature", tv_pro_nature) { code, name -> dataBean.projectNatureCode = code; dataBean.projectNatureName = name }
        }
        ll_pro_stage.setOnClickListener {
            dic("zshb_project_stage", tv_pro_stage) { code, name -> dataBean.projectStageCode = code; dataBean.projectStageName = name }
        }

        // Launchers are registered here in onCreate, since the Activity Result API needs
        // registration before the activity starts.
        val pdfLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri != null) {
                loading(true)
                // The chosen PDF is copied into private storage and then uploaded; the closure
                // built for this activity handles the result.
                viewModels.updateSinglePic(copyFile(uri), BaseInfoActivityOnCreateRegisterForActivityResultClosure1x1(this))
            }
        }
        val imgLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri != null) {
                loading(true)
                viewModels.updateSinglePic(copyFile(uri)) {
                    loading(false)
                    // 200 is success; 401 shows no toast, and any other code shows the server
                    // message.
                    if (it.code == 200) {
                        if (pickLogo) {
                            // The logo keeps both the ossId, sent on save, and the URL used for
                            // display.
                            dataBean.projectLogoOssId = it.data.ossId
                            dataBean.projectLogo = it.data.url
                            it.data.url.loadImage(iv_logo)
                        } else {
                            // A gallery image is appended and the whole grid is refreshed.
                            picList.add(ImgBean(it.data.ossId, it.data.fileName, it.data.url))
                            picAdapter.notifyDataSetChanged()
                        }
                    } else if (it.code != 401) {
                        toast(it.msg)
                    }
                }
            }
        }
        // pickLogo must be set before launch, because the shared image launcher reads it in its
        // callback.
        iv_logo.setOnClickListener { pickLogo = true; imgLauncher.launch(arrayOf("image/*")) }
        tv_upload_pic.setOnClickListener { pickLogo = false; imgLauncher.launch(arrayOf("image/*")) }
        // The picker offers only PDF documents.
        tv_upload_appendix.setOnClickListener { pdfLauncher.launch(arrayOf("application/pdf")) }
        stv_save.setOnClickListener { save() }
    }

    private fun write(type: Int, tv: TextView) {
        // Opens the text editor with the current text and uses type both as request code and as an
        // extra.
        startActivityForResult<PublishInfoWriteActivity>(type, "type" to type, "content" to tv.text.toString())
    }

    private fun dic(type: String, tv: TextView, onPick: (String, String) -> Unit) {
        // Fetches the dictionary on every tap; a non-200 result is ignored with no message.
        viewModels.dictType(type) { result ->
            if (result.code != 200) return@dictType
            XPopup.Builder(this).asBottomList("请选择", result.data.map { it.dictLabel }.toTypedArray()) { position, text ->
                tv.text = text
                // position indexes result.data in the same order as the labels shown, so the
                // stored code matches the tapped label.
                onPick(result.data[position].dictValue, text)
            }.show()
        }
    }

    private fun save() {
        // Checks run in order and stop at the first failure with a toast; intro and highlight may
        // be left empty.
        when {
            tv_pro_name.text.isBlank() -> toast("请输入项目名称")
            // Codes are checked, not the shown names, so each value must come from the dictionary
            // or already be in the intent bean.
            dataBean.projectTypeCode.isNullOrEmpty() -> toast("请选择项目类型")
            dataBean.projectNatureCode.isNullOrEmpty() -> toast("请选择项目性质")
            dataBean.projectStageCode.isNullOrEmpty() -> toast("请选择项目阶段")
            else -> {
                dataBean.projectName = tv_pro_name.text.toString()
                dataBean.projectBlurb = tv_pro_intro.text.toString()
                dataBean.projectBrightenedDot = tv_pro_brighteneddot.text.toString()
                dataBean.pictureList = picList
                // Picture ids are rebuilt from the grid at save time: images with ossIds a and b
                // give "a,b".
                dataBean.pictureOssId = picList.joinToString(",") { it.ossId.toString() }
                dataBean.fileList = salaryList
                dataBean.fileOssId = morefilePath
                loading(true)
                viewModel.projectBaseInfo(dataBean) {
                    loading(false)
                    if (it.code == 200) {
                        // The caller gets the server's data under the "data" extra.
                        setResult(Activity.RESULT_OK, Intent().putExtra("data", it.data))
                        finish()
                    } else if (it.code != 401) {
                        toast(it.msg)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves the fields unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Each editor type returns its text under its own key.
            1 -> tv_pro_name.text = data.getStringExtra("proName")
            2 -> tv_pro_intro.text = data.getStringExtra("introName")
            3 -> tv_pro_brighteneddot.text = data.getStringExtra("brighteneddotName")
        }
    }

    /**
     * Lists attachment names; tapping a row opens a popup anchored to the row's end icon with the
     * item's name, URL and an action closure for that item.
     */
    inner class FileAdapter(list: MutableList<ImgBean>) :
        BaseQuickAdapter<ImgBean, BaseViewHolder>(R.layout.item_pdf_list, list) {
        override fun convert(holder: BaseViewHolder, item: ImgBean) {
            holder.getView<TextView>(R.id.tv_pdf_name).text = item.name
            holder.itemView.setOnClickListener {
                XPopup.Builder(context).isDestroyOnDismiss(true).atView(holder.getView(R.id.iv_end))
                    .asCustom(
                        CustomAttachPopup(
                            context, item.name.toString(), item.url.toString(),
                            BaseInfoActivityAdapterConvertClosure1x1x1(this@BaseInfoActivity, item)
                        )
                    ).show()
            }
        }
    }

    /**
     * Shows each picture with a delete button; removing it from picList keeps its id out of
     * pictureOssId on the next save.
     */
    inner class PicAdapter(list: MutableList<ImgBean>) :
        BaseQuickAdapter<ImgBean, BaseViewHolder>(R.layout.item_grid_picture, list) {
        override fun convert(holder: BaseViewHolder, item: ImgBean) {
            item.url.loadImage(holder.getView<ImageView>(R.id.img_url))
            holder.getView<ImageView>(R.id.delete_picture).setOnClickListener {
                // remove deletes the first equal element, and as data classes, two beans with
                // identical fields count as equal.
                picList.remove(item)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Serializable so it can travel inside SaveDataBeans through intent extras.
     */
    data class ImgBean(var ossId: String? = null, var name: String? = null, var url: String? = null) : Serializable

    /**
     * Whole editable state of the screen, read from the "dataBean" extra and passed to
     * projectBaseInfo on save.
     */
    data class SaveDataBeans(
        var projectBaseInfoId: String? = null,
        var companyId: String? = null,
        var projectName: String? = null,
        var projectBlurb: String? = null,
        var projectTypeCode: String? = null,
        var projectTypeName: String? = null,
        var projectNatureCode: String? = null,
        var projectNatureName: String? = null,
        var projectStageCode: String? = null,
        var projectStageName: String? = null,
        var projectBrightenedDot: String? = null,
        var projectLogoOssId: String? = null,
        var projectLogo: String? = null,
        var createTime: String? = null,
        var pictureOssId: String? = null,
        var fileOssId: String? = null,
        var pictureList: List<ImgBean>? = null,
        var fileList: List<ImgBean>? = null
    ) : Serializable
}

// 把选中的文件复制到应用私有目录并返回其路径（BaseInfoActivity、RelateLandActivity 共用）
internal fun Context.copyFile(uri: Uri): String {
    // The file name comes from the provider's display name, then the URI's last path segment, then
    // "file".
    val name = contentResolver.query(uri, null, null, null, null)?.use {
        if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) else null
    } ?: uri.lastPathSegment ?: "file"
    // File(name).name keeps only the last path part, so "a/b.pdf" is saved as b.pdf in filesDir,
    // and a later file with the same name replaces the earlier one.
    val file = File(filesDir, File(name).name)
    // If the input stream can't be opened, nothing is copied but the path is still returned.
    contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
    return file.path
}
