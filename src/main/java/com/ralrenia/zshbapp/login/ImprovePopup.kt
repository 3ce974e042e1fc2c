/*
 * Shows a bottom sheet that lists CompanyTypeListBean entries by name under a given title. Its
 * height is capped at 85% of the app height. Tapping a row passes that entry's companyTypeId and
 * name to the supplied onClick callback, then closes the sheet; the OK button only closes it. The
 * constructor arguments are copied into fields in init, and onCreate binds the title, layout
 * manager, adapter and list when the popup builds its view.
 */
package com.ralrenia.zshbapp.login

import android.content.Context
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

class ImprovePopup(context: Context, title: String, content: MutableList<CompanyTypeListBean>, click: onClick) : BottomPopupView(context) {
    private val viewModels: BussinessViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }

    var title = ""
    var func: onClick

    var content: MutableList<CompanyTypeListBean>

    /**
     * Receives the id and name of the row the user tapped.
     */
    interface onClick {
        fun click(id: String, name: String)

    }

    private val adapter: Adapter by lazy {
        Adapter()
    }


    init {
        this.content = content
        this.title = title
        func = click
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter is given the list passed to the constructor as its data.
        adapter.setNewInstance(content)
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.improve_popup
    }

    override fun getMaxHeight(): Int {
        // For an app height of 2000 px this gives 1700; toInt truncates any fraction.
        return (XPopupUtils.getAppHeight(context) * .85f).toInt()

    }

    inner class Adapter : BaseQuickAdapter<CompanyTypeListBean, BaseViewHolder>(R.layout.item_improve_pop), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: CompanyTypeListBean) {
            holder.getView<TextView>(R.id.tv_name).text = item.name
            holder.itemView.setOnClickListener {
                // The callback runs before dismiss, so the receiver gets the choice while the
                // popup is still open.
                func.click(item.companyTypeId, item.name)
                dismiss()
            }
        }

    }

}
