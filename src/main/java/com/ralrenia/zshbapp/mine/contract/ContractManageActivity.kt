/*
 * Shows a contract-management screen with the current company's logo and name, counts of completed
 * and to-be-signed contracts, and a grid of contract templates. Tapping a template opens
 * PDFActivity with that template's file URL. onCreate wires the click handlers first, then
 * initData starts three view-model requests. Each request's callback fills only its own views and
 * reads nothing the others set. The inner adapter turns template entities into grid cells, picking
 * the icon and background by position and aligning cells by whether the position is even or odd.
 */
package com.ralrenia.zshbapp.mine.contract

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.allen.library.CircleImageView
import com.blankj.utilcode.util.BarUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.bumptech.glide.Glide
import com.ralrenia.zshbapp.PDFActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ContractTemplateEntity
import com.ralrenia.zshbapp.model.ContractViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.MyGridView
import org.jetbrains.anko.startActivity

/**
 * 合同管理
 */
class ContractManageActivity : BaseActionBarBaiActivity() {

    /**
     * Both view models are created lazily on first use in initData; NewInstanceFactory.create
     * builds a new instance on each call, so the lazy delegate is what keeps one instance per
     * activity object.
     */
    private val viewModel: LoginViewModel by lazy { ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java) }
    private val mContractViewModel: ContractViewModel by lazy { ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_manage)
        setActionBarTitle("合同管理")
        // The base action bar is hidden; the layout's own back image, wired in initListener, takes
        // its place.
        setActionBarVisible(View.GONE)
        BarUtils.setStatusBarLightMode(this, true)
        initListener()
        initData()
    }

    private fun initData() {
        viewModel.getCurrentCompanyInfo {
            // The header is filled only when the response code is 200 and companyNo is non-empty;
            // otherwise the layout's default name and image stay.
            if (it.code == 200 && !TextUtils.isEmpty(it.data.companyNo)) {
                // The same default head icon serves as placeholder and error image, so a slow,
                // missing or failing logo URL still shows it.
                Glide.with(this).load(it.data.attachLinkUrl)
                    .placeholder(R.mipmap.icon_defaulthead)
                    .error(R.mipmap.icon_defaulthead)
                    .into(findViewById<CircleImageView>(R.id.contract_manage_civ_company_icon))
                findViewById<TextView>(R.id.contract_manage_tv_company_name).text = it.data.companyName
            }
        }
        mContractViewModel.contractStatistics {
            findViewById<TextView>(R.id.activity_contract_manage_tv_overContract_num).text = it.data.completeNum.toString()
            findViewById<TextView>(R.id.activity_contract_manage_tv_tobesigned_num).text = it.data.signingNum.toString()
            // The new-item marker shows only while at least one contract awaits signing:
            // signingNum 3 shows it, and 0 hides it.
            if (it.data.signingNum > 0) {
                findViewById<ImageView>(R.id.activity_contract_manage_img_tobesigned_new).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.activity_contract_manage_img_tobesigned_new).visibility = View.GONE
            }
        }

        mContractViewModel.contractTemplateList {
            val adapter = ContractTemplateAdapter(it.data)
            findViewById<MyGridView>(R.id.activity_contract_manage_gv_contractTemplate).adapter = adapter
            // The click handler indexes the same it.data list the adapter was built from, so a
            // grid position always maps to the template drawn in that cell.
            findViewById<MyGridView>(R.id.activity_contract_manage_gv_contractTemplate).setOnItemClickListener { parent, view, position, id ->
                startActivity<PDFActivity>("URL" to it.data[position].contractFileUrl)
            }
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.contract_manage_tv_more).setOnClickListener { startActivity<MyContractActivity>() }
        // The completed row passes "position" 0 and the to-be-signed row passes 1, while the more
        // link above passes no extra.
        findViewById<LinearLayout>(R.id.activity_contract_manage_ll_overContract).setOnClickListener { startActivity<MyContractActivity>("position" to 0) }
        findViewById<LinearLayout>(R.id.activity_contract_manage_ll_waiteContract).setOnClickListener { startActivity<MyContractActivity>("position" to 1) }
        findViewById<ImageView>(R.id.contract_manage_iv_back).setOnClickListener { onBackPressed() }
    }

    /**
     * The class is inner so getView can call the activity's getSystemService to get an inflater.
     */
    inner class ContractTemplateAdapter(var mData: List<ContractTemplateEntity>) : BaseAdapter() {

        /**
         * setData replaces the list and notifies the grid, so it calls getCount and getView again
         * with the new data.
         */
        fun setData(data: List<ContractTemplateEntity>) {
            this.mData = data
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): Any {
            return mData[position]
        }

        override fun getCount(): Int {
            return mData.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * The holder caches the three child lookups once per inflated cell; its fields are
         * nullable because the view argument is, so getView asserts them with !!.
         */
        private inner class ViewHolder(view: View?) {
            var itemContractTemplateFlBail = view?.findViewById<FrameLayout>(R.id.item_contract_template_fl_bail)
            var itemContractTemplateTv = view?.findViewById<TextView>(R.id.item_contract_template_tv)
            var itemContractTemplateImg = view?.findViewById<ImageView>(R.id.item_contract_template_img)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            var view = convertView
            // A new cell is inflated and tagged with its holder only when the grid passes no
            // recycled view; a recycled view reuses the holder from its tag.
            if (convertView == null) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_contract_template, null);
                holder = ViewHolder(view)
                view?.setTag(holder)
            } else {
                holder = (convertView.tag) as ViewHolder
            }

            val entity = mData[position]
            // Positions 0 to 3 each get a fixed icon and background pair; a cell at position 4 or
            // higher sets neither, so it keeps whatever its inflated or recycled view already
            // shows.
            when (position) {
                0 -> {
                    holder.itemContractTemplateImg!!.setImageResource(R.mipmap.icon_baozhengjin)
                    holder.itemContractTemplateFlBail!!.setBackgroundResource(R.mipmap.icon_baozhengjin_contract_bg)
                }
                1 -> {
                    holder.itemContractTemplateImg!!.setImageResource(R.mipmap.icon_hezuoyixiang)
                    holder.itemContractTemplateFlBail!!.setBackgroundResource(R.mipmap.icon_hezuoyixiang_contract_bg)
                }
                2 -> {
                    holder.itemContractTemplateImg!!.setImageResource(R.mipmap.icon_jicheng)
                    holder.itemContractTemplateFlBail!!.setBackgroundResource(R.mipmap.icon_xiangmujieyue_contract_bg)
                }
                3 -> {
                    holder.itemContractTemplateImg!!.setImageResource(R.mipmap.icon_jieyue)
                    holder.itemContractTemplateFlBail!!.setBackgroundResource(R.mipmap.icon_xiangmujicheng_contract_bg)
                }
            }
            holder.itemContractTemplateTv!!.setText(entity.contractTypeCodeName)
            // Even positions (0, 2) push the framed block to the start of its cell, and odd
            // positions (1, 3) push it to the end.
            if (position % 2 == 0) {
                (holder.itemContractTemplateFlBail!!.getLayoutParams() as (FrameLayout.LayoutParams)).gravity = Gravity.START
            } else {
                (holder.itemContractTemplateFlBail!!.getLayoutParams() as (FrameLayout.LayoutParams)).gravity = Gravity.END
            }
            return view!!
        }

    }
}
