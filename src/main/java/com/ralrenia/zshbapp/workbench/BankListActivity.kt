/*
 * Shows the bank cards of the current user in a vertical list and reloads it whenever a
 * "refresh_bank_List_event" message arrives. onCreate wires the RecyclerView to an adapter over an
 * empty list, then loadCardList asks FundViewModel for the cards and replaces the adapter's data
 * from the callback.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.google.gson.Gson
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.workbench.adapter.BankListAdapter
import com.ralrenia.zshbapp.workbench.bean.BankListBean
import com.jeremyliao.liveeventbus.LiveEventBus

class BankListActivity : BaseActionBarBaiActivity() {

    private val mBankListRv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.bank_list_rv) }
    /**
     * NewInstanceFactory builds a fresh FundViewModel on first access, outside any ViewModelStore,
     * so each activity instance gets its own.
     */
    private val viewModel: FundViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            FundViewModel::class.java
        )
    }

    private var mList: ArrayList<BankListBean>? = null
    private lateinit var mBankListAdapter: BankListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_list)
        setActionBarTitle("银行卡列表")
        mBankListRv.layoutManager = LinearLayoutManager(this)
        mList = ArrayList()
        // The adapter starts with an empty list; setNewData later supplies the real rows.
        mBankListAdapter = BankListAdapter(mList!!)
        mBankListRv.adapter = mBankListAdapter
        mBankListAdapter.setOnItemClickListener { _, _, _ ->
        }
        loadCardList()

        // Bound to this activity's lifecycle, so refresh messages only reach it while it is alive.
        LiveEventBus.get("refresh_bank_List_event", String::class.java).observe(this) {
            loadCardList()
        }
    }

    companion object {

        fun actionStart(context: Context) {
            val intent = Intent(context, BankListActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    private fun loadCardList() {
        // Logs the whole response as JSON, then hands the adapter a mutable copy of its data.
        viewModel.loadBankList {
            Log.e("银行卡列表", Gson().toJson(it))
            mBankListAdapter.setNewData(it.data.toMutableList())
        }
    }
}
