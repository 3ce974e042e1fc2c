/*
 * Lists company types fetched from the server and lets the user pick one to start business
 * authentication, or move to the screen for joining an existing company. onCreate connects the
 * RecyclerView to the adapter, then requests companyTypeList(0). The callback either fills the
 * adapter or closes the screen. A click on a row passes that row's sortBy and companyTypeId on to
 * CreateBussinessAuthActivity.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class SelectRoleActivity : BaseActionBarBaiActivity() {

    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            BussinessViewModel::class.java
        )
    }

    /**
     * Adapter is an inner class, so its click handlers start activities with this activity as the
     * context.
     */
    private val adapter: Adapter by lazy {
        Adapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_role)
        setActionBarTitle("选择角色")

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        viewModels.companyTypeList(0) {
            if (it.code == 200) {
                // Replaces any rows already shown with a mutable copy of the response list.
                adapter.setNewInstance(it.data.toMutableList())
            } else {
                if (it.code != 401) {
                    toast(it.msg)
                }
                // Any non-200 code closes the screen, since there is no list to pick from; a 401
                // closes it without a toast.
                finish()
            }
        }

        // Opens the join-method screen without waiting for the type list to load.
        findViewById<TextView>(R.id.tv_add_company).setOnClickListener {
            startActivity<SelectAddCompanyMethodActivity>()
        }

    }

    inner class Adapter : BaseQuickAdapter<CompanyTypeListBean, BaseViewHolder>(
        R.layout.item_companytype_list
    ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: CompanyTypeListBean) {
            val imageView = holder.getView<ImageView>(R.id.imageView)
            val name = holder.getView<TextView>(R.id.name)
            val content = holder.getView<TextView>(R.id.content)
            name.text = item.name
            content.text = item.content

            loadImage(item.pictureUrl, imageView)

            holder.itemView.setOnClickListener {
                // The values go as intent extras named fromWhere, type and parentId; type is the
                // item's sortBy, not its companyTypeId.
                startActivity<CreateBussinessAuthActivity>(
                    "fromWhere" to 1,
                    "type" to item.sortBy,
                    "parentId" to item.companyTypeId
                )

                when (item.name) {
                    "投资方" -> {
                    }

                    "建工方" -> {
                    }

                    "服务方" -> {

                    }

                    "土地机构" -> {

                    }
                }
            }
        }
    }

}
