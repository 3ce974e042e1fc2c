/*
 * Adapts a list of company names to BannerLayout, one full-size, centered TextView per page. The
 * click listener is read when a click happens, so a listener set after binding still takes effect.
 */
package com.ralrenia.zshbapp.fragment

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xuexiang.xui.widget.banner.recycler.BannerLayout

/**
 * 项目大厅横向滚动的企业名称（BannerLayout 的适配器），每页一个名称
 */
class RecyclerViewBannerAdapter(private val list: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: BannerLayout.OnBannerItemClickListener? = null

    fun setOnBannerItemClickListener(listener: BannerLayout.OnBannerItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.gravity = Gravity.CENTER
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = list[position]
        // adapterPosition is read at click time rather than captured when binding, so it stays
        // correct after items move. It can be -1 once the holder is unbound.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount() = list.size
}
