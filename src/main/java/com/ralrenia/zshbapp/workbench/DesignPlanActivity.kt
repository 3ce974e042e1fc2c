/*
 * Shows one design plan with its PDF attachments and a bottom bar that depends on the plan's
 * status, in one of two modes chosen by the "type" intent extra. For any type other than 1 or 10,
 * onCreate makes the name and intro editable and registers a document picker. getPlanInfo then
 * loads the plan, copies each picked PDF into app storage through copyFile before uploading it,
 * and submits the plan. For types 1 and 10, onResume builds a read-only view, either from a fresh
 * request (type 1) or from a serialized ProjectList extra (type 10), and offers selection through
 * popTips. Both modes share the status string, which FileAdapter and the bottom bar read, and
 * network results come back through callback objects built by the factory methods at the end of
 * the class.
 */
package com.ralrenia.zshbapp.workbench

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.forHuaWeicompareTime
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.PDFActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.ProjectList2
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.util.XPopupUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.android.synthetic.main.activity_design_plan.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class DesignPlanActivity : BaseActionBarBaiActivity(){

    /**
     * Set only in the type 10 path, from the "dataBean" intent extra; it stays null in every other
     * mode.
     */
    private var dataBeans:ProjectList?=null
    /**
     * Serves plan loading, plan submission, selection and chat card requests.
     */
    private val viewModel by lazy { ProjectViewModel() }
    /**
     * Used only for the single-file upload after a PDF is picked.
     */
    private val viewModels by lazy { BussinessViewModel() }
    /**
     * Read-only list adapter that onResume installs for types 1 and 10.
     */
    private val adapter: PlanAdapter by lazy {
        PlanAdapter()
    }
    var list = mutableListOf<String>("方案一","方案二", "方案一", "方案二", "方案一", "方案二")
    /**
     * Holds the latest plan returned by getPlanInfo; the submit and chat handlers read its ids at
     * click time, not at load time.
     */
    var dataBean=ProjectList2()
    /**
     * Status code as a string; FileAdapter checks it on every tap, so each reload of the plan
     * changes what a tap on an attachment does.
     */
    var status=""
    /**
     * Filled only by the onResume paths, and popTips sends it to selectPlan, so selection works
     * only in types 1 and 10.
     */
    var projectEnrollId=""
    /**
     * MIME filter handed to the document picker, so only PDFs can be chosen.
     */
    val PDF = "application/pdf"
    /**
     * Editable-mode adapter built over fileList. It is lazy, so fileList, declared below, is
     * already initialized when the adapter is first used.
     */
    internal val mAdapter: FileAdapter by lazy {
        FileAdapter(fileList)
    }
    /**
     * Sent as attachList when the plan is submitted.
     */
    var fileList = ArrayList<UploadPlanActivity.ImgBean>()
    var morefilePath=""
    var id=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_design_plan)

        // The plan id is required: a missing "id" extra throws here, before any view is set up.
        id=intent.getStringExtra("id")!!

        iv_wenhao.setOnClickListener {
            backTips()
        }

        // A missing "type" defaults to 0, so a launch without the extra gets the editable mode;
        // onResume handles exactly the other two values, so the two setups never both run.
        if (intent.getIntExtra("type",0)!=1&&intent.getIntExtra("type",0)!=10){
            //可以修改方案信息
            tv_plan_name.isEnabled=true
            tv_plan_intro.isEnabled=true
            rv_plan.layoutManager = LinearLayoutManager(this)
            rv_plan.adapter = mAdapter

            // The AndroidX result API requires registration before the activity reaches STARTED,
            // which is why the picker is registered here and the launcher is only passed on to
            // getPlanInfo. A null uri means the user cancelled, and nothing happens.
            val contract =
                registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                    uri.toString()
                    if (uri != null) {
                        copyFile(uri, resources.getString(R.string.app_name))
                        Log.e(
                            "file", copyFile(
                                uri,
                                resources.getString(R.string.app_name)
                            ).toString()
                        )
                        // The loading indicator is turned on before the upload; this method never
                        // turns it off.
                        loading(true)
                        // The path returned by copyFile, the app-private copy, is what gets
                        // uploaded, not the content URI.
                        viewModels.updateSinglePic(
                            copyFile(uri, resources.getString(R.string.app_name)).toString(),
                            updateSinglePicCallback(this)
                        )
                    }
                }
            // The picker cannot be opened until the plan has loaded, because stv_upload gets its
            // click listener only inside the getPlanInfo callback.
            getPlanInfo(id, contract, arrayOf(PDF))
        }



    }

    /**
     * Loads the plan for the editable mode and wires every button that depends on it; launcher and
     * ss come from onCreate so that the upload button can open the picker.
     */
    private fun getPlanInfo(
        id: String,
        launcher: ActivityResultLauncher<Array<String>>,
        ss: Array<String>
    ) {
        viewModel.getPlanInfo(id) {
            setActionBarTitle(it.data.companyName.toString())
            tv_plan_name.setText(it.data.planName)
            tv_plan_intro.setText(it.data.planBlurb)
            dataBean=it.data
            status=dataBean.status.toString()
            // Status "2" swaps the normal bar for the upload bar; statuses 3 to 6 show the normal
            // bar with a fixed label and no submit button. Any other value leaves the layout as
            // inflated.
            when (status) {
                "2" -> {
                    ll_bottom.visibility = View.GONE
                    ll_bottom_upload.visibility = View.VISIBLE
                }
                "3" -> {
                    ll_bottom.visibility = View.VISIBLE
                    ll_bottom_upload.visibility = View.GONE
                    stv_submit.visibility = View.GONE
                    tv_noselect.visibility = View.VISIBLE
                    tv_noselect.text = "选定中"

                }
                "4" -> {
                    ll_bottom.visibility = View.VISIBLE
                    ll_bottom_upload.visibility = View.GONE
                    stv_submit.visibility = View.GONE
                    tv_noselect.visibility = View.VISIBLE
                    tv_noselect.text = "已选定"

                }
                "5" -> {
                    ll_bottom.visibility = View.VISIBLE
                    ll_bottom_upload.visibility = View.GONE
                    stv_submit.visibility = View.GONE
                    tv_noselect.visibility = View.VISIBLE
                    tv_noselect.text = "取消选定中"
                }
                "6" -> {
                    ll_bottom.visibility = View.VISIBLE
                    ll_bottom_upload.visibility = View.GONE
                    stv_submit.visibility = View.GONE
                    tv_noselect.visibility = View.VISIBLE
                    tv_noselect.text = "未选中"
                }
            }

            // Only a null attachList shows the empty upload area; an empty but non-null list takes
            // the else branch and shows an empty list.
            if (it.data.attachList == null) {
                ll_upload.visibility = View.VISIBLE
                rv_plan.visibility = View.GONE
            } else {
                ll_upload.visibility = View.GONE
                rv_plan.visibility = View.VISIBLE
                mAdapter.setList(it.data.attachList)
            }
            // Passes the PDF-only MIME array, so the picker opens filtered to PDFs.
            stv_upload.setOnClickListener { launcher.launch(ss) }
            stv_submit_upload.setOnClickListener {
                // Only the plan name is checked; an empty intro is still submitted, as an empty
                // string after trimming.
                if (tv_plan_name.text.toString().trim().isEmpty()) {
                    toast("请输入方案名称")
                    return@setOnClickListener
                }
                var beans = UploadPlanActivity.SaveDataBeans()
                beans.projectBaseInfoId = dataBean.projectBaseInfoId
                beans.projectEnrollId = dataBean.projectEnrollId
                beans.planName = tv_plan_name.text.toString().trim()
                beans.planBlurb = tv_plan_intro.text.toString().trim()
                // Sends whatever fileList holds when the button is tapped.
                beans.attachList = fileList
                loading(true)
                viewModel.planSubmit(beans, planSubmitCallback(this))
            }

            // Chat is offered only when forHuaWeicompareTime() returns true.
            stv_chat.visibility=if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
            stv_chat.setOnClickListener {
                var projectBaseInfoId=""
                var companyId=""
                var userId=""
                // Null ids stay as empty strings, which the guard below treats as missing.
                dataBean.projectBaseInfoId?.let { value -> projectBaseInfoId=value }
                dataBean.companyId?.let { value -> companyId=value }
                dataBean.userId?.let { value -> userId=value }

                // The chat card request needs both the project and the company id; an empty userId
                // is still passed on.
                if (projectBaseInfoId.isNotEmpty()&&companyId.isNotEmpty()) viewModel.getIMCardInfo(
                    projectBaseInfoId,
                    companyId,
                    cardInfoCallback(companyId, userId, this)
                )
            }

        }

    }

    /**
     * Runs on every resume, so in type 1 the plan is fetched again each time the activity returns
     * to the foreground, for example after closing PDFActivity, and every listener is assigned
     * again.
     */
    override fun onResume() {
        super.onResume()
        if (intent.getIntExtra("type",0)==1||intent.getIntExtra("type",0)==10){
            //不可以修改方案信息
            tv_plan_name.isEnabled=false
            tv_plan_intro.isEnabled=false
            rv_plan.layoutManager = LinearLayoutManager(this)
            rv_plan.adapter = adapter
            // Type 1 reloads the plan from the server by id; type 10 below uses the object passed
            // in the intent and makes no request.
            if (intent.getIntExtra("type",0)==1){
                loading(true)
                viewModel.getPlanInfo(
                    id
                ){
                    loading(false)
                    dataBean=it.data
                    setActionBarTitle(dataBean.companyName.toString())
                    tv_plan_name.setText(dataBean.planName)
                    tv_plan_intro.setText(dataBean.planBlurb)
                    // A null attachList makes this comparison false, so the else branch runs and
                    // passes null to setList.
                    if (dataBean.attachList?.size == 0) {
                        ll_upload.visibility = View.VISIBLE
                        rv_plan.visibility = View.GONE
                    } else {
                        ll_upload.visibility = View.GONE
                        rv_plan.visibility = View.VISIBLE
                        adapter.setList(dataBean.attachList)
                    }
                    status=dataBean.status.toString()
                    projectEnrollId=dataBean.projectEnrollId.toString()
                    // Unlike the editable mode, status "2" shows the submit button here. Statuses
                    // 4 and 6 change only the button and the label and keep the bar visibility
                    // from the layout.
                    when (status) {
                        "2" ->
                        {
                            stv_submit.visibility = View.VISIBLE
                            tv_noselect.visibility = View.GONE

                        }
                        "3" -> {
                            ll_bottom.visibility = View.VISIBLE
                            ll_bottom_upload.visibility = View.GONE
                            stv_submit.visibility = View.GONE
                            tv_noselect.visibility = View.VISIBLE
                            tv_noselect.text = "选定中"

                        }
                        "4" -> {

                            stv_submit.visibility = View.GONE
                            tv_noselect.visibility = View.VISIBLE
                            tv_noselect.text = "已选定"

                        }
                        "5" -> {

                            ll_bottom.visibility = View.VISIBLE
                            ll_bottom_upload.visibility = View.GONE
                            stv_submit.visibility = View.GONE
                            tv_noselect.visibility = View.VISIBLE
                            tv_noselect.text = "取消选定中"
                        }
                        "6" -> {

                            stv_submit.visibility = View.GONE
                            tv_noselect.visibility = View.VISIBLE
                            tv_noselect.text = "未选中"
                        }
                    }
                }




            }
            if (intent.getIntExtra("type",0)==10){
                // The cast throws if the "dataBean" extra is missing or has another type.
                dataBeans=intent.getSerializableExtra("dataBean") as ProjectList
                setActionBarTitle(dataBeans!!.companyName.toString())
                tv_plan_name.setText(dataBeans!!.planName)
                tv_plan_intro.setText(dataBeans!!.planBlurb)
                if (dataBeans!!.attachList.size == 0) {
                    ll_upload.visibility = View.VISIBLE
                    rv_plan.visibility = View.GONE
                } else {
                    ll_upload.visibility = View.GONE
                    rv_plan.visibility = View.VISIBLE
                    adapter.setList(dataBeans!!.attachList)
                }
                // This path reads enrollStatus, not status, from the passed object; the same
                // labels follow as in type 1.
                status=dataBeans!!.enrollStatus.toString()
                projectEnrollId=dataBeans!!.projectEnrollId.toString()
                when (status) {
                    "2" ->
                    {
                        stv_submit.visibility = View.VISIBLE
                        tv_noselect.visibility = View.GONE

                    }
                    "3" -> {
                        ll_bottom.visibility = View.VISIBLE
                        ll_bottom_upload.visibility = View.GONE
                        stv_submit.visibility = View.GONE
                        tv_noselect.visibility = View.VISIBLE
                        tv_noselect.text = "选定中"

                    }
                    "4" -> {

                        stv_submit.visibility = View.GONE
                        tv_noselect.visibility = View.VISIBLE
                        tv_noselect.text = "已选定"

                    }
                    "5" -> {

                        ll_bottom.visibility = View.VISIBLE
                        ll_bottom_upload.visibility = View.GONE
                        stv_submit.visibility = View.GONE
                        tv_noselect.visibility = View.VISIBLE
                        tv_noselect.text = "取消选定中"
                    }
                    "6" -> {

                        stv_submit.visibility = View.GONE
                        tv_noselect.visibility = View.VISIBLE
                        tv_noselect.text = "未选中"
                    }
                }


            }


            stv_submit.setOnClickListener {
                // A tap that isFastClick() reports as too soon after the last one is only logged,
                // so the selection popup cannot be stacked by double taps.
                if (isFastClick()){
                    Log.e("FastClick","点击过快")
                    return@setOnClickListener
                }else{
                    popTips()
                }

            }
            stv_chat.visibility=if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
            stv_chat.setOnClickListener {
                var projectBaseInfoId=""
                var companyId=""
                var userId=""
                // Takes the ids from the type 1 server result or from the type 10 intent object,
                // matching whichever source filled the screen.
                if (intent.getIntExtra("type",0)==1){
                    dataBean.projectBaseInfoId?.let { value -> projectBaseInfoId=value }
                    dataBean.companyId?.let { value -> companyId=value }
                    dataBean.userId?.let { value -> userId=value }
                }
                else if (intent.getIntExtra("type",0)==10){
                    dataBeans?.projectBaseInfoId?.let { value -> projectBaseInfoId=value }
                    dataBeans?.companyId?.let { value -> companyId=value }
                    dataBeans?.userId?.let { value -> userId=value }

                }
                if (projectBaseInfoId.isNotEmpty()&&companyId.isNotEmpty()) viewModel.getIMCardInfo(
                    projectBaseInfoId,
                    companyId,
                    resumeCardInfoCallback(companyId, userId, this)
                )
            }


        }
    }

    /**
     * Copies the document behind uri into app-private storage and returns the path of the copy.
     * The name comes from the provider's DISPLAY_NAME, and File(it).name keeps only its last path
     * segment. For a fileName of "Plans" and a display name of "report.pdf" the path is
     * "$filesDir/Plans/report.pdf". An empty fileName puts the file directly in filesDir.
     */
    private fun copyFile(uri: Uri, fileName: String): String {
        ///uri的资源id，返回Cursor
        val returnCursor = contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null,
            null,
            null
        )
        ////获取文件名
        // 查询的信息有size（file大小）和display_name(即文件的名字)
        //getColumnIndex() 方法用于在一个Cursor中检索一个基于column名字的列的索引。
        // 如果没有查到，则返回 -1。
        var nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        //File文件大小
        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        ////Move the cursor to the first row.
        //将光标移动到第一行。
        //此方法总是返回true，除非结果集为空。
        returnCursor.moveToFirst()
        //File名字
        val name = returnCursor.getString(nameIndex)?.let { File(it).name }
        //File文件大小，备用
        val size = java.lang.Long.toString(returnCursor.getLong(sizeIndex))
        // Assigned exactly once in the branch below, which Kotlin allows for a val.
        val file: File

        var pathst = ""
        if (fileName != "") {
            val createDirectory = File("$filesDir/$fileName")
            if (!createDirectory.exists()) {
                // mkdir creates a single level, which is enough because filesDir already exists.
                createDirectory.mkdir()
            }
            pathst = "$filesDir/$fileName/$name"
            file = File(pathst)

        } else {
            pathst = "$filesDir/$name"
            file = File(pathst)
        }

        try {
            val inputStream = contentResolver.openInputStream(uri)
            // FileOutputStream truncates an existing file, so two picks with the same display name
            // leave only the newer content.
            val outputStream = FileOutputStream(file)
            // Streams in 1024-byte chunks and writes only the bytes each read returned, so the
            // final partial chunk is not padded.
            val buffers = ByteArray(1024)
            var read: Int = 0
            if (inputStream != null) {
                while (inputStream.read(buffers).also { read = it } != -1) {
                    outputStream.write(buffers, 0, read)

                }
            }
            inputStream?.close()
            outputStream.close()

        } catch (e: Exception) {
            // A failed copy is only logged; the path is still returned.
            Log.e("Exception", e.message!!)
        }
        return file.path
    }
    
    /**
     * Read-only list row: shows the name and creation time, hides the "new" badge, and opens the
     * PDF viewer on tap.
     */
    inner class PlanAdapter : BaseQuickAdapter<UploadPlanActivity.ImgBean, BaseViewHolder>(R.layout.item_board_plan_list),
            LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: UploadPlanActivity.ImgBean) {


            val ivAvatar = holder.getView<TextView>(R.id.tv_name)
            val ivImg = holder.getView<TextView>(R.id.tv_time)
            val ivIcon = holder.getView<ImageView>(R.id.iv_plan)
            val ivNew = holder.getView<ShapeTextView>(R.id.stv_new)
            ivAvatar.text = item.name
            // A null createTime shows as blank instead of the text "null".
            ivImg.text = item.createTime ?: ""
            ivNew.visibility = View.GONE

            holder.itemView.setOnClickListener {
                this@DesignPlanActivity.startActivity<PDFActivity>(
                        "URL" to item.url.toString()
                )
            }

        }


    }

    /**
     * Editable-mode row that takes its initial data from the list passed in and has the same
     * layout as PlanAdapter.
     */
    inner class FileAdapter(list: MutableList<UploadPlanActivity.ImgBean>?) :
        BaseQuickAdapter<UploadPlanActivity.ImgBean, BaseViewHolder>(
            R.layout.item_board_plan_list,list
        ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: UploadPlanActivity.ImgBean) {
            val ivAvatar = holder.getView<TextView>(R.id.tv_name)
            val ivImg = holder.getView<TextView>(R.id.tv_time)
            val ivIcon = holder.getView<View>(R.id.iv_plan)
            val ivNew = holder.getView<ShapeTextView>(R.id.stv_new)
            ivAvatar.text = item.name
            ivImg.text = item.createTime ?: ""
            ivNew.visibility = View.GONE

            holder.itemView.setOnClickListener {
                // While the status is "2", a tap opens an attached popup at the row's icon, which
                // receives the item's name and URL and the attachClick callback; in any other
                // status the tap only opens the PDF.
                if (status == "2") {
                    XPopup.Builder(context).isDestroyOnDismiss(false).atView(ivIcon)
                            .asCustom(CustomAttachPopup(context, item.name.toString(), item.url.toString(), attachClick(this@DesignPlanActivity, item)))
                            .show()
                }else{
                    this@DesignPlanActivity.startActivity<PDFActivity>(
                            "URL" to item.url.toString()
                    )
                }

            }

        }
    }

    /**
     * 选定弹框
     */
    private fun popTips() {
        // Declared before it is assigned so that the button lambdas can refer to the popup; since
        // autoDismiss is off, each button has to dismiss it itself.
        var confirmPopup: ConfirmPopupView? = null
        confirmPopup = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .maxHeight((XPopupUtils.getAppHeight(this) * .65f).toInt())
            .asConfirm("温馨提示", "确认选定改企业&方案？\n如要选定该企业须与该企业签署《项目意向合同》。", "取消", "发起签署",
                {
                    loading(true)
                    // Sends the enroll id together with the redirectUrl and appScheme fields; the
                    // result goes to selectPlanCallback.
                    viewModel.selectPlan(
                        projectEnrollId, redirectUrl, appScheme,
                        selectPlanCallback(this))
                    confirmPopup?.dismiss()

                }, {
                    confirmPopup?.dismiss()
                }, false, R.layout.custom_confirm_pop
            )

        confirmPopup.show()

    }

    /**
     * 方案附件格式提示弹框
     */
    private fun backTips() {
        // Same popup pattern as popTips; both buttons only close it.
        var confirmPopup: ConfirmPopupView? = null
        confirmPopup = XPopup.Builder(this)
                .hasNavigationBar(false)
                .isViewMode(true)
                .hasBlurBg(true)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asConfirm("温馨提示", "方案附件支持扩展名：.pdf\n支持上传多个方案附件"
                        , "取消","我知道了",
                        {
                            confirmPopup?.dismiss()
                        }, {
                    confirmPopup?.dismiss()
                }, true, R.layout.custom_confirm_pop
                )

        confirmPopup.show()

    }

    /**
     * Both values are passed to selectPlan when the user confirms the selection.
     */
    var redirectUrl="zshbSignContract"
    var appScheme="esign://demo/signBack"


    /**
     * Each factory wraps the activity, plus any values it needs, into a named callback object, so
     * the results handled by those objects can reach this activity's views and fields.
     */
    private fun updateSinglePicCallback(a: DesignPlanActivity) = DesignPlanActivityOnCreateRegisterForActivityResultClosure1x1(a)
    private fun planSubmitCallback(a: DesignPlanActivity): (com.ralrenia.zshbapp.api.BaseResultEntity<Any>) -> Unit = DesignPlanActivityOnCreateClosure2x2x1(a)
    /**
     * companyId and userId are wrapped in AtomicReference holders before they go to the callback;
     * onResume uses the separate factory below.
     */
    private fun cardInfoCallback(companyId: String, userId: String, a: DesignPlanActivity) =
        DesignPlanActivityOnCreateClosure2x3x4(java.util.concurrent.atomic.AtomicReference(companyId), java.util.concurrent.atomic.AtomicReference(userId), a)
    private fun resumeCardInfoCallback(companyId: String, userId: String, a: DesignPlanActivity) =
        DesignPlanActivityOnResumeClosure3x7(java.util.concurrent.atomic.AtomicReference(companyId), java.util.concurrent.atomic.AtomicReference(userId), a)
    /**
     * Binds the tapped attachment to the activity for the attach popup that FileAdapter opens.
     */
    private fun attachClick(a: DesignPlanActivity, item: UploadPlanActivity.ImgBean) = DesignPlanActivityFileAdapterConvertClosure1x1x1(a, item)
    private fun selectPlanCallback(a: DesignPlanActivity) = DesignPlanActivityPopTipsClosure1x1(a)
}
