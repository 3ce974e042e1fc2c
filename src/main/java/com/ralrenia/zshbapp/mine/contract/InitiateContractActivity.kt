/*
 * Builds a contract-initiation screen with two lists: signatory names and attachment file names.
 * Both adapters are inner classes, and the attachments adapter reads and changes the activity's
 * shared mSelectFileData list. Attachments come from the camera, the gallery or a document picker,
 * all opened from one choice dialog, and each row's delete button removes one. After every add or
 * remove, the whole list is passed to the adapter again and redrawn. A date picker writes the
 * chosen expiry date into a text view.
 */
package com.ralrenia.zshbapp.mine.contract

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.factory.DialogFactory
import com.ralrenia.zshbapp.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xuexiang.xui.widget.imageview.RadiusImageView
import kotlinx.android.synthetic.main.activity_initiate_contract.*

class InitiateContractActivity : BaseActionBarBaiActivity() {

    // Lazy, so the adapter is built on first use in initSignatory, after the layout has been set.
    val mSignatoryAdapter: SignatoryAdapter by lazy {
        SignatoryAdapter()
    }

    val mAttachmentsAdapter: AttachmentsAdapter by lazy {
        AttachmentsAdapter()
    }

    // MIME type strings for the document picker; only PDF is passed to the launcher below.
    val DOC = "application/msword"
    val DOCX =
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    val XLS = "application/vnd.ms-excel application/x-excel"
    val XLSX =
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    val PPT = "application/vnd.ms-powerpoint"
    val PPTX =
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    val PDF = "application/pdf"

    // Shared by the attachments adapter and every add and remove path, and changed in place rather
    // than replaced. It starts with one entry, so one row shows before anything is picked.
    var mSelectFileData = arrayListOf<String>("123")

    // Bound to the main looper, so the delayed scroll below runs on the UI thread.
    val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_initiate_contract)
        setActionBarTitle("发起合同")
        initData()
        initListener()
    }

    private fun initData() {
        initSignatory()
        initAttachments()
    }

    private fun initAttachments() {
        activity_initiate_rv_attachments.layoutManager = LinearLayoutManager(this)
        activity_initiate_rv_attachments.adapter = mAttachmentsAdapter
        // setNewInstance hands the adapter this same list object, so later changes to
        // mSelectFileData are changes to what the adapter shows.
        mAttachmentsAdapter.setNewInstance(mSelectFileData)
    }

    private fun initSignatory() {
        var list = arrayListOf<String>("李四", "张三", "王五", "哈哈")
        activity_initiate_rv.layoutManager = LinearLayoutManager(this)
        activity_initiate_rv.adapter = mSignatoryAdapter
        mSignatoryAdapter.setNewInstance(list)
    }

    private fun initListener() {
        activity_initiate_contract_tv_overtime.setOnClickListener {
            // The picker's year, month and day are joined with date unit characters, and the text
            // color changes to show that a value has been chosen.
            DialogFactory.createTimePickerDialog(this, true, onSelect = { year, month, day ->
                activity_initiate_contract_tv_overtime.text = year.toString() + "年" + month.toString() + "月" + day.toString() + "日"
                activity_initiate_contract_tv_overtime.setTextColor(resources.getColor(R.color.color333))
            })
        }

        // Registered during onCreate, because result launchers must be registered before the
        // activity is started.
        val mGetContentLaunch =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) {
                it.toString()
                // The uri is null when the user leaves the picker without choosing, and then
                // nothing changes.
                if (it != null) {
                    loading(true)
                    // Reads only the first row's display name from the content provider, and use
                    // closes the cursor. If the query returns null, no name is added but the list
                    // is still refreshed.
                    contentResolver.query(it, null, null, null, null)?.use { c ->
                        if (c.moveToFirst()) mSelectFileData.add(c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
                    }
                    // The same list is passed again and notifyDataSetChanged forces every row to
                    // redraw.
                    mAttachmentsAdapter.setNewData(mSelectFileData)
                    mAttachmentsAdapter.notifyDataSetChanged()
                    loading(false)
                }
            }

        activity_initiate_contract_img_add_attachments.setOnClickListener {
            // Each of the three source callbacks dismisses the dialog before it opens its picker.
            DialogFactory.createChoiceFileDialog(context = this, onSelectCamera = { dialog ->
                dialog.dismiss()
                PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            if (result != null) {
                                for (item in result) {
                                    // Only the media's fileName is stored, not its path, so a row
                                    // shows just the name.
                                    mSelectFileData.add(item.fileName)
                                }
                                mAttachmentsAdapter.setNewData(mSelectFileData)
                                mAttachmentsAdapter.notifyDataSetChanged()
                                // The 500 ms delay lets the new rows lay out before the scroll
                                // view jumps to the bottom, so the latest attachment is in view.
                                mHandler.postDelayed({
                                    activity_initiate_nsv.fullScroll(View.FOCUS_DOWN)
                                }, 500)
                            }
                        }

                        // Cancelling leaves the list and the view unchanged.
                        override fun onCancel() {

                        }
                    })
            }, onSelectPhotoAlum = {
                it.dismiss()
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()) //加载图片框架
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // Same add, redraw and scroll steps as the camera result, but for gallery
                        // picks, which can return several items at once.
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            if (result != null) {
                                for (item in result) {
                                    mSelectFileData.add(item.fileName)
                                }
                                mAttachmentsAdapter.setNewData(mSelectFileData)
                                mAttachmentsAdapter.notifyDataSetChanged()
                                mHandler.postDelayed({
                                    activity_initiate_nsv.fullScroll(View.FOCUS_DOWN)
                                }, 500)
                            }
                        }

                        override fun onCancel() {

                        }
                    })
            }, onSelectFile = {
                it.dismiss()
                var data = listOf(PDF)
                mGetContentLaunch.launch(data.toTypedArray())
            }).show()
        }
    }

    // Binds each string only into the name view of its row.
    inner class SignatoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_initiate_contract), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: String) {
            val icon = holder.getView<RadiusImageView>(R.id.item_initiate_contract_rimg_icon)
            val name = holder.getView<TextView>(R.id.item_initiate_contract_tv_name)
            val phone = holder.getView<TextView>(R.id.item_initiate_contract_tv_phone)
            name.text = item
        }

    }

    inner class AttachmentsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_contract_attachments), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: String) {
            val title = holder.getView<TextView>(R.id.item_contract_attachments_tv_title)
            val delete = holder.getView<ImageView>(R.id.item_contract_attachments_img_delete)
            title.text = item
            delete.setOnClickListener {
                // Removes the entry at the holder's current layout position from the shared list,
                // then redraws every row. For example, deleting the second row removes index 1,
                // and each later name moves up by one.
                mSelectFileData.removeAt(holder.layoutPosition)
                mAttachmentsAdapter.setNewData(mSelectFileData)
                mAttachmentsAdapter.notifyDataSetChanged()
            }
        }

    }

}
