/*
 * Lets the user attach files, name and describe a plan, then submit it together with the project
 * id. Attachments live in two forms that must stay in step: fileList holds one ImgBean per file
 * for the list view, and morefilePath holds their ossIds joined by commas for submission. Upload
 * results append to both forms. Deletions, started from a popup on a list item, remove the entry
 * from fileList and rebuild morefilePath from what remains. The upload box and the list swap
 * visibility so that only one shows, depending on whether any attachment exists.
 */
package com.ralrenia.zshbapp.workbench

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.upLoadEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.lxj.xpopup.XPopup
import org.jetbrains.anko.toast

class UploadPlanActivity : BaseActivity() {
    /**
     * Order of entries here sets the order of ids whenever morefilePath is rebuilt after a
     * deletion.
     */
    private  var fileList: MutableList<ImgBean> = mutableListOf()

    /**
     * Filled by ARouter.inject in initData; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Autowired("projectId")
    lateinit var projectId: String

    /**
     * Incoming comma-separated ossIds; it may already hold ids that have no matching entry in
     * fileList.
     */
    @Autowired("morefilePath")
    lateinit var morefilePath: String
    /**
     * Built through getViewModel from the factory objects at the end of the class.
     */
    private val projectViewModel: ProjectViewModel by getViewModel(
        UploadPlanActivityViewModelClosure2
    )
    private val bussinessViewModel: BussinessViewModel by getViewModel(
        UploadPlanActivityViewModelsClosure2
    )
    /**
     * Assigned in initData; the result and delete handlers use it, so they must not run earlier.
     */
    lateinit var mAdapter:UploadFileAdapter

    private val etPlanName: EditText by lazy {
        findViewById(R.id.et_plan_name)
    }
    private val etPlanText: EditText by lazy {
        findViewById(R.id.et_plan_text)
    }
    private val submitBtn: TextView by lazy {
        findViewById(R.id.tv_submit)
    }
    private val uploadLl: LinearLayout by lazy {
        findViewById(R.id.ll_upload)
    }
    private val uploadRv: RecyclerView by lazy {
        findViewById(R.id.rv_plan)
    }

    override fun setContentView() {
        setContentView(R.layout.activity_plan_upload)
    }

