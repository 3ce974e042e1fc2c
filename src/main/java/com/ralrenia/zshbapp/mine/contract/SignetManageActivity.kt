/*
 * Shows the current company's name and a grid of its seal images, and opens a preview when a seal
 * is tapped. onCreate attaches the back button and grid click handlers first, then asks two view
 * models for data. Their callbacks fill in the title and build the grid adapter. The adapter's
 * mData list is used both to draw the cells and to work out which seal a tap refers to, so a click
 * position is also a list index.
 */
package com.ralrenia.zshbapp.mine.contract

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.bumptech.glide.Glide
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.SealListEntity
import com.ralrenia.zshbapp.model.ContractViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.MyGridView
import org.jetbrains.anko.startActivity

class SignetManageActivity : BaseActionBarBaiActivity() {

    /**
     * Built from the factory on first use, so each activity instance makes one LoginViewModel,
     * used only for the company lookup.
     */
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
    private val mContractViewModel: ContractViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java)
    }
    /**
     * Assigned only in initAdapter, after the seal list arrives. The grid has no cells before
     * then, so the click listener cannot reach it earlier.
     */
    private lateinit var mSignetAdapter:SignetAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signet_manage)
        setActionBarVisible(View.GONE)
        BarUtils.setStatusBarLightMode(this, true)
        // Listeners are attached before data loads. The grid listener reads mSignetAdapter only
        // when a cell is clicked, so the adapter does not have to exist yet.
        initListener()
        initData()
    }

    private fun initData() {
        this.initCompanyInfo()
        this.initSignet()
    }

    private fun initCompanyInfo() {
        viewModel.getCurrentCompanyInfo {
            // The name is shown only when the call reports 200 and a non-empty companyNo.
            // Otherwise the TextView keeps its layout text.
            if (it.code == 200 && !TextUtils.isEmpty(it.data.companyNo)) {
                findViewById<TextView>(R.id.activity_signet_manage_tv_temp).text = it.data.companyName
            }
        }
    }

    private fun initSignet() {
        this.mContractViewModel.getContractSealList { it ->
            this.initAdapter(it.data)
        }
    }

    private fun initAdapter(data:List<SealListEntity>) {
        // A new adapter is built and attached for every list response, replacing any earlier one.
        this.mSignetAdapter = SignetAdapter(data)
        this.findViewById<MyGridView>(R.id.activity_signet_manage_gv_signet).adapter = this.mSignetAdapter
    }

    inner class SignetAdapter(var mData:List<SealListEntity>) : BaseAdapter() {

        fun setData(data:List<SealListEntity>) {
            this.mData = data
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): Any {
            return this.mData[position]
        }

        /**
         * The id is just the position: the third seal has id 2.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return this.mData.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            val view: View
            val holder: ViewHolder

            // Grid cells are recycled. A new cell is inflated, and its ViewHolder stored in tag,
            // only when no convertView is passed. A reused cell gets its holder back from the tag,
            // so findViewById runs once per cell.
            if(null == convertView) {
                view = (this@SignetManageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.item_contract_sign_pic, null)
                holder = ViewHolder(view)
                view.tag = holder;
            }else{
                view = convertView
                holder = view.tag as ViewHolder
            }
            val entity = this.mData[position]
            // The !! assertions throw if item_contract_sign_pic lacks either id.
            holder.itemContractSignPicTvName!!.text = entity.sealBizTypeDescription
            // Glide is tied to the activity's lifecycle. Loading into a reused ImageView replaces
            // the request started for that cell's previous position.
            Glide.with(this@SignetManageActivity)
                    .load(entity.sealImageDownloadUrl)
                    .into(holder.itemContractSignPicImg!!)

            return view
        }

        private inner class ViewHolder(view:View?) {
            var itemContractSignPicImg:ImageView? = view?.findViewById(R.id.item_contract_sign_pic_img)
            var itemContractSignPicTvName:TextView? = view?.findViewById(R.id.item_contract_sign_pic_tv_name)
        }
    }

    private fun initListener() {
        this.findViewById<ImageView>(R.id.contract_manage_iv_back).setOnClickListener {
            this.onBackPressed()
        }
        this.findViewById<MyGridView>(R.id.activity_signet_manage_gv_signet)
                .onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val entity = this.mSignetAdapter.mData[position]
            startActivity<SignetPreviewActivity>(
                    SignetPreviewActivity.IMG_URL to entity.sealImageDownloadUrl
            )
        }
    }
}
