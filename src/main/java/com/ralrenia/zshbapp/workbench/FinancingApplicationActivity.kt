/*
 * Collects a project financing request (amount, financing mode, number of companies to select,
 * funding plan and PDF attachments) and submits it through ProjectViewModel.projectInvest. When
 * projectInvestId is non-blank, the form is prefilled from the SaveDataBeans passed in the intent.
 * Choices made in bottom lists and in PublishInfoWriteActivity land in the fields financType,
 * planSelection and textExpectPlan, which save later reads. Each picked PDF is copied into app
 * storage and uploaded with updateSinglePic, then added to fileList for display, and its ossId is
 * appended to the comma-joined morefilePath.
 */
package com.ralrenia.zshbapp.workbench

import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.TipsActivity
import com.ralrenia.zshbapp.api.EnrollVoList
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.utils.ExpandTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.util.XPopupUtils
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable

/**
 * 项目融资申请
 */
class FinancingApplicationActivity : BaseActionBarBaiActivity() {
    /**
     * Used for dictionary lookups and file uploads; the other view model below is used only for
     * the final submission.
     */
    private val viewModels: BussinessViewModel by lazy {
        BussinessViewModel()
    }
    private val viewModel: ProjectViewModel by lazy {
        ProjectViewModel()
    }
    var ex: ExpandTextView? = null
    var dicType: String = ""
    var financType: String = ""
    var planSelection: String = ""

    /**
     * Comma-joined ossIds of every attachment, such as "a,b". It is only ever extended, either by
     * prefill or by upload callbacks, and save sends it as fileOssId.
     */
    var morefilePath: String = ""
    /**
     * Label list shared by both bottom popups. arrayListAll is filled in the same order by dic, so
     * a popup position indexes both lists.
     */
    var arrayList: MutableList<String> = mutableListOf()
    var arrayListAll: MutableList<TypeEntity> = mutableListOf()
    /**
     * Lazy because fileList is declared further down; an eager initializer would run before
     * fileList is assigned. Here the adapter is first touched in onCreate, after all initializers
     * have run.
     */
    internal val mAdapter: FileAdapter by lazy {
        FileAdapter(fileList)
    }