    override fun initData() {
        // Must come first, because the click handlers below read projectId and morefilePath.
        ARouter.getInstance().inject(this)
        // Sends the current morefilePath along, so the upload screen receives the ids already
        // attached.
        uploadLl.setOnClickListener {
            //跳转上传界面
            val bundle = bundleOf(
                "type" to "1",
                "morefilePath" to morefilePath,
                "projectId" to projectId
            )
            routerTo(RouterManager.BUSSINESS_UPLOAD, bundle)
        }
        uploadRv.layoutManager = LinearLayoutManager(this)
        mAdapter=UploadFileAdapter(projectViewModel)
        // For style "1" this removes the first entry whose ossId equals path, then rebuilds
        // morefilePath. Example: ids a,b,c with path b gives "a,c"; removing the last entry gives
        // "" and shows the upload box again.
        val deleteParam=CustomAttachPopup.onClick { style, type, name,filePathh, path ->
            if (style == "1" && fileList.size>0 ) {
                for (index in fileList.indices){
                    if (fileList[index].ossId==path){
                        fileList.removeAt(index)
                        break
                    }
                }
            }
            // The list refreshes even when nothing matched or style was not "1".
            mAdapter.notifyDataSetChanged()
            if (fileList.size>0){
                var filePath=""
                val fileItem = fileList?.size
                if (fileItem>0){
                    fileList?.let {
                        for (pos in it.indices) {
                            filePath+=it[pos].ossId+","
                        }
                    }
                }


                // Because the list is non-empty, filePath always ends in a comma, and dropping the
                // last character removes only that comma.
                morefilePath=filePath.substring(0,filePath.length-1)
                uploadLl.visibility= View.GONE
                uploadRv.visibility = View.VISIBLE
            }else{
                morefilePath=""
                uploadLl.visibility= View.VISIBLE
                uploadRv.visibility = View.GONE
            }
            Log.e("morefilePathhhhh",morefilePath)

        }
        // Each item opens a popup with style "1" and the item's ossId as the path, which is what
        // deleteParam matches on.
        mAdapter.setClick { state, imgBean ->


            val popup= XPopup.Builder(this)
                .isDarkTheme(true)
                .asCustom(CustomAttachPopup(this,"1","fileName.name",imgBean.name,imgBean.ossId,"",deleteParam))

            popup.show()
        }
        uploadRv.adapter=mAdapter
        submitBtn.setOnClickListener {


            // Checks run in order: attachments, then name, then description. The first failure
            // shows a toast and stops the submit.
            if(TextUtils.isEmpty(morefilePath)){
                toast("请先上传方案附件")
                return@setOnClickListener
            }
            val name = etPlanName.text.toString()
            val text = etPlanText.text.toString()
            if (TextUtils.isEmpty(name)) {
                toast("请输入方案名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(text)) {
                toast("请输入方案描述")
                return@setOnClickListener
            }

            // The spinner stays up until UploadPlanActivityOnCreateClosure5x1 hides it.
            loading(true)
            // 参数  type=0 编制方案
            bussinessViewModel.submitPlan(
                name,
                morefilePath,
                text,
                "0",
                projectId
            ).observe(this, UploadPlanActivityOnCreateClosure5x1(this))
        }


    }



    /**
     * Handles one upload result by adding an ImgBean to fileList and appending its ossId to
     * morefilePath. Example: "" plus x gives "x", and "x" plus y gives "x,y".
     */
    private class UploadPlanActivityOnCreateRegisterForActivityResultClosure1x1(val activity: UploadPlanActivity) :
        ((BaseResultEntity<upLoadEntity>) -> Unit) {
        override fun invoke(it: BaseResultEntity<upLoadEntity>) {
            activity.loading(false)

            Log.e("pdfPath", it.data.ossId)

            val imgBean=ImgBean()
            imgBean.ossId=(it.data.ossId)
            imgBean.name=(it.data.fileName)
            imgBean.url=(it.data.url)
            imgBean.createTime=it.data.createTime
            activity.fileList.add(imgBean)
            activity.mAdapter.setNewInstance(activity.fileList)
            activity.mAdapter.notifyDataSetChanged()
            if (activity.morefilePath == ""){
                activity.morefilePath=(it.data.ossId)
            }else{
                activity.morefilePath=activity.morefilePath + "," + it.data.ossId
            }
            activity.uploadLl.visibility= View.GONE
            activity.uploadRv.visibility = View.VISIBLE
        }
    }

    /**
     * Ignores its click arguments and removes the first fileList entry whose ossId matches the
     * captured item. It then rebuilds morefilePath in the same way as deleteParam.
     */
    private class UploadPlanActivityFileAdapterConvertClosure1x1x1(private val activity: UploadPlanActivity, private val item: ImgBean):CustomAttachPopup.onClick {

        override fun click(style: String, type: String, name: String, filePathh: String, path: String) {

            val fileItem = activity.fileList?.size
            if (fileItem>0){
                for (pos in activity.fileList?.indices) {
                    if (activity.fileList[pos].ossId == item.ossId) {
                        activity.fileList.removeAt(pos)
                        break
                    }
                }
            }
            activity.mAdapter.notifyDataSetChanged()
            if (activity.fileList.size>0){
                var filePath=""
                val fileItem = activity.fileList?.size
                if (fileItem>0){
                    activity.fileList?.let {
                        for (pos in it.indices) {
                            filePath+=it[pos].ossId+","
                        }
                    }
                }
                // fileList is non-empty here, so the trailing comma is the only character cut.
                activity.morefilePath=filePath.substring(0,filePath.length-1)
                activity.uploadLl.visibility= View.GONE
                activity.uploadRv.visibility = View.VISIBLE
            }else{
                activity.morefilePath=""
                activity.uploadLl.visibility= View.VISIBLE
                activity.uploadRv.visibility = View.GONE
            }
            Log.e("morefilePathhhhh",activity.morefilePath)
        }
    }
    /**
     * Handles the submit response by first hiding the spinner. Code 200 shows a toast and closes
     * the screen, 401 does nothing more, and any other code shows the returned msg.
     */
    private class UploadPlanActivityOnCreateClosure5x1(private val activity: UploadPlanActivity) :
        ((BaseResultEntity<Any>) -> Unit) {
        override fun invoke(it: BaseResultEntity<Any>) {
            activity.loading(false)

            if (it.code== 200) {
                activity.toast("上传方案成功")
                activity.finish()

            }else if(it.code == 401){

            }else{
                activity.toast(it.msg)
            }
        }

    }

    /**
     * Each call makes a new ProjectViewModel with its no-argument constructor through
     * NewInstanceFactory.
     */
    private object UploadPlanActivityViewModelClosure2 : (() -> ProjectViewModel) {
        override fun invoke(): ProjectViewModel {
            return ViewModelProvider.NewInstanceFactory().create(
                ProjectViewModel::class.java
            )
        }
    }

    /**
     * Same pattern as above, but for BussinessViewModel.
     */
    private object UploadPlanActivityViewModelsClosure2 : (() -> BussinessViewModel) {
        override fun invoke(): BussinessViewModel {
            return ViewModelProvider.NewInstanceFactory().create(
                BussinessViewModel::class.java
            )
        }
    }
}
