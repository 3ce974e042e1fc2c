/*
 * Builds or edits one land record, the SaveDataBeans held in land, and returns the saved result to
 * the caller. Text fields are filled by opening PublishInfoWriteActivity with a request code equal
 * to its type, the location by SelectLocationActivity with code 9, and coded fields by dictionary
 * popups. onActivityResult and the popup callbacks write into land, and showLand then redraws
 * every label from it. The reuse tab lists the company's existing parcels, and confirming a picked
 * row replaces land with a copy that keeps this project's ids. PDF attachments are kept in
 * fileList and morefilePath and are copied into land only when save runs.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.SelectLocationActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_relate_land.*
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import java.io.Serializable

/**
 * 关联地块：新建地块，或复用企业已有的地块
 */
class RelateLandActivity : BaseActionBarBaiActivity() {
    private val viewModel: ProjectViewModel by lazy(RelateLandActivityViewModelClosure2)
    private val viewModels: BussinessViewModel by lazy(RelateLandActivityViewModelsClosure2)

    //已有地块列表
    val adapter: LandAdapter by lazy { LandAdapter() }
    /**
     * Row picked on the reuse tab; LandAdapter highlights by identity, so only the exact object
     * from the current list matches.
     */
    private var selected: SaveDataBeans? = null

    //PDF附件
    var fileList: MutableList<ImgBean> = mutableListOf()
    /**
     * Shows fileList; after fileList is changed in place, the code calls notifyDataSetChanged on
     * this adapter.
     */
    val mAdapter: FileAdapter by lazy { FileAdapter(fileList) }
    /**
     * Comma-joined ossIds of fileList, e.g. ids a and b give a,b, and a null ossId is written as
     * the text null. Save copies this into land.fileOssId.
     */
    var morefilePath = ""

