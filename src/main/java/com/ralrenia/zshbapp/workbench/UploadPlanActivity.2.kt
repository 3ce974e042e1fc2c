/*
 * Collects a plan name, a description and PDF attachments for one project enrollment, then submits
 * them through ProjectViewModel.planSubmit. onCreate reads the required intent extras and, in edit
 * mode, loads the saved plan. It also wires the pickers. A picked document is copied into
 * app-private storage by copyFile, that copy's path is uploaded with updateSinglePic, and the
 * returned record is appended to fileList. fileList is the same list the adapter displays and the
 * one later sent as attachList. onActivityResult runs the same copy-and-upload flow for the older
 * picker that uploadFile starts with request code 105.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.utils.EmojiInputFilter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import kotlinx.android.synthetic.main.activity_upload_plan.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import org.jetbrains.anko.toast

class UploadPlanActivity : BaseActionBarBaiActivity() {
    /**
     * Only the value 2 triggers loading an existing plan. A missing extra gives 0, so the form
     * starts empty.
     */
    var isEdit = 0
    private val viewModels by lazy { BussinessViewModel() }
    private val viewModel by lazy { ProjectViewModel() }
    val PDF = "application/pdf"
    /**
     * The adapter is lazy, so it is built on first use in onCreate, after fileList has been
     * initialised. It keeps that list instance, so changes to fileList appear on the next notify.
     */
    val mAdapter: FileAdapter by lazy { FileAdapter(fileList) }

    var fileList = mutableListOf<ImgBean>()

    /**
     * Grows with each successful upload this session, e.g. "" then "a1" then "a1,b2". Removing an
     * item in the popup does not shrink it.
     */
    var morefilePath: String = ""
    var projectBaseInfoId = ""
    var projectEnrollId = ""
    /**
     * A value of "3" or "4" hides the bottom bar, which removes the upload and submit actions from
     * view.
     */
    var enrollStatus: String = ""

    /**
     * One attachment row. Server-loaded attachments and newly uploaded ones share this type, so
     * both can live in fileList.
     */
    data class ImgBean(
        var ossId: String? = null,
        var fileName: String? = null,
        var name: String? = null,
        var createTime: String? = null,
        var url: String? = null
    ) : Serializable

    /**
     * Submission payload. This screen fills only the ids, planName, planBlurb and attachList.
     */
    data class SaveDataBeans(
        var projectBaseInfoId: String? = null,
        var projectEnrollId: String? = null,
        var planName: String? = null,
        var planBlurb: String? = null,
        var attachList: List<ImgBean>? = null,
        var fileList: List<ImgBean>? = null,
        var fileOssId: String? = null
    ) : Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_plan)
        // Each `as String` cast throws if its extra is absent, so callers must supply proName,
        // enrollStatus, projectBaseInfoId and projectEnrollId.
        setActionBarTitle((intent.getStringExtra("proName") as String))
        isEdit = intent.getIntExtra("isEdit", 0)
        enrollStatus = intent.getStringExtra("enrollStatus") as String
        projectBaseInfoId = (intent.getStringExtra("projectBaseInfoId") as String)
        projectEnrollId = (intent.getStringExtra("projectEnrollId") as String)

        ll_bottom.visibility = if (enrollStatus == "3" || enrollStatus == "4") View.GONE else View.VISIBLE
        rv_plan.layoutManager = LinearLayoutManager(this)
        rv_plan.adapter = mAdapter


        if (isEdit == 2) {
            // In edit mode, the server's projectEnrollId replaces the intent value, so a later
            // submit uses the stored one.
            viewModel.getProPlan(projectBaseInfoId) {
                if (it.data != null) {
                    projectEnrollId = it.data.projectEnrollId.toString()
                    et_plan_name.setText(it.data.planName)
                    et_plan_introduce.setText(it.data.planBlurb)
                    // An empty attachment list shows the upload placeholder, and a non-empty one
                    // shows the list instead.
                    if (it.data.attachList.size > 0) {
                        ll_upload.visibility = View.GONE
                        rv_plan.visibility = View.VISIBLE
                    } else {
                        ll_upload.visibility = View.VISIBLE
                        rv_plan.visibility = View.GONE
                    }
                    fileList.addAll(it.data.attachList)
                    mAdapter.setList(it.data.attachList)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        // Assigning the array replaces any filters declared in the layout with EmojiInputFilter
        // alone.
        et_plan_name.filters = arrayOf<InputFilter>(EmojiInputFilter())
        et_plan_introduce.filters = arrayOf<InputFilter>(EmojiInputFilter())
        iv_wenhao.setOnClickListener { backTips() }

        // Registration has to happen here in onCreate, before the activity starts. The callback
        // receives null when the user cancels the picker.
        val resultLauncher =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
                uri.toString()
                if (uri != null) {
                    // Each of these three calls copies the document again to the same output path.
                    // The path returned by the third call is the one uploaded.
                    copyFile(uri, resources.getString(R.string.app_name))
                    Log.e("file", copyFile(uri, resources.getString(R.string.app_name)).toString())
                    loading(true)
                    viewModels.updateSinglePic(copyFile(uri, resources.getString(R.string.app_name)).toString()) {
                        loading(false)
                        // A response without data only hides the spinner, so nothing is added to
                        // the list.
                        if (it.data == null) return@updateSinglePic
                        Log.e("pdfPath", it.data.ossId)
                        val img = ImgBean()
                        img.ossId = it.data.ossId
                        img.name = it.data.fileName
                        img.url = it.data.url
                        img.createTime = it.data.createTime
                        fileList.add(img)
                        // Passing fileList keeps the adapter bound to the same list that submit
                        // sends.
                        mAdapter.setNewInstance(fileList)
                        mAdapter.notifyDataSetChanged()
                        if (morefilePath == "") {
                            morefilePath = it.data.ossId
                        } else {
                            morefilePath = "$morefilePath,${it.data.ossId}"
                        }
                        // Once at least one file is present, the placeholder gives way to the
                        // list.
                        ll_upload.visibility = View.GONE
                        rv_plan.visibility = View.VISIBLE
                    }
                }
            }
        ll_upload.setOnClickListener {
            resultLauncher.launch(arrayOf(PDF))
        }
        stv_upload.setOnClickListener {
            resultLauncher.launch(arrayOf(PDF))
        }
        stv_submit.setOnClickListener {
            // Trimming makes a whitespace-only name count as empty. The toast asks the user to
            // enter a plan name.
            if (et_plan_name.text.toString().trim().isEmpty()) {
                toast("请输入方案名称")
                return@setOnClickListener
            }
            var beans = SaveDataBeans()
            beans.projectBaseInfoId = projectBaseInfoId
            beans.projectEnrollId = projectEnrollId
            beans.planName = et_plan_name.text.toString().trim()
            beans.planBlurb = et_plan_introduce.text.toString().trim()
            // attachList is fileList itself: loaded attachments plus new uploads, minus any
            // removed through the item popup.
            beans.attachList = fileList
            loading(true)
            // The callback only clears the spinner, and the screen stays open afterward.
            viewModel.planSubmit(beans) {
                loading(false)
            }
        }
    }

    /**
     * Declared as an inner class so its popup callback can reach the activity's fileList and
     * mAdapter.
     */
    inner class FileAdapter(list: MutableList<ImgBean>) :
        BaseQuickAdapter<ImgBean, BaseViewHolder>(R.layout.item_board_plan_list, list), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: ImgBean) {
            val tv_name = holder.getView<TextView>(R.id.tv_name)
            val tv_time = holder.getView<TextView>(R.id.tv_time)
            val iv_img = holder.getView<View>(R.id.iv_img)
            val tv_delete = holder.getView<ShapeTextView>(R.id.tv_delete)
            tv_name.text = item.name
            tv_time.text = if (item.createTime == null) "" else item.createTime
            // The delete label is always hidden, so removal happens only through the popup.
            tv_delete.visibility = View.GONE
            holder.itemView.setOnClickListener {
                // The fourth argument's click callback removes this row, whatever the five string
                // values are.
                var popup = CustomAttachPopup(
                    context,
                    item.name.toString(),
                    item.url.toString(),
                    object : CustomAttachPopup.onClick {
                        override fun click(value1: String, value2: String, value3: String, value4: String, value5: String) {
                            // fileList is the adapter's backing list, so removing from it and
                            // notifying drops the row.
                            fileList.remove(item)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                )
                XPopup.Builder(context).isDestroyOnDismiss(false).atView(iv_img).asCustom(popup).show() as CustomAttachPopup
            }
        }
    }

    /**
     * Handles only request code 105. Unlike the launcher path, it shows no loading indicator
     * during upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择的文件结果
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 105) {
                val uri = data.data
                uri.toString()
                if (uri != null) {
                    copyFile(uri, resources.getString(R.string.app_name))
                    Log.e("file", copyFile(uri, resources.getString(R.string.app_name)).toString())

                    viewModels.updateSinglePic(copyFile(uri, resources.getString(R.string.app_name)).toString()) {
                        if (it.data == null) return@updateSinglePic
                        Log.e("pdfPath", it.data.ossId)
                        val img = ImgBean()
                        img.ossId = it.data.ossId
                        img.name = it.data.fileName
                        img.url = it.data.url
                        img.createTime = it.data.createTime
                        fileList.add(img)
                        mAdapter.setNewInstance(fileList)
                        mAdapter.notifyDataSetChanged()
                        if (morefilePath == "") {
                            morefilePath = it.data.ossId
                        } else {
                            morefilePath = "$morefilePath,${it.data.ossId}"
                        }
                        ll_upload.visibility = View.GONE
                        rv_plan.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Copies the content at uri to filesDir/newDirName/<display name>, or straight into filesDir
     * when newDirName is empty. It returns the output path even when the copy fails, because
     * errors are only logged.
     */
    private fun copyFile(uri: Uri, newDirName: String): String {
        val returnCursor = contentResolver.query(uri, arrayOf<String>(
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE
        ), null, null, null)
        // Read the display name and size from the first row of the cursor
        val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        returnCursor.moveToFirst()
        // Wrapping the display name in File keeps only its last segment, e.g. "docs/plan.pdf"
        // becomes "plan.pdf".
        val name = File(returnCursor.getString(nameIndex)).name
        val size = java.lang.Long.toString(returnCursor.getLong(sizeIndex))
        val output: File
        if (newDirName != "") {
            val dir = File(filesDir.toString() + "/" + newDirName)
            if (!dir.exists()) {
                // mkdir creates a single level, which is enough because filesDir already exists.
                dir.mkdir()
            }
            output = File(filesDir.toString() + "/" + newDirName + "/" + name)
        } else {
            output = File(filesDir.toString() + "/" + name)
        }
        val baseDir = if (newDirName != "") File(filesDir.toString() + "/" + newDirName) else filesDir
        try {
            // Rejects names whose canonical location leaves baseDir. For example, "..", turns
            // output into filesDir's parent's child, so it throws before any bytes are written.
            // The exception is caught below, so the returned path is still output.path.
            if (output.canonicalFile.parentFile != baseDir.canonicalFile) {
                throw IOException("Invalid file name: $name")
            }
            val inputStream = contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(output)
            var read = 0
            val bufferSize = 1024
            val buffers = ByteArray(bufferSize)
            if (inputStream != null) {
                // Copies in 1 KB chunks until read returns -1. A null stream leaves the output
                // file created but empty.
                while (inputStream.read(buffers).also { read = it } != -1) {
                    outputStream.write(buffers, 0, read)
                }
            }
            inputStream?.close()
            outputStream.close()
        } catch (e: Exception) {
            Log.e("Exception", e.message!!)
        }
        return output.path
    }

    /**
     * Starts a GET_CONTENT picker under request code 105, whose result lands in onActivityResult.
     * On KitKat and later, EXTRA_MIME_TYPES narrows the choice to PDF. If no app can handle the
     * intent, the exception is swallowed and nothing happens.
     */
    private fun uploadFile() {
        try {
            val uploadIntent = Intent(Intent.ACTION_GET_CONTENT)
            uploadIntent.addCategory(Intent.CATEGORY_OPENABLE)
            uploadIntent.type =
                "application/vnd.openxmlformats-officedocument.presentationml.presentation|application/pdf"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val mimeTypes = arrayOf(
                    PDF
                )
                uploadIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            startActivityForResult(uploadIntent, 105)
        } catch (ex: ActivityNotFoundException) {
        }
    }

    /**
     * Shows a help dialog saying attachments must be .pdf and that several may be uploaded.
     */
    private fun backTips() {
        val tips = "方案附件支持扩展名：.pdf\n支持上传多个方案附件"
        // lateinit lets the button lambdas refer to popupView before the builder call that assigns
        // it has returned.
        lateinit var popupView: ConfirmPopupView
        // Outside taps and auto-dismiss are both off, so only the two buttons close the dialog,
        // and both simply dismiss it.
        popupView = XPopup.Builder(this).hasNavigationBar(false)
            .isViewMode(true).hasBlurBg(true).dismissOnTouchOutside(false).autoDismiss(false).popupAnimation(
                PopupAnimation.NoAnimation
            )
            .asConfirm("温馨提示", tips, "取消", "我知道了", {
                popupView.dismiss()
            }, {
                popupView.dismiss()
            }, true, R.layout.custom_confirm_pop)
        popupView.show()
    }
}