    var fileList: MutableList<ImgBean> = mutableListOf()
    /**
     * MIME type handed to the document picker, so only PDFs can be chosen.
     */
    val PDF = "application/pdf"
    private var projectBaseInfoId = ""
    private var projectInvestId = ""
    private var companyId = ""
    private var dataBean = SaveDataBeans()
    /**
     * Full funding plan text. save and the editor read this field rather than the TextView, which
     * ExpandTextView may show folded.
     */
    var textExpectPlan = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financing_application)
        setActionBarTitle("项目融资申请")
        // The `!!` and the cast below throw if an extra is absent, so callers must always pass all
        // four extras, even for a new record.
        projectBaseInfoId = intent.getStringExtra("projectBaseInfoId")!!
        projectInvestId = intent.getStringExtra("projectInvestId")!!
        companyId = intent.getStringExtra("companyId")!!
        dataBean = intent.getSerializableExtra("dataBean") as SaveDataBeans
        setConfirmButtonOnClickListener("填写示例", R.color.color333) {
            startActivity<TipsActivity>()
        }
        setLeftButtonOnClickListener { backTips() }
        // Folds the plan text to 4 lines and adds expand and collapse labels, which are applied
        // with show() whenever the plan changes.
        ex = ExpandTextView(applicationContext)
            .setMaxLine(4)
            .setColorStr("#007AFF")
            .setFoldStr("收起")
            .setExpandStr("展开")

        // Only an existing investment (non-blank projectInvestId) is prefilled; a new one starts
        // with empty views.
        if (projectInvestId.isNotBlank()) {

            findViewById<TextView>(R.id.tv_expect_price).text = dataBean.investAmount
            // A null planSelection leaves the view empty, and save then refuses until a count is
            // picked.
            findViewById<TextView>(R.id.tv_expect_select).text =
                if (dataBean.planSelection == null) "" else "计划选定${dataBean.planSelection}家企业"
            planSelection = dataBean.planSelection ?: ""
            findViewById<TextView>(R.id.tv_expect_type).text = dataBean.investWayName
            financType = dataBean.investWayCode.toString()
            findViewById<TextView>(R.id.tv_expect_plan).text = dataBean.fundingPlan
            textExpectPlan = dataBean.fundingPlan.toString()
            ex?.show(findViewById<TextView>(R.id.tv_expect_plan), textExpectPlan)
            mAdapter.setList(dataBean.fileList)
            // When editing, fileList must be non-null or this throws. The ossIds are joined and
            // the trailing comma is cut: "a","b" gives "a,b," and then "a,b".
            if (dataBean.fileList!!.size > 0) {
                var str = ""
                (0 until dataBean.fileList!!.size).forEach { i ->
                    str = str + dataBean.fileList!![i].ossId + ","
                }
                str = str.substring(0, str.length - 1)
                morefilePath = str
            } else {
                morefilePath = ""
            }
            mAdapter.notifyDataSetChanged()

        }
        findViewById<RecyclerView>(R.id.rv_pdf).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_pdf).adapter = mAdapter
        //融资方式
        findViewById<LinearLayout>(R.id.ll_expect_type).setOnClickListener {
            dicType = "zshb_invest_way"
            dic(dicType, 1)
        }
        //计划选定企业数
        findViewById<LinearLayout>(R.id.ll_expect_select).setOnClickListener {
            // Rebuilds the list as "1" to "10", so popup position p means p+1 companies.
            arrayList.clear()
            (0 until 10).forEach { i ->
                arrayList.add((i + 1).toString())
            }
            popBottom(arrayList, 2)
        }
        //期望融资金额
        findViewById<LinearLayout>(R.id.ll_expect_price).setOnClickListener {
            val content = findViewById<TextView>(R.id.tv_expect_price).text.toString()
            // Request code 100 asks the editor in mode 13 for the amount; onActivityResult writes
            // the returned financingPrice into the view.
            startActivityForResult<PublishInfoWriteActivity>(
                100, "type" to 13,
                "content" to content.trim()
            )
        }
        //资金需求计划框
        findViewById<LinearLayout>(R.id.ll_expect_plan).setOnClickListener {
            startActivityForResult<PublishInfoWriteActivity>(
                101, "type" to 14,
                "content" to textExpectPlan
            )
        }
        // 可选择的文件类型
        val pdf = arrayOf(PDF)
        // Registered during onCreate, as the Activity Result API requires before the activity
        // starts. The callback receives null when the user cancels the picker.
        val launcher =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
                uri.toString()
                if (uri != null) {
                    copyFile(uri, resources.getString(R.string.app_name))
                    Log.e("file", copyFile(uri, resources.getString(R.string.app_name)).toString())

                    loading(true)
                    // The upload gets the private-storage path returned by copyFile, not the
                    // content URI, so the copy must succeed first.
                    viewModels.updateSinglePic(
                        copyFile(
                            uri,
                            resources.getString(R.string.app_name)
                        ).toString()
                    ) {
                        loading(false)
                        // A null result is treated as a failed upload: the spinner is already
                        // hidden and nothing is added.
                        if (it.data == null) return@updateSinglePic
                        Log.e("pdfPath", it.data.ossId)
                        var imgBean = ImgBean()
                        imgBean.ossId = it.data.ossId
                        imgBean.name = it.data.fileName
                        imgBean.url = it.data.url
                        fileList.add(imgBean)
                        mAdapter.setNewInstance(fileList)
                        mAdapter.notifyDataSetChanged()
                        // Keeps morefilePath free of a leading comma: the first id is stored
                        // alone, and later ones follow a comma.
                        if (morefilePath == "") {
                            morefilePath = it.data.ossId
                        } else {
                            morefilePath = morefilePath + "," + it.data.ossId
                        }
                    }
                }
            }
        //上传附件
        findViewById<TextView>(R.id.tv_upload_appendix).setOnClickListener {
            launcher.launch(pdf)
        }
        //保存
        findViewById<TextView>(R.id.stv_save).setOnClickListener {
            // Validation reads only the displayed text of amount, plan and company count; the
            // financing mode is not checked.
            if (findViewById<TextView>(R.id.tv_expect_price).text.isEmpty()) {
                toast("请输入融资金额")
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.tv_expect_plan).text.isEmpty()) {
                toast("请输入资金需求计划")
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.tv_expect_select).text.isEmpty()) {
                toast("请输入计划选定企业")
                return@setOnClickListener
            }
            // Checked after validation, so any validation toast shows before the repeat-tap filter
            // is applied.
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            save()
        }
    }

    /**
     * Builds a fresh bean instead of editing dataBean. selectedNum, enrollVoList and fileList stay
     * null; attachments go only as fileOssId.
     */
    private fun save() {
        val beans = SaveDataBeans()
        beans.projectBaseInfoId = projectBaseInfoId
        beans.projectInvestId = projectInvestId

        beans.companyId = companyId
        beans.fileOssId = morefilePath
        beans.investAmount = findViewById<TextView>(R.id.tv_expect_price).text.toString().trim()
        beans.planSelection = planSelection
        beans.investWayCode = financType
        beans.investWayName = findViewById<TextView>(R.id.tv_expect_type).text.toString().trim()
        beans.fundingPlan = textExpectPlan
        loading(true)
        viewModel.projectInvest(beans) {
            loading(false)
            // Code 200 returns the response data to the caller as "data" and closes the screen.
            // 401 shows no toast, and any other code shows the server message.
            if (it.code == 200) {
                val data = it.data
                val intent = Intent()
                intent.putExtra("data", data)
                setResult(RESULT_OK, intent)
                finish()
            } else if (it.code != 401) {
                toast(it.msg)
            }
        }
    }

    /**
     * Results without data or without RESULT_OK, such as a cancelled edit, leave the form
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != data && resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    //                    融资部分的返回
                    findViewById<TextView>(R.id.tv_expect_price).text =
                        data.getStringExtra("financingPrice")
                }

                // Request 101 returns the plan as "commandPlan"; it is stored in the field first
                // so save and the next edit see the full text.
                101 -> {
                    //                    计划的返回
                    textExpectPlan = data.getStringExtra("commandPlan").toString()
                    findViewById<TextView>(R.id.tv_expect_plan).text = textExpectPlan
                    ex?.show(findViewById<TextView>(R.id.tv_expect_plan), textExpectPlan)
                }

                // Handles a picked document the same way as the launcher callback, but without
                // showing the loading indicator.
                105 -> {
                    val pdfUri = data.data
                    pdfUri.toString()
                    if (pdfUri != null) {
                        copyFile(pdfUri, resources.getString(R.string.app_name))
                        Log.e("file", copyFile(pdfUri, resources.getString(R.string.app_name)).toString())
                        viewModels.updateSinglePic(
                            copyFile(
                                pdfUri,
                                resources.getString(R.string.app_name)
                            ).toString()
                        ) {
                            if (it.data == null) return@updateSinglePic
                            Log.e("pdfPath", it.data.ossId)
                            var imgBean = ImgBean()
                            imgBean.ossId = it.data.ossId
                            imgBean.name = it.data.fileName
                            imgBean.url = it.data.url
                            fileList.add(imgBean)
                            mAdapter.setNewInstance(fileList)
                            mAdapter.notifyDataSetChanged()
                            if (morefilePath == "") {
                                morefilePath = it.data.ossId
                            } else {
                                morefilePath+=","+it.data.ossId
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner class so that convert can pass the enclosing activity to attachClickListener.
     */
    inner class FileAdapter(layout: MutableList<ImgBean>) :
        BaseQuickAdapter<ImgBean, BaseViewHolder>(R.layout.item_pdf_list, layout),
        LoadMoreModule {
        override fun convert(
            holder: BaseViewHolder,
            item: ImgBean,
        ) {
            holder.getView<TextView>(R.id.tv_pdf_name).text = item.name
            val iv_end = holder.getView<View>(R.id.iv_end)

            holder.itemView.setOnClickListener {
                // Tapping a row opens CustomAttachPopup anchored at the row's iv_end view,
                // carrying the file name, URL and a listener bound to this item. Because it is not
                // destroyed on dismiss, it can be shown again.
                val customAttachPopup = XPopup.Builder(context)
                    .isDestroyOnDismiss(false)
                    .atView(iv_end)
                    .asCustom(
                        CustomAttachPopup(
                            context,
                            item.name.toString(),
                            item.url.toString(),
                            attachClickListener(this@FinancingApplicationActivity, item)
                        )
                    )
                    .show() as CustomAttachPopup
            }
        }
    }

    /**
     * Serializable because instances travel inside SaveDataBeans as an intent extra.
     */
    data class ImgBean(var ossId: String? = null, var name: String? = null, var url: String? = null) :
        Serializable

    /**
     * Used both as the prefill data passed in and as the request body sent by save. On input
     * fileList supplies the attachments; on output fileOssId carries them as a comma-joined
     * string.
     */
    data class SaveDataBeans(
        var projectBaseInfoId: String? = null,
        var projectInvestId: String? = null,
        var companyId: String? = null,
        var planSelection: String? = null,
        var investAmount: String? = null,
        var investWayCode: String? = null,
        var investWayName: String? = null,
        var fundingPlan: String? = null,
        var selectedNum: String? = null,
        var enrollVoList: List<EnrollVoList>? = null,
        var fileList: List<ImgBean>? = null,
        var fileOssId: String? = null
    ) : Serializable

    /**
     * Loads dictionary entries for dicType: labels go into arrayList and full entries into
     * arrayListAll in the same order, then the bottom list opens with the given type.
     */
    fun dic(dicType: String, type: Int) {
        viewModels.dictType(dicType) {
            arrayList.clear()
            arrayListAll.clear()
            for (bean in it.data) {
                arrayList.add(bean.dictLabel)
            }
            arrayListAll.addAll(it.data)
            popBottom(arrayList, type)
        }
    }

    // 把选中的文件复制到应用私有目录并返回其路径
    private fun copyFile(uri: Uri, newDirName: String): String {
        // Reads the provider's display name and size through OpenableColumns before copying the
        // stream.
        val contentResolver: ContentResolver = contentResolver
        val cursor: Cursor? = contentResolver.query(
            uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null, null, null
        )
        // Throws if the provider returns no cursor. The result of moveToFirst is not checked, so
        // the first row is assumed to exist.
        val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
        cursor.moveToFirst()
        // File(it).name keeps only the last path segment of the display name, so "x/report.pdf"
        // becomes "report.pdf" and the copy stays inside the target directory.
        val fileName: String? = cursor.getString(nameIndex)?.let { File(it).name }
        val fileSize: String = cursor.getLong(sizeIndex).toString()
        val tempFile: File
        // 创建一个新目录
        if (newDirName != "") {
            val newDir: File = File(filesDir.toString() + "/" + newDirName)
            if (!newDir.exists()) {
                newDir.mkdir() // 创建目录
            }
            // A later file with the same display name overwrites the earlier copy.
            tempFile = File(filesDir.toString() + "/" + newDirName + "/" + fileName)
        } else {
            tempFile = File(filesDir.toString() + "/" + fileName)
        }
        // A failed copy is only logged; the path is still returned and handed on to the upload.
        try {
            val inputStream = contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(tempFile)
            // Copies in 1024-byte chunks until read returns -1.
            val buffer = ByteArray(1024)
            var bytesRead: Int
            if (inputStream != null) {
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            }
            inputStream?.close()
            outputStream.close()
        } catch (e: Exception) {
            Log.e("Exception", e.message!!)
        }
        return tempFile.path
    }


    /**
     * Type 1 shows financing modes and type 2 shows company counts. The list is capped at 65% of
     * app height and is tied to this activity's lifecycle.
     */
    private fun popBottom(arrayList: MutableList<String>, type: Int) {
        XPopup.Builder(this)
            .isDarkTheme(false)
            .hasShadowBg(true)
            .maxHeight((XPopupUtils.getAppHeight(this) * .65f).toInt())
            .customHostLifecycle(lifecycle)
            .moveUpToKeyboard(false)
            .autoOpenSoftInput(false)
            .borderRadius(XPopupUtils.dp2px(this, 15f).toFloat())
            .isDestroyOnDismiss(true)
            .asBottomList(
                if (type == 1) "融资方式" else "计划选定企业数",
                arrayList.toTypedArray()
            ) { position: Int, text: String? ->
                when (type) {
                    1 -> {
                        findViewById<TextView>(R.id.tv_expect_type).text = text
                        // position indexes arrayListAll, which dic filled in the same order as the
                        // labels shown.
                        financType = arrayListAll[position].dictValue
                    }

                    2 -> {
                        findViewById<TextView>(R.id.tv_expect_select).text = "计划选定" + text + "家企业"
                        // Position 0 stores "1", matching the "1" to "10" labels built in
                        // onCreate.
                        planSelection = (position + 1).toString()
                    }
                }

            }
            .show()
    }

    // 返回时提示编辑内容未保存
    private fun backTips() {
        // Declared before assignment so the button lambdas can reach the popup. Because
        // autoDismiss is off, each button dismisses it explicitly.
        var confirm: ConfirmPopupView? = null
        confirm = (XPopup.Builder(this)
            .hasNavigationBar(false) // 灵活控制弹窗的行为
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm(
                "温馨提示",
                "当前编辑内容未保存，退出会导致已编辑内容消失，确定放弃？",
                "取消",
                "确定",
                {
                    // Discards unsaved edits by closing the activity without a result.
                    finish()
                    confirm?.dismiss()


                },
                {
                    confirm?.dismiss()
                },
                false,
                R.layout.custom_confirm_pop
            )
                as ConfirmPopupView)

        // Touching outside does not close this dialog, so the user must choose a button.
        confirm?.show()
    }

    /**
     * Wraps the activity and the tapped item in the listener object given to CustomAttachPopup.
     */
    private fun attachClickListener(a: FinancingApplicationActivity, item: ImgBean) = FinancingApplicationActivityFileAdapterConvertClosure1x1x1(a, item)
}
