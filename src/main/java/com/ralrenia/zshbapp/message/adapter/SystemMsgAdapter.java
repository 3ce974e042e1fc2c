/*
 * Backs a list of strings with a BaseQuickAdapter that shows each entry in one item_system_msg row
 * layout.
 */
package com.ralrenia.zshbapp.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrenia.zshbapp.R;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Each string in the given list yields one row.
     */
    public SystemMsgAdapter(List<String> datas) {
        super(R.layout.item_system_msg,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
