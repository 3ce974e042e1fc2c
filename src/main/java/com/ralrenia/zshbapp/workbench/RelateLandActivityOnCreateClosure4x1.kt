/*
 * Handles the result of loading saved land records. It clears the loading state, then on code 200
 * shows either the list with its bottom bar or the empty placeholder, depending on whether any
 * records came back.
 */
package com.ralrenia.zshbapp.workbench

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import org.jetbrains.anko.toast

class RelateLandActivityOnCreateClosure4x1(private val activity: RelateLandActivity): (BaseResultEntity<List<RelateLandActivity.SaveDataBeans>>) -> Unit  {
    override fun invoke(it: BaseResultEntity<List<RelateLandActivity.SaveDataBeans>>) {
        activity.loading(false)
        if (it.code == 200) {
            // With no records the list and bottom bar are hidden, so no bottom actions appear.
            if (it.data.size>0){
                activity.adapter.setList(it.data)
                activity.findViewById<RelativeLayout>(R.id.rl_empty_none).visibility = View.GONE
                activity.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            }else{
                activity.findViewById<RelativeLayout>(R.id.rl_empty_none).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
            }
        }else if (it.code != 401){
            activity.toast(it.msg)
        }
    }

}
