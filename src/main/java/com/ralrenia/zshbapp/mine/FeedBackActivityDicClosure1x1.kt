/*
 * On a click on a feedback type, redraws the shared adapter and stores the clicked entry's
 * dictValue and dictLabel in the activity.
 */
package com.ralrenia.zshbapp.mine

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.TypeEntity

import java.util.concurrent.atomic.AtomicReference

class FeedBackActivityDicClosure1x1(private var adapter: AtomicReference<FeedBackActivity.RvAdapter?>, private var activity: FeedBackActivity, private var entity: BaseResultEntity<List<TypeEntity>>) :
    FeedBackActivity.RvAdapter.OnItemClickLister {
    override fun onItemClick(holder: FeedBackActivity.RvAdapter.ViewHolder, position: Int) {
        // The reference must be set before any click.
        adapter.get()!!.notifyDataSetChanged()
        activity.code = entity.data.get(position).dictValue
        activity.codeName = entity.data.get(position).dictLabel
    }
}