    /**
     * The record that is shown and sent; confirming a reused parcel replaces it as a whole.
     */
    private var land = SaveDataBeans()
    private var companyId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relate_land)
        setActionBarTitle("关联地块")
        companyId = intent.getStringExtra("companyId").toString()
        // A missing extra, or one that is not a SaveDataBeans, starts an empty record.
        land = intent.getSerializableExtra("dataBean") as? SaveDataBeans ?: SaveDataBeans()
        // The project id always comes from the intent, even when the passed record already had
        // one.
        land.projectBaseInfoId = intent.getStringExtra("projectBaseInfoId")
        // An empty string or the literal text null, which toString gives for a null, is stored as
        // null.
        land.projectFieldId = intent.getStringExtra("projectFieldId")?.takeUnless { it.isEmpty() || it == "null" }
        land.companyId = companyId
        // A null multiplexFieldId becomes empty; a value already in the passed record is kept.
        if (land.multiplexFieldId == null) land.multiplexFieldId = ""
        land.fileList?.let { fileList.addAll(it) }
        morefilePath = fileList.joinToString(",") { it.ossId.toString() }
        showLand()

        rv_pdf.layoutManager = LinearLayoutManager(this)
        rv_pdf.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Each request code equals the type passed to PublishInfoWriteActivity, and
        // onActivityResult reads a type-specific extra for codes 4 to 8.
        ll_land_name.setOnClickListener { write(4, land.fieldName) }
        ll_mianji.setOnClickListener { write(5, land.fieldArea) }
        ll_price.setOnClickListener { write(6, land.fieldPrice) }
        ll_years.setOnClickListener { write(7, land.ageLimit) }
        ll_other.setOnClickListener { write(8, land.otherInfo) }
        ll_land_area.setOnClickListener { startActivityForResult<SelectLocationActivity>(9) }
        // Each picker stores the dictionary value in the code field and the shown label in the
        // name field.
        ll_status.setOnClickListener { dic("zshb_done_status") { c, n -> land.doneStatus = c; land.doneStatusName = n } }
        ll_way.setOnClickListener { dic("zshb_transfer_method") { c, n -> land.transferMethod = c; land.transferMethodName = n } }
        ll_nature.setOnClickListener { dic("zshb_field_nature") { c, n -> land.fieldNature = c; land.fieldNatureName = n } }
        ll_used.setOnClickListener { dic("zshb_planned_use") { c, n -> land.plannedUseCode = c; land.plannedUseCodeName = n } }

        //新建地块 / 复用已有地块
        tv_tab_new.setOnClickListener { sv_new.visibility = View.VISIBLE; ll_reuse.visibility = View.GONE }
        tv_tab_reuse.setOnClickListener {
            sv_new.visibility = View.GONE
            ll_reuse.visibility = View.VISIBLE
            loading(true)
            viewModel.projectRelateLandList(companyId, RelateLandActivityOnCreateClosure4x1(this))
        }
        stv_confirm.setOnClickListener {
            val s = selected ?: run { toast("请选择地块"); return@setOnClickListener }
            // The copy keeps this record's projectFieldId and project id, sets companyId, and
            // stores the picked parcel's projectFieldId as multiplexFieldId. For example, picking
            // F1 while editing F9 gives projectFieldId F9 and multiplexFieldId F1; every other
            // field comes from the pick.
            land = s.copy(
                projectFieldId = land.projectFieldId, projectBaseInfoId = land.projectBaseInfoId,
                companyId = companyId, multiplexFieldId = s.projectFieldId
            )
            // Attachments are replaced by the picked parcel's, and morefilePath is rebuilt so that
            // save sends matching ids.
            fileList.clear()
            s.fileList?.let { fileList.addAll(it) }
            morefilePath = fileList.joinToString(",") { it.ossId.toString() }
            mAdapter.notifyDataSetChanged()
            showLand()
            sv_new.visibility = View.VISIBLE
            ll_reuse.visibility = View.GONE
        }

        // registerForActivityResult has to run before the activity starts, which is why the
        // launcher is created during onCreate and not in the click handler.
        val launcher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri != null) {
                loading(true)
                viewModels.updateSinglePic(copyFile(uri), RelateLandActivityOnCreateRegisterForActivityResultClosure1x1(this))
            }
        }
        tv_upload_appendix.setOnClickListener { launcher.launch(arrayOf("application/pdf")) }
        stv_save.setOnClickListener { save() }
    }

    private fun showLand() {
        tv_land_name.text = land.fieldName
        // With no province the area stays blank; otherwise the three parts are joined with spaces.
        tv_land_area.text = if (land.provinceName == null) "" else "${land.provinceName} ${land.cityName} ${land.districtName}"
        tv_mianji.text = land.fieldArea
        tv_price.text = land.fieldPrice
        tv_status.text = land.doneStatusName
        tv_way.text = land.transferMethodName
        tv_nature.text = land.fieldNatureName
        tv_used.text = land.plannedUseCodeName
        tv_years.text = land.ageLimit
        tv_other.text = land.otherInfo
    }

    private fun write(type: Int, content: String?) {
        startActivityForResult<PublishInfoWriteActivity>(type, "type" to type, "content" to content.orEmpty())
    }

    /**
     * Fetches the dictionary for the given type and shows nothing on a non-200 reply. The tapped
     * position indexes result.data, which is in the same order as the label array built from it.
     */
    private fun dic(type: String, onPick: (String, String) -> Unit) {
        viewModels.dictType(type) { result ->
            if (result.code != 200) return@dictType
            XPopup.Builder(this).asBottomList("请选择", result.data.map { it.dictLabel }.toTypedArray()) { position, text ->
                onPick(result.data[position].dictValue, text)
                showLand()
            }.show()
        }
    }

    private fun save() {
        // Only the name and the location are required, checked in that order, so a record missing
        // both reports the name first.
        when {
            land.fieldName.isNullOrBlank() -> toast("请输入地块名称")
            land.provinceName.isNullOrBlank() -> toast("请选择地块位置")
            else -> {
                // Attachment changes reach land only here, so until save runs, land still holds
                // its earlier list.
                land.fileList = fileList
                land.fileOssId = morefilePath
                loading(true)
                viewModel.projectLand(land) {
                    loading(false)
                    if (it.code == 200) {
                        // The response data goes back to the caller under the key data.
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
        // A cancelled picker, or one that returns no data, leaves land untouched and skips the
        // redraw.
        if (data == null || resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            4 -> land.fieldName = data.getStringExtra("landName")
            5 -> land.fieldArea = data.getStringExtra("mianji")
            6 -> land.fieldPrice = data.getStringExtra("price")
            7 -> land.ageLimit = data.getStringExtra("years")
            8 -> land.otherInfo = data.getStringExtra("others")
            // The location picker returns the names, district code and coordinates together, so
            // they are set as one group.
            9 -> {
                land.provinceName = data.getStringExtra("pro")
                land.cityName = data.getStringExtra("city")
                land.districtName = data.getStringExtra("region")
                land.districtCode = data.getStringExtra("regionCode")
                land.lat = data.getStringExtra("lat")
                land.lng = data.getStringExtra("lng")
            }
        }
        showLand()
    }

    /**
     * Lists reusable parcels; tapping a row selects it and redraws all rows so the previous
     * highlight clears.
     */
    inner class LandAdapter : BaseQuickAdapter<SaveDataBeans, BaseViewHolder>(R.layout.item_condition_select3) {
        override fun convert(holder: BaseViewHolder, item: SaveDataBeans) {
            val name = holder.getView<TextView>(R.id.name)
            name.text = "${item.fieldName}  ${item.provinceName} ${item.cityName} ${item.districtName}  ${item.fieldArea}㎡"
            // Compares by identity, so after a reload a row with equal data is not highlighted
            // until it is tapped again.
            name.setBackgroundColor(if (item === selected) Color.parseColor("#E8F0FF") else Color.TRANSPARENT)
            holder.itemView.setOnClickListener {
                selected = item
                notifyDataSetChanged()
            }
        }
    }

    inner class FileAdapter(list: MutableList<ImgBean>) :
        BaseQuickAdapter<ImgBean, BaseViewHolder>(R.layout.item_pdf_list, list) {
        override fun convert(holder: BaseViewHolder, item: ImgBean) {
            holder.getView<TextView>(R.id.tv_pdf_name).text = item.name
            holder.itemView.setOnClickListener {
                // Each tap builds a new popup anchored at the row's end icon and destroys it on
                // dismiss.
                XPopup.Builder(context).isDestroyOnDismiss(true).atView(holder.getView(R.id.iv_end))
                    .asCustom(
                        CustomAttachPopup(
                            context, item.name.toString(), item.url.toString(),
                            RelateLandActivityFileAdapterConvertClosure1x1x1(this@RelateLandActivity, item)
                        )
                    ).show()
            }
        }
    }

    /**
     * One attachment: ossId feeds morefilePath, name is listed, and url is passed to the popup.
     */
    data class ImgBean(var ossId: String? = null, var name: String? = null, var url: String? = null) : Serializable

    /**
     * Serializable so it can travel in the dataBean extra; each coded field has a matching name
     * field used only for display.
     */
    data class SaveDataBeans(
        var projectFieldId: String? = null,
        var multiplexFieldId: String? = null,
        var projectBaseInfoId: String? = null,
        var companyId: String? = null,
        var provinceName: String? = null,
        var cityName: String? = null,
        var districtName: String? = null,
        var districtCode: String? = null,
        var fieldName: String? = null,
        var fieldArea: String? = null,
        var fieldPrice: String? = null,
        var doneStatus: String? = null,
        var doneStatusName: String? = null,
        var transferMethod: String? = null,
        var transferMethodName: String? = null,
        var fieldNature: String? = null,
        var fieldNatureName: String? = null,
        var plannedUseCode: String? = null,
        var plannedUseCodeName: String? = null,
        var ageLimit: String? = null,
        var otherInfo: String? = null,
        var lat: String? = null,
        var lng: String? = null,
        var fileOssId: String? = null,
        var fileList: List<ImgBean>? = null
    ) : Serializable
}
