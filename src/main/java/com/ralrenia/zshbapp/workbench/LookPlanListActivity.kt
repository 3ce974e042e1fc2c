/*
 * Loads the integration-scheme entries for one project and lists them, with a popup for each
 * entry. onCreate sets the layout and title, then calls getData. getData shows a loading indicator
 * and asks ProjectViewModel.schemelist for the project id taken from the intent. It hides the
 * indicator when the callback runs. Only a 200 result fills the list. Tapping a row opens a popup
 * anchored to that row's image view and given the entry's url.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_look_plan_list.*

import org.jetbrains.anko.toast

class LookPlanListActivity : BaseActionBarBaiActivity() {
    /**
     * NewInstanceFactory.create just builds an instance, so this ProjectViewModel is not kept in
     * the activity's ViewModelStore across recreation.
     */
    private val viewModel by lazy { ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java) }
    private val adapter by lazy { PlanAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_plan_list)
        setActionBarTitle("集成方案")
        getData()
    }

    fun getData() {
        loading(this,true)
        // If the "projectBaseInfoId" extra is absent, toString() on the null result sends the text
        // "null" as the id.
        viewModel.schemelist(intent.getStringExtra("projectBaseInfoId").toString()) {
            loading(this,false)
            if (it.code == 200) {
                // The layout manager and adapter are attached only on success, so after a 401 or
                // another code the RecyclerView has no adapter.
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = adapter
                adapter.setList(it.data)
            } else if (it.code == 401) {

            } else {
                // Any code other than 200 or 401 shows the server's msg as a toast.
                toast(it.msg)
            }
        }
    }

    /**
     * Rows are UploadPlanActivity.ImgBean items from the scheme list, bound into
     * item_board_plan_list2.
     */
    inner class PlanAdapter : BaseQuickAdapter<UploadPlanActivity.ImgBean, BaseViewHolder>(R.layout.item_board_plan_list2), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: UploadPlanActivity.ImgBean) {
            val tv_name = holder.getView<TextView>(R.id.tv_name)
            val tv_time = holder.getView<TextView>(R.id.tv_time)
            val ivImg = holder.getView<View>(R.id.ivImg)
            tv_name.text = item.fileName
            // A null createTime shows as an empty string.
            tv_time.text = item.createTime?:""
            holder.itemView.setOnClickListener {
                // A new CustomAttachPopup2 is built on every tap, anchored at ivImg, with the
                // item's url as a string, so a null url becomes "null".
                val popupView = XPopup.Builder(context)
                    .isDestroyOnDismiss(false)
                    .atView(ivImg)
                    .asCustom(CustomAttachPopup2(context, item.url.toString()))
                    .show() as CustomAttachPopup2
            }
        }

    }
}
